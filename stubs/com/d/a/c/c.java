package com.d.a.c;

import com.nostra13.universalimageloader.utils.L;

/**
 * Stand-in for the obfuscated universal-image-loader logger {@code utils.L}: {@code a} is its
 * debug log (message formatted with the arguments, written when the library's debug logs are on).
 */
public final class c {

    public static void a(String message, Object... args) {
        L.d(message, args);
    }
}

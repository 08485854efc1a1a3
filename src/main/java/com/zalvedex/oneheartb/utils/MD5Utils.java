package com.zalvedex.oneheartb.utils;

import com.zalvedex.oneheartb.utils.security.MD5;

/**
 * MD5 of a password as the app stores and compares it: 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String calcMD5(String text) {
        try {
            return MD5.encrypt32byte(text);
        } catch (Exception e) {
            L.e("MD5Utils", "calcMD5 failed: " + e);
            return null;
        }
    }
}

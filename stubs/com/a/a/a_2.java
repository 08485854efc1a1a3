package com.a.a;

import com.google.gson.Gson;

/**
 * Stand-in for the obfuscated JSON library's entry class: {@code a} writes an object as JSON
 * through gson.
 */
public final class a_2 {

    private static final Gson GSON = new Gson();

    public static String a(Object object) {
        return GSON.toJson(object);
    }
}

package com.json.core;

import com.google.gson.Gson;

/**
 * Stand-in for the outside JSON library's entry class: writes an object as JSON through gson.
 */
public final class JSON {

    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}

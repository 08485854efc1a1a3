package com.json.serializer;

import com.google.gson.Gson;

/**
 * Stand-in for the outside JSON library's serializer: writes an object as JSON through gson.
 */
public final class JsonSerializer {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

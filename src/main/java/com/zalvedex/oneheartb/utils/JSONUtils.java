package com.zalvedex.oneheartb.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers. A parse failure is logged and gives null, or the default value.
 */
public class JSONUtils {

    private static final String TAG = "JSONUtils";

    public static <T> T parser(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            L.e(TAG, "parser " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T gsonParser(String json, Class<T> clazz) {
        return parser(json, clazz);
    }

    public static String getString(String json, String key, String defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            return new JSONObject(json).optString(key, defaultValue);
        } catch (JSONException e) {
            L.e(TAG, "getString " + key + " failed: " + e.getMessage());
            return defaultValue;
        }
    }
}

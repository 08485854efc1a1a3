package com.c.a.a;

import com.loopj.android.http.RequestParams;

/**
 * Stand-in for the obfuscated request params: loopj {@code RequestParams}, with its put calls.
 */
public class p extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }
}

package com.c.a.a;

import android.content.Context;

import backend.BackendAddress;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Stand-in for the obfuscated async HTTP client: loopj {@code AsyncHttpClient}. Every URL goes
 * through {@link BackendAddress#rewrite(String)}.
 */
public class a_2 {

    private final AsyncHttpClient client;

    public a_2(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        client = new AsyncHttpClient(fixNoHttpResponseException, httpPort, httpsPort);
    }

    /** Connect and response timeout in milliseconds. */
    public void a(int timeout) {
        client.setTimeout(timeout);
    }

    public void a(String userAgent) {
        client.setUserAgent(userAgent);
    }

    /** GET. */
    public void a(String url, p params, c_2 handler) {
        client.get(BackendAddress.rewrite(url), params, handler);
    }

    /** POST. */
    public void b(String url, p params, c_2 handler) {
        client.post(BackendAddress.rewrite(url), params, handler);
    }

    /** Cancels the requests started with this context. */
    public void a(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }
}

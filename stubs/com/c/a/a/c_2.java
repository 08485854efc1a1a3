package com.c.a.a;

import a.a.a.a.e_2;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for the obfuscated response handler: loopj {@code AsyncHttpResponseHandler} (onStart,
 * onFinish come from it), whose results reach the subclass with the headers as {@link e_2}.
 */
public abstract class c_2 extends AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, toHeaders(headers), responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, toHeaders(headers), responseBody, error);
    }

    private static e_2[] toHeaders(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e_2[] result = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new e_2(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
}

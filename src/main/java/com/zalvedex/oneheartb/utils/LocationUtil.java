package com.zalvedex.oneheartb.utils;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvedex.oneheartb.api.ApiAsyncHttpClient;

import org.json.JSONObject;

/**
 * The phone's rough address, located by its IP address through the location service that
 * ApiAsyncHttpClient.locationPost asks. initLocation starts a locating; getAddress gives the
 * address last located, empty before the first answer.
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";

    private static LocationUtil instance;

    private final Context context;
    private String address = "";

    private LocationUtil(Context context) {
        this.context = context;
    }

    /** One instance for the application context it is given. */
    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    public void initLocation() {
        ApiAsyncHttpClient.locationPost(new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject answer = new JSONObject(new String(responseBody, "UTF-8"));
                    // The service answers status 0 when it could locate the address.
                    if (answer.optInt("status", -1) == 0) {
                        address = answer.getJSONObject("content").optString("address", "");
                        L.d(TAG, "located: " + address);
                    } else {
                        L.d(TAG, "location failed: " + answer);
                    }
                } catch (Exception e) {
                    L.e(TAG, "location answer unreadable: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d(TAG, "location request failed: " + statusCode);
            }
        });
    }

    public String getAddress() {
        return address;
    }
}

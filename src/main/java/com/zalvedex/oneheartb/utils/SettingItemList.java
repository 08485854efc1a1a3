package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.zalvedex.oneheartb.api.ApiAsyncHttpClient;
import com.zalvedex.oneheartb.bean.AdaptionPagesRecord;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * The setting steps of the activation guide for this phone, as the server gives them. They are
 * requested with {@link #requestData} and kept in memory; until an answer arrives (or when the
 * request fails) there are none.
 */
public class SettingItemList {

    private static final String TAG = "SettingItemList";

    private static final String PATH = "app/getAdaptionPagesToApp";

    private static List<SettingItemRecord> data;

    public static List<SettingItemRecord> getData() {
        return data;
    }

    public static int getDataLength() {
        return ListUtils.getSize(data);
    }

    /**
     * Requests the steps. When the request is over, whether it succeeded or not, the public
     * no-argument method of context named callbackMethod is called (none when it is null).
     */
    public static void requestData(final Context context, final String callbackMethod) {
        ApiAsyncHttpClient.post(PATH, new RequestParams(), new BaseHttpPostHandler() {

            private AdaptionPagesRecord record;

            @Override
            public String start() {
                return PATH;
            }

            @Override
            public AckBase ansyJson(String responseBody) {
                record = JSONUtils.parser(JSONUtils.getString(responseBody, "data", null), AdaptionPagesRecord.class);
                return JSONUtils.parser(responseBody, AckBase.class);
            }

            @Override
            public void success(AckBase ack) {
                if (200 == ack.getStatus() && record != null) {
                    data = record.getSetting();
                    L.d(TAG, "setting steps: " + getDataLength());
                } else {
                    L.d(TAG, "no setting steps, status " + ack.getStatus());
                }
                callBack(context, callbackMethod);
            }

            @Override
            public void failure(int statusCode, int errorMsg) {
                L.d(TAG, "setting steps request failed: " + statusCode);
                callBack(context, callbackMethod);
            }

            @Override
            public void finish() {
            }
        });
    }

    private static void callBack(Context context, String callbackMethod) {
        if (TextUtils.isEmpty(callbackMethod)) {
            return;
        }
        try {
            context.getClass().getMethod(callbackMethod).invoke(context);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (Exception e) {
            L.e(TAG, "no callback " + callbackMethod + " on " + context.getClass().getName() + ": " + e);
        }
    }
}

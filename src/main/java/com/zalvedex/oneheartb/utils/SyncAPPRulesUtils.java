package com.zalvedex.oneheartb.utils;

import android.content.Context;

import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;

/**
 * Fetches the child's latest app rules: the phone's app list is synced with the server, which
 * answers each app with its limit type; the handler stores them.
 */
public class SyncAPPRulesUtils {

    /** The reason sent with the sync. */
    private static final String REASON = "获取最新使用规则";

    private final Context context;
    private final OnResultListener listener;

    public SyncAPPRulesUtils(Context context, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        SyncAPPListUtils.ayncAppChange(context, REASON, "",
                new SyncAppHttpPostHandler(context, new SyncAppHttpPostHandler.OnResultListener() {
                    @Override
                    public void onError(int errorcode) {
                        listener.onError(errorcode);
                    }

                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                }));
    }

    /**
     * Error codes as {@link SyncAppHttpPostHandler.OnResultListener}'s: 100 for a request or
     * status failure, 102 for a local save failure.
     */
    public interface OnResultListener {
        void onSuccess();

        void onError(int errorcode);
    }
}

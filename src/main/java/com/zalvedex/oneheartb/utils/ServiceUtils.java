package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.Intent;

import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.service.UpdateUserASccodeDateService;

/**
 * Starts the runtime service that enforces the rules, or makes sure it runs.
 */
public class ServiceUtils {

    private static final String TAG = "ServiceUtils";

    /** Starts the runtime service when it is not running. */
    public static void checkRuntimeService(Context context) {
        if (RuntimeService.getInstance() == null) {
            L.d(TAG, "RuntimeService not running, starting it");
            startService(context);
        }
    }

    /** Marks the runtime service as wanted and starts it. */
    public static void startRuntimeService(Context context) {
        RuntimeService.setFlag(true);
        startService(context);
    }

    /**
     * Checks the runtime service on an event such as a network change, named by reason, and starts
     * the upload of what waited for the network.
     */
    public static void startCheckService(String reason, Context context) {
        L.d(TAG, "check RuntimeService: " + reason);
        checkRuntimeService(context);
        // uploads the security code login times kept while there was no network
        try {
            context.startService(new Intent(context, UpdateUserASccodeDateService.class));
        } catch (RuntimeException e) {
            L.e(TAG, "UpdateUserASccodeDateService not started: " + e.getMessage());
        }
    }

    private static void startService(Context context) {
        try {
            context.startService(new Intent(context, RuntimeService.class));
        } catch (RuntimeException e) {
            // the system refuses to start services for an app in the background
            L.e(TAG, "RuntimeService not started: " + e.getMessage());
        }
    }
}

package com.zalvedex.oneheartb.base;

import android.content.BroadcastReceiver;

/**
 * Base of the app's receivers: gives each one a log tag named after its class.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    protected final String TAG = getClass().getSimpleName();
}

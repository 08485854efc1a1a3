package com.zalvedex.oneheartb.service;

import android.app.AppOpsManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.zalvedex.oneheartb.event.BaseEvent;
import com.zalvedex.oneheartb.utils.L;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Runs while the device is being set up. Every second it checks the switches the setting screens
 * send the user to turn on in the system's settings (device admin 1, usage access 2,
 * accessibility 4) and, when one of them turns on, posts a BaseEvent whose what holds the bits
 * just turned on, so the guide screen waiting for it comes back and moves on.
 */
public class BaseSettingsService extends Service {
    private static final String TAG = "BaseSettingsService";
    private static final long CHECK_INTERVAL_MILLIS = 1000;
    static final int DEVICE_ADMIN = 1;
    static final int USAGE_ACCESS = 2;
    static final int ACCESSIBILITY = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastState;

    private final Runnable checkSettings = new Runnable() {
        @Override
        public void run() {
            int state = readState();
            int turnedOn = state & ~lastState;
            lastState = state;
            if (turnedOn != 0) {
                L.d(TAG, "settings turned on: " + turnedOn);
                EventBus.getDefault().post(new BaseEvent(turnedOn));
            }
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lastState = readState();
        handler.postDelayed(checkSettings, CHECK_INTERVAL_MILLIS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkSettings);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private int readState() {
        return readState(this);
    }

    /** The switches that are on now: device admin 1, usage access 2, accessibility 4. */
    static int readState(Context context) {
        int state = 0;
        String packageName = context.getPackageName();
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins = dpm == null ? null : dpm.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                if (packageName.equals(admin.getPackageName())) {
                    state |= DEVICE_ADMIN;
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED) {
                state |= USAGE_ACCESS;
            }
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services != null && services.contains(packageName + "/")) {
            state |= ACCESSIBILITY;
        }
        return state;
    }
}

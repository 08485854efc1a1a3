package com.zalvedex.oneheartb.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;

/**
 * Opens the system screen that activates the app as device administrator.
 */
public class DeviceManagerUtils {

    public static void startDeviceManager(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(context, ActivateDeviceAdminReceiver.class));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("DeviceManagerUtils", "no device admin screen: " + e.getMessage());
        }
    }
}

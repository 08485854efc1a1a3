package com.zalvedex.oneheartb.utils;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;

/**
 * Device admin of the child's phone: opens the system screen where the user activates the app's
 * device admin (ActivateDeviceAdminReceiver).
 */
public class DeviceManagerUtils {

    public static void startDeviceManager(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, PermissionUtils.deviceAdmin(context));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

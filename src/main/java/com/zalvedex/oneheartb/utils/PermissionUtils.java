package com.zalvedex.oneheartb.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;

/**
 * The permissions the child's phone needs (usage access, accessibility, device admin, the app
 * list): whether each is granted, and the system screens that grant them. The screens are opened
 * for a result with the request codes the guide screen handles: 100 device admin, 101 usage
 * access, 102 accessibility.
 */
public class PermissionUtils {

    /** The app's device admin receiver, named so this class does not load it. */
    private static final String DEVICE_ADMIN_RECEIVER = "com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver";

    static ComponentName deviceAdmin(Context context) {
        return new ComponentName(context.getPackageName(), DEVICE_ADMIN_RECEIVER);
    }

    /** Usage access is granted to this app. */
    public static boolean isSwitchOn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** The phone has no usage access settings screen. */
    public static boolean isNoOption(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isDeviceActivate(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return policyManager != null && policyManager.isAdminActive(deviceAdmin(context));
    }

    public static boolean isAccessibilitySettingsOn(Context context) {
        return AssistantUtils.isAccessibilitySettingsOn(context);
    }

    /** Whether the installed-app list can be read: it shows at least one app the user installed. */
    public static boolean isUserApplication(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !context.getPackageName().equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void setDeviceManager1(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin(activity));
        activity.startActivityForResult(intent, 100);
    }

    public static void setUsage1(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 101);
    }

    public static void setAccessibility1(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 102);
    }
}

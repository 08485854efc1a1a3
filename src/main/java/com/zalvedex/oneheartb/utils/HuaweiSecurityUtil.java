package com.zalvedex.oneheartb.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;

/**
 * Device management on phones where the app runs as device admin (service mode 129): uninstall
 * protection of this app, permission grants and uninstalling other apps, through
 * {@link DevicePolicyManager}. Calls the system refuses (the app is not admin, or not device
 * owner) are logged and reported as not done.
 */
public class HuaweiSecurityUtil {

    private static final String TAG = "HuaweiSecurityUtil";

    private static HuaweiSecurityUtil instance;

    private final Context context;
    private final DevicePolicyManager policyManager;
    private final ComponentName admin;

    private HuaweiSecurityUtil(Context context) {
        this.context = context.getApplicationContext();
        this.policyManager = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.admin = PermissionUtils.deviceAdmin(this.context);
    }

    public static synchronized HuaweiSecurityUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HuaweiSecurityUtil(context);
        }
        return instance;
    }

    public boolean isAdminActivate() {
        return policyManager != null && policyManager.isAdminActive(admin);
    }

    /** Device admin cannot be switched on without the user, so this reports whether it is on. */
    public boolean setSilentActiveAdmin() {
        boolean active = isAdminActivate();
        L.d(TAG, "device admin active: " + active);
        return active;
    }

    /** Grants every dangerous permission the app asks for; true when all of them are granted. */
    public boolean openAllPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isAdminActivate()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return true;
            }
            for (String permission : info.requestedPermissions) {
                PermissionInfo permissionInfo;
                try {
                    permissionInfo = pm.getPermissionInfo(permission, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) != PermissionInfo.PROTECTION_DANGEROUS) {
                    continue;
                }
                if (!policyManager.setPermissionGrantState(admin, context.getPackageName(), permission,
                        DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            L.e(TAG, "openAllPermission: " + e.getMessage());
            return false;
        }
    }

    /** This app cannot be uninstalled while the block is set. */
    public boolean isDisallowedUninstallPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return policyManager.isUninstallBlocked(admin, context.getPackageName());
        } catch (Exception e) {
            L.e(TAG, "isDisallowedUninstallPackage: " + e.getMessage());
            return false;
        }
    }

    public void addDisallowedUninstallPackage() {
        setUninstallBlocked(true);
    }

    public void removeDisallowedUninstallPackage() {
        setUninstallBlocked(false);
    }

    private void setUninstallBlocked(boolean blocked) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            policyManager.setUninstallBlocked(admin, context.getPackageName(), blocked);
        } catch (Exception e) {
            L.e(TAG, "setUninstallBlocked(" + blocked + "): " + e.getMessage());
        }
    }

    /** Opens the system's uninstall screen for the package. */
    public void uninstallPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

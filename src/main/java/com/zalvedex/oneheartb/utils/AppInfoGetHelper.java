package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.AppInfoIcon;
import com.zalvedex.oneheartb.bean.AppInfos;
import com.zalvedex.oneheartb.bean.DeviceApp;
import com.zalvedex.oneheartb.bean.DeviceAppList;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.UserAppInfo;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps installed on the phone through the package manager, and switches the phone
 * into child mode.
 */
public class AppInfoGetHelper {

    private static final String TAG = "AppInfoGetHelper";

    /** The filter list as last loaded; callers clear it after saving a new one so it reloads. */
    private static final List<FilterDeviceApp> filterDeviceApps = new ArrayList<FilterDeviceApp>();

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    /** The installed app's information, or null when the package is not installed. */
    public static ApplicationInfo getApplicationInfoFromName(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed app as a DeviceApp, or null when the package is not installed. */
    public static DeviceApp getDeviceAppByPackageName(PackageManager pm, String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return new DeviceApp(info.packageName, info.applicationInfo.loadLabel(pm).toString(), info.versionName,
                    info.versionCode, info.applicationInfo.loadIcon(pm), info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed app with its icon, for the icon upload, or null when it is not installed. */
    public static AppInfoIcon getAppInfoByPackageName(String packageName, PackageManager pm) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return new AppInfoIcon(info.packageName, info.applicationInfo.loadLabel(pm).toString(), info.versionName,
                    info.versionCode, info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The installed app as a list row (name, and icon when withIcon), or null when it is not
     * installed.
     */
    public static DeviceAppList getAppInfoByPackageName(Context context, String packageName, boolean withIcon) {
        PackageManager pm = getPackageManager(context);
        ApplicationInfo info = getApplicationInfoFromName(pm, packageName);
        if (info == null) {
            return null;
        }
        return new DeviceAppList(info.loadLabel(pm).toString(), withIcon ? info.loadIcon(pm) : null);
    }

    /**
     * The installed app as the request to use it sends it (name, package, version and its limit
     * type for the child, the default type when the child's list does not hold it yet); empty when
     * the package is not installed.
     */
    public static List<AppInfos> getPackageInfoFromName(PackageManager pm, String packageName) {
        List<AppInfos> infos = new ArrayList<AppInfos>();
        if (packageName == null) {
            return infos;
        }
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            int limitType = UserAppInfo.LIMIT_USE;
            MApplication app = MApplication.getInstance();
            UserBApp userBApp = app == null ? null : DataUtils.queryUserBAppsByPackageName(app, packageName);
            if (userBApp != null && userBApp.getLimitType() != null) {
                limitType = Integer.parseInt(userBApp.getLimitType());
            }
            infos.add(new AppInfos(info.applicationInfo.loadLabel(pm).toString(), info.packageName,
                    info.versionName, info.versionCode, limitType));
        } catch (PackageManager.NameNotFoundException e) {
            L.d(TAG, "not installed: " + packageName);
        }
        return infos;
    }

    /**
     * The apps the user installed on the phone (not system apps, not this app), each with its name
     * and the time it was last installed or updated.
     */
    public static List<DeviceAppList> getAppListInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        List<DeviceAppList> apps = new ArrayList<DeviceAppList>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            apps.add(new DeviceAppList(info.applicationInfo.loadLabel(pm).toString(), null, info.lastUpdateTime));
        }
        return apps;
    }

    /**
     * Adds to userApps the apps among packageInfos that the user installed (not system apps, not
     * this app, not on the server's filter list), each with the default limit type.
     */
    public static void getUserApps(List<PackageInfo> packageInfos, PackageManager pm, List<UserAppInfo> userApps) {
        MApplication app = MApplication.getInstance();
        String ownPackage = app == null ? null : app.getPackageName();
        List<String> filtered = new ArrayList<String>();
        if (app != null) {
            for (FilterDeviceApp filter : getFilterDeviceApps(app)) {
                filtered.add(filter.getPackageName());
            }
        }
        for (PackageInfo info : packageInfos) {
            if (info.applicationInfo == null
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(ownPackage)
                    || filtered.contains(info.packageName)) {
                continue;
            }
            userApps.add(new UserAppInfo(info.packageName, info.applicationInfo.loadLabel(pm).toString(),
                    info.versionName, info.versionCode, UserAppInfo.LIMIT_USE, info.applicationInfo.loadIcon(pm),
                    info.firstInstallTime));
        }
    }

    public static boolean appContainsOrNot(List<PackageInfo> packageInfos, String packageName) {
        for (PackageInfo info : packageInfos) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The stored filter list, loaded from the database when the cached list is empty. */
    public static List<FilterDeviceApp> getFilterDeviceApps(Context context) {
        synchronized (filterDeviceApps) {
            if (filterDeviceApps.isEmpty()) {
                filterDeviceApps.addAll(DataUtils.getFilterDeviceApps(context));
            }
            return filterDeviceApps;
        }
    }

    /** The child's rules forbid the app (limit type "0"). */
    public static boolean inBlackList(String packageName) {
        MApplication app = MApplication.getInstance();
        if (app == null || packageName == null) {
            return false;
        }
        UserBApp userBApp = DataUtils.queryUserBAppsByPackageName(app, packageName);
        return userBApp != null && "0".equals(userBApp.getLimitType());
    }

    /** This app is the phone's default home screen. */
    public static boolean isMyAppLauncherDefault(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && resolveInfo.activityInfo != null
                && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    /**
     * Enters child mode for userId: makes it the current child, turns the filter on, makes sure
     * the runtime service runs and opens the child's main screen, which records the login.
     */
    public static void enterUserBMode(Context context, String userId) {
        L.d(TAG, "enterUserBMode " + userId);
        if (!TextUtils.isEmpty(userId)) {
            MApplication.getInstance().setUserId(userId);
        }
        RuntimeService.setFliterFlag(true);
        ServiceUtils.checkRuntimeService(context);
        Intent intent = new Intent(context, MainInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Enters child mode without opening a screen: the current child (else the first stored one)
     * becomes the active account, and the login is recorded.
     */
    public static void enterUserModeOnly(final Context context) {
        String userId = MApplication.getInstance().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            List<UserBRule> rules = DataUtils.queryAllUserB(context);
            if (!ListUtils.isEmpty(rules)) {
                userId = rules.get(0).getUserId();
                MApplication.getInstance().setUserId(userId);
            }
        }
        RuntimeService.setFliterFlag(true);
        final String childId = userId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveAvailableUser(context, childId, false);
                EventLogUtils.saveCurrentTimeEventLog(context, "BI", childId);
            }
        }).start();
    }

    /**
     * In launcher mode: enters child mode when this app is the home screen, otherwise opens the
     * system's home screen setting first.
     */
    public static void checkLauncherAndEnterUserMode(Context context, UserBRule rule) {
        if (isMyAppLauncherDefault(context)) {
            enterUserBMode(context, rule.getUserId());
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PreferencesUtils.putBoolean(context, "opening launcher settings", true);
        } catch (Exception e) {
            L.e(TAG, "home settings not opened: " + e.getMessage());
        }
    }

    /**
     * Leaves the parent's protected account: it stops being the active account, uninstalling is
     * allowed again, the child login is recorded and the runtime service is checked.
     */
    public static void studentModeSetting(final Context context) {
        final Admin admin = MApplication.getInstance().getAdmin();
        if (admin == null || TextUtils.isEmpty(admin.getWeProtectUserId())) {
            return;
        }
        PreferencesUtils.putBoolean(context, "IS_ALLOW_UNINSTALL_APP", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveAvailableUser(context, admin.getWeProtectUserId(), false);
                EventLogUtils.saveCurrentTimeEventLog(context, "BI", admin.getWeProtectUserId());
            }
        }).start();
        ServiceUtils.checkRuntimeService(context);
    }

    /** Stores the active account and, when stored, tells the listeners about it. */
    private static void saveAvailableUser(Context context, String userId, boolean flag) {
        if (DataUtils.saveAvailableUserId(context, userId, flag)) {
            UserBAvailableId event = new UserBAvailableId();
            event.setUserId(userId);
            event.setFlag(flag);
            EventBus.getDefault().post(event);
        }
    }
}

package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalvedex.oneheartb.MApplication;

import java.util.Locale;

/**
 * Facts about this app (name, version, language) and moves between it and the home screen. The
 * methods without a context read the running application; before it exists they give "".
 */
public class AppUtils {

    public static String getAppName() {
        MApplication app = MApplication.getInstance();
        if (app == null) {
            return "";
        }
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static String getVersionName() {
        MApplication app = MApplication.getInstance();
        if (app == null) {
            return "";
        }
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The language the app shows, e.g. "zh" or "en". */
    public static String getLanguage() {
        MApplication app = MApplication.getInstance();
        Locale locale = app == null ? Locale.getDefault() : app.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** Phones without the device admin feature skip the device admin step. */
    public static boolean notNeedActiveDeviceManage() {
        MApplication app = MApplication.getInstance();
        return app != null && !app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN);
    }

    /** Brings up the home screen. */
    public static void startActivityToDesktop(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the app's texts in the locale from now on. */
    public static void switchLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

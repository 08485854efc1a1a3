package com.zalvedex.oneheartb.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app's identity and icon, as uploaded when the server asks for the icon.
 */
public class AppInfoIcon {

    private String packageName;
    private String appName;
    private String versionName;
    private int versionCode;
    private Drawable appIcon;

    public AppInfoIcon(String packageName, String appName, String versionName, int versionCode, Drawable appIcon) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}

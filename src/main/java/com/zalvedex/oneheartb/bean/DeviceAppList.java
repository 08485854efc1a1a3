package com.zalvedex.oneheartb.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app as a list row shows it: its name and icon, and when it was last installed or
 * updated.
 */
public class DeviceAppList {

    private String appName;
    private Drawable drawable;
    private long lastInstallTime;

    public DeviceAppList(String appName, Drawable drawable) {
        this.appName = appName;
        this.drawable = drawable;
    }

    public DeviceAppList(String appName, Drawable drawable, long lastInstallTime) {
        this(appName, drawable);
        this.lastInstallTime = lastInstallTime;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public long getLastInstallTime() {
        return lastInstallTime;
    }
}

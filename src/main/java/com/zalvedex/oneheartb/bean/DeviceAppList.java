package com.zalvedex.oneheartb.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app as a list row shows it: its name and icon.
 */
public class DeviceAppList {

    private String appName;
    private Drawable drawable;

    public DeviceAppList(String appName, Drawable drawable) {
        this.appName = appName;
        this.drawable = drawable;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

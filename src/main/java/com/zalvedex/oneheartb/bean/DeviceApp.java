package com.zalvedex.oneheartb.bean;

import android.graphics.drawable.Drawable;

/**
 * An app installed on this device. Subclasses read the fields directly: a package name, b app
 * name, c version name, d version code, e icon, f install time in milliseconds.
 */
public class DeviceApp {

    protected String a;
    protected String b;
    protected String c;
    protected int d;
    protected Drawable e;
    protected long f;

    public DeviceApp() {
    }

    public DeviceApp(String packageName, String appName, String versionName, int versionCode, Drawable icon, long installTime) {
        a = packageName;
        b = appName;
        c = versionName;
        d = versionCode;
        e = icon;
        f = installTime;
    }

    public String getPackageName() {
        return a;
    }

    public String getAppName() {
        return b;
    }

    public String getVersionName() {
        return c;
    }

    public int getVersionCode() {
        return d;
    }

    public Drawable getAppIcon() {
        return e;
    }

    public long getInstallTime() {
        return f;
    }
}

/*
 * Extends DeviceApp with a limit type: FORBID_USE (0), LIMIT_USE (1) or WHITE_USE (2), defaulting
 * to LIMIT_USE. One constructor copies the inherited fields from another DeviceApp, and the other
 * fills them from explicit arguments. toString renders the values in a JSON-like form.
 */
package com.zalvedex.oneheartb.bean;

import android.graphics.drawable.Drawable;

public class UserAppInfo extends DeviceApp {


    /**
     * 禁用
     */
    public static final int FORBID_USE = 0;

    public static final int LIMIT_USE = 1;

    public static final int WHITE_USE = 2;

    /**
     * 应用的限制使用类型
     */
    private int limitType = LIMIT_USE;

    public UserAppInfo() {

    }

    /**
     * Copies the inherited fields from fromApp, but reads the install time through getInstallTime
     * rather than the field. limitType comes from the argument, not from fromApp.
     */
    public UserAppInfo(DeviceApp fromApp, int limitType) {
        a = fromApp.a;
        b = fromApp.b;
        c = fromApp.c;
        d = fromApp.d;
        e = fromApp.e;
        this.limitType = limitType;
        f = fromApp.getInstallTime();
    }

    public UserAppInfo(String packageName, String appName, String versionName, int versionCode, int limitType, Drawable icon, long installtime) {
        a = packageName;
        b = appName;
        c = versionName;
        d = versionCode;
        e = icon;
        this.limitType = limitType;
        f = installtime;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    /**
     * Values are concatenated without escaping, and strings are wrapped in single quotes, so a
     * strict JSON parser will not accept the output.
     */
    @Override
    public String toString() {
        return "{" +
                "\"packageName\":'" + a + '\'' +
                ", \"appName\":'" + b + '\'' +
                ", \"versionName\":'" + c + '\'' +
                ", \"versionCode\":" + d +
                ", \"limitType\":" + limitType +
                ", \"installTime\":" + f +
                '}';
    }
}

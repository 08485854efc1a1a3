package com.zalvedex.oneheartb.bean;

/**
 * One installed app as uploaded with its limit type (name, package, version, limit type).
 */
public class AppInfos {

    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private int limitType;

    public AppInfos() {
    }

    public AppInfos(String appName, String packageName, String versionName, int versionCode, int limitType) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.limitType = limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }
}

package com.zalvedex.oneheartb.bean;

/**
 * One installed app as uploaded with the app classification (app/uploadAppInfo, appInfoList):
 * name, package, version and the limit type chosen for it.
 */
public class AppInfos {

    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private int limitType;

    public AppInfos(String appName, String packageName, String versionName, int versionCode, int limitType) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.limitType = limitType;
    }
}

package com.zalvedex.oneheartb.update.pojo;

/**
 * The newest app version the update server names: its code, name, download address and notes.
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String apkUrl;
    private String changeLog;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChangeLog() {
        return changeLog;
    }
}

package com.zalvedex.oneheartb.update.pojo;

/**
 * The newest version of the app as the version check answers it: its version code and name, what
 * changed, and where its APK is.
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String changeLog;
    private String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}

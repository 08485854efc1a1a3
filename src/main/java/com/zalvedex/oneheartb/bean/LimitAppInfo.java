package com.zalvedex.oneheartb.bean;

/**
 * One app's limit type as uploaded with the app classification.
 */
public class LimitAppInfo {

    private String appId;
    private int limitType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }
}

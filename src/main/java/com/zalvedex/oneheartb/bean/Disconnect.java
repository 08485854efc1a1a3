package com.zalvedex.oneheartb.bean;

/**
 * Push data: a protected user's connection was cut (flag "1") or restored.
 */
public class Disconnect {

    private String userId;
    private String flag;

    public String getUserId() {
        return userId;
    }

    public String getFlag() {
        return flag;
    }
}

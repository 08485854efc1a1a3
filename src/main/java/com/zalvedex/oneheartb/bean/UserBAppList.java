/*
 * Pairs a userId with a limitTypes string. Both are stored and returned as given, so any encoding
 * inside limitTypes is left to the caller.
 */
package com.zalvedex.oneheartb.bean;

public class UserBAppList {

    private String userId;
    private String limitTypes;

    public String getLimitTypes() {
        return limitTypes;
    }

    public String getUserId() {
        return userId;
    }

    public void setLimitTypes(String limitTypes) {
        this.limitTypes = limitTypes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

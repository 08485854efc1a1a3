package com.zalvedex.oneheartb.bean;

/**
 * Push data: the parent account's new security code.
 */
public class UserA {

    private String adminId;
    private String scCode;

    public String getAdminId() {
        return adminId;
    }

    public String getScCode() {
        return scCode;
    }
}

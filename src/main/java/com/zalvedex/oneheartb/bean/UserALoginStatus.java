package com.zalvedex.oneheartb.bean;

/**
 * The parent's last login on the web console ("0" when never logged in).
 */
public class UserALoginStatus {

    private String lastLogin;

    public String getLastLogin() {
        return lastLogin;
    }

    @Override
    public String toString() {
        return "UserALoginStatus{lastLogin=" + lastLogin + "}";
    }
}

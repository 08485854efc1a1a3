package com.zalvedex.oneheartb.bean;

/**
 * Push data: a protected user's new nickname.
 */
public class UserBChangeName {

    private String userId;
    private String nickname;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}

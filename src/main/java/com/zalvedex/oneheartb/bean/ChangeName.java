package com.zalvedex.oneheartb.bean;

/**
 * Push data: the parent account's new nickname.
 */
public class ChangeName {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}

/*
 * Holds three strings, userId, nickname and scCode. Each setter and getter stores and returns its
 * value unchanged, and all three are null until set.
 */
package com.zalvedex.oneheartb.bean;

public class UserB {
    private String userId;
    private String nickname;
    private String scCode;


    public String getNickname() {
        return nickname;
    }

    public String getScCode() {
        return scCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScCode(String scCode) {
        this.scCode = scCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

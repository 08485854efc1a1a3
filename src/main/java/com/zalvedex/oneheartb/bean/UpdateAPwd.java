package com.zalvedex.oneheartb.bean;

/**
 * Push data: the parent account's new password, in plain text.
 */
public class UpdateAPwd {

    private String password;

    public String getPassword() {
        return password;
    }
}

/*
 * Wraps a list of UserBRule objects under the name userList. The getter returns the stored list,
 * which is null until set.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

public class UserBs {
    private List<UserBRule> userList;

    public List<UserBRule> getUserList() {
        return userList;
    }

    public void setUserList(List<UserBRule> userList) {
        this.userList = userList;
    }

}

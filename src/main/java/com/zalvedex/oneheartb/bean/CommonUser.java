/*
 * Gives two kinds of user one Serializable shape. handleAdmin builds an admin entry from an Admin,
 * and handleUserBRule turns each UserBRule into a non-admin entry. Both copy a security code, a
 * nickname and a user id, and the isAdmin flag records which source an entry came from.
 */
package com.zalvedex.oneheartb.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonUser implements Serializable
{

    private boolean isAdmin;
    private String userId;
    private String nickname;
    private String scCode;

    public CommonUser()
    {
    }

    /**
     * The nickname falls back to the username when the admin's nickname is null or empty: nickname
     * "" with username "u1" gives "u1". The user id comes from getWeProtectUserId.
     */
    public static CommonUser handleAdmin(Admin admin)
    {
        CommonUser commonUser = new CommonUser();
        commonUser.setIsAdmin(true);
        commonUser.setScCode(admin.getSecurityCode());
        commonUser.setNickname(TextUtils.isEmpty(admin.getNickname()) ? admin.getUsername() : admin.getNickname());
        commonUser.setUserId(admin.getWeProtectUserId());
        return commonUser;
    }

    /**
     * Maps rules in input order, one entry each; an empty list gives an empty list, and a null
     * list throws NullPointerException. Unlike handleAdmin, it copies a missing nickname as it is.
     */
    public static List<CommonUser> handleUserBRule(List<UserBRule> userBRules)
    {
        List<CommonUser> commonUsers = new ArrayList<>();
        for (UserBRule userBRule : userBRules)
        {
            CommonUser commonUser = new CommonUser();
            commonUser.setIsAdmin(false);
            commonUser.setScCode(userBRule.getScCode());
            commonUser.setNickname(userBRule.getNickname());
            commonUser.setUserId(userBRule.getUserId());
            commonUsers.add(commonUser);
        }
        return commonUsers;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getScCode()
    {
        return scCode;
    }

    public String getUserId()
    {
        return userId;
    }

    public boolean isAdmin()
    {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin)
    {
        this.isAdmin = isAdmin;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setScCode(String scCode)
    {
        this.scCode = scCode;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        return "CommonUser{"
                + "userId='" + userId + '\''
                + ", nickname='" + nickname + '\''
                + ", isAdmin=" + isAdmin
                + ", scCode='" + scCode + '\''
                +'}';
    }
}

/*
 * Carries only a userId string, with a getter and a setter.
 */
package com.zalvedex.oneheartb.bean;

public class DeleteUserB
{
    private String userId;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}

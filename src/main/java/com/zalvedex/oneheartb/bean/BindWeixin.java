/*
 * Pairs an admin id and an imei string with a subscribe flag; all three are plain fields with
 * accessors.
 */
package com.zalvedex.oneheartb.bean;

public class BindWeixin
{
    private String adminId;
    private String imei;
    /**
     * Reads false until setSubscribeStatus is called.
     */
    private boolean subscribeStatus;

    public String getAdminId()
    {
        return adminId;
    }

    public String getImei()
    {
        return imei;
    }

    public boolean isSubscribeStatus()
    {
        return subscribeStatus;
    }

    public void setAdminId(String adminId)
    {
        this.adminId = adminId;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public void setSubscribeStatus(boolean subscribeStatus)
    {
        this.subscribeStatus = subscribeStatus;
    }
}

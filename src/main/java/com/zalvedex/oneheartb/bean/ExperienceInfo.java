/*
 * Extends BaseEntity with an admin id, an email, a creation time kept as a string and an int
 * device status, each with a plain accessor and no validation.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;

public class ExperienceInfo extends BaseEntity
{
    private String createTime;
    /**
     * An int, so it reads 0 when unset, which cannot be told apart from a real status of 0.
     */
    private int deviceStatus;
    private String adminId;
    private String email;

    public String getAdminId()
    {
        return adminId;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public int getDeviceStatus()
    {
        return deviceStatus;
    }

    public String getEmail()
    {
        return email;
    }

    public void setAdminId(String adminId)
    {
        this.adminId = adminId;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setDeviceStatus(int deviceStatus)
    {
        this.deviceStatus = deviceStatus;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Prints every field, including the email in full, so logging it exposes the address.
     */
    @Override
    public String toString()
    {
        return "ExperienceInfo{"
                + "createTime='" + createTime + '\''
                + ", deviceStatus=" + deviceStatus
                + ", adminId='" + adminId + '\''
                + ", email='" + email + '\''
                + '}';
    }
}

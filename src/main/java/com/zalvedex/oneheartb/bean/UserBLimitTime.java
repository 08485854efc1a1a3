/*
 * Defines the ORMLite table user_b_limit_time. Each row stores a user id, a time id, an int day,
 * start and end time strings, a type, and a foreign reference to a UserBRule. updType and
 * limitStatus have no DatabaseField annotation, so they exist only in memory and are not
 * persisted.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * B端用户时间限制
 */
@DatabaseTable(tableName = "user_b_limit_time")
public class UserBLimitTime extends BaseEntity implements Serializable {


    /**
     * Fixed so serialized instances stay readable across compatible class changes; changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 6337104618534280063L;
    /**
     * B端用户id
     */
    @DatabaseField
    private String userId;
    @DatabaseField
    private String timeId;
    /**
     * An int here, unlike the string day in TimeList, so converting between the two needs parsing.
     */
    @DatabaseField
    private int day;
    /**
     * 具体时间-起始
     */
    @DatabaseField
    private String startTime;
    /**
     * 具体时间-结束
     */
    @DatabaseField
    private String endTime;
    /**
     * 限制时间类型
     */
    @DatabaseField
    private String type;
    /**
     * 更新类型
     */
    private String updType;

    /**
     * 是否限制时间
     */
    private String limitStatus;
    /**
     * ORMLite stores only the UserBRule's id column here. foreignAutoRefresh makes it load the
     * full UserBRule whenever this row is read, costing an extra query per row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserBRule userRule;

    public int getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimitStatus() {
        return limitStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeId() {
        return timeId;
    }

    public String getType() {
        return type;
    }

    public String getUpdType() {
        return updType;
    }

    public String getUserId() {
        return userId;
    }

    public UserBRule getUserRule() {
        return userRule;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimitStatus(String limitStatus) {
        this.limitStatus = limitStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdType(String updType) {
        this.updType = updType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRule(UserBRule userRule) {
        this.userRule = userRule;
    }

    /**
     * Includes userRule, so printing this object also calls UserBRule.toString.
     */
    @Override
    public String toString() {
        return "UserBLimitTime{" +
                "userId='" + userId + '\'' +
                ", timeId=" + timeId +
                ", day=" + day +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", type='" + type + '\'' +
                ", updType='" + updType + '\'' +
                ", limitStatus='" + limitStatus + '\'' +
                ", userRule=" + userRule +
                '}';
    }
}

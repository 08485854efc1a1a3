package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * B端用户规则
 */
@DatabaseTable(tableName = "user_b_rule")
public class UserBRule extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String grade;

    @DatabaseField
    private String scCode;

    @DatabaseField
    private String contactStatus;

    @DatabaseField
    private String voiceStatus;

    @DatabaseField
    private String smsStatus;

    @DatabaseField
    private String vpStatus;

    @DatabaseField
    private String everyTime;

    @DatabaseField
    private String restTime;

    @DatabaseField
    private String limitStatus;

    @DatabaseField
    private String adminStatus;

    @ForeignCollectionField(eager = true)
    private Collection<UserBLimitTime> limitTimeList;

    @ForeignCollectionField(eager = true)
    private Collection<UserBApp> userAppList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getScCode() {
        return scCode;
    }

    public void setScCode(String scCode) {
        this.scCode = scCode;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getVpStatus() {
        return vpStatus;
    }

    public void setVpStatus(String vpStatus) {
        this.vpStatus = vpStatus;
    }

    public String getEveryTime() {
        return everyTime;
    }

    public void setEveryTime(String everyTime) {
        this.everyTime = everyTime;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getLimitStatus() {
        return limitStatus;
    }

    public void setLimitStatus(String limitStatus) {
        this.limitStatus = limitStatus;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public Collection<UserBLimitTime> getLimitTimeList() {
        return limitTimeList;
    }

    public void setLimitTimeList(Collection<UserBLimitTime> limitTimeList) {
        this.limitTimeList = limitTimeList;
    }

    public Collection<UserBApp> getUserAppList() {
        return userAppList;
    }

    public void setUserAppList(Collection<UserBApp> userAppList) {
        this.userAppList = userAppList;
    }
}

/*
 * Holds schedule settings as strings, plus a list of TimeHolder ranges. The strings are times for
 * awake, go-to-bed, rest and every, and status values for contact, limit, sms, voice and vp. Each
 * accessor stores or returns its value unchanged, with no parsing or validation.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

public class ScheduleDashboard {

    /**
     * Times are kept as strings in whatever format the producer used, so comparing or ordering
     * them needs parsing elsewhere.
     */
    private String awakeTime;
    private String contactStatus;
    private String everyTime;
    private String gobedTime;
    /**
     * The accessors for this field are named getLimit_status and setLimit_status, not limitStatus,
     * so a bean-style mapper sees the property as limit_status.
     */
    private String limitStatus;
    private String restTime;
    private String smsStatus;
    private String voiceStatus;
    private String vpStatus;
    /**
     * Null until setLimitTimeList runs. The getter returns the stored list itself, so edits made
     * through it change this object.
     */
    private List<TimeHolder> limitTimeList;

    public String getAwakeTime() {
        return awakeTime;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public String getEveryTime() {
        return everyTime;
    }

    public String getGobedTime() {
        return gobedTime;
    }

    public List<TimeHolder> getLimitTimeList() {
        return limitTimeList;
    }

    public String getLimit_status() {
        return limitStatus;
    }

    public String getRestTime() {
        return restTime;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public String getVpStatus() {
        return vpStatus;
    }

    public void setAwakeTime(String awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public void setEveryTime(String everyTime) {
        this.everyTime = everyTime;
    }

    public void setGobedTime(String gobedTime) {
        this.gobedTime = gobedTime;
    }

    public void setLimitTimeList(List<TimeHolder> limitTimeList) {
        this.limitTimeList = limitTimeList;
    }

    public void setLimit_status(String limit_status) {
        this.limitStatus = limit_status;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public void setVpStatus(String vpStatus) {
        this.vpStatus = vpStatus;
    }
}

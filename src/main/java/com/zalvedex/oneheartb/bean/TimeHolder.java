/*
 * Holds one time range as a start string and an end string, stored and returned unchanged with no
 * format or ordering check.
 */
package com.zalvedex.oneheartb.bean;

public class TimeHolder {
    private String endTime;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}

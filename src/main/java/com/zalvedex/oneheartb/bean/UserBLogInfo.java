package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "user_b_log_info")
public class UserBLogInfo extends BaseEntity {

    @DatabaseField
    private String logDate;

    private List<EventLog> eventLogList;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserBLog userBLog;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public List<EventLog> getEventLogList() {
        return eventLogList;
    }

    public void setEventLogList(List<EventLog> eventLogList) {
        this.eventLogList = eventLogList;
    }

    public UserBLog getUserBLog() {
        return userBLog;
    }

    public void setUserBLog(UserBLog userBLog) {
        this.userBLog = userBLog;
    }
}

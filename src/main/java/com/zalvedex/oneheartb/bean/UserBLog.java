package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "user_b_log")
public class UserBLog extends BaseEntity {

    @DatabaseField
    private String userId;

    private List<UserBLogInfo> dayLogList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserBLogInfo> getDayLogList() {
        return dayLogList;
    }

    public void setDayLogList(List<UserBLogInfo> dayLogList) {
        this.dayLogList = dayLogList;
    }
}

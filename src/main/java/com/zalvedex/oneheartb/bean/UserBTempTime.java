package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_b_temp_time")
public class UserBTempTime extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private int tempTime;

    @DatabaseField
    private long endDateMillis;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTempTime() {
        return tempTime;
    }

    public void setTempTime(int tempTime) {
        this.tempTime = tempTime;
    }

    public long getEndDateMillis() {
        return endDateMillis;
    }

    public void setEndDateMillis(long endDateMillis) {
        this.endDateMillis = endDateMillis;
    }
}

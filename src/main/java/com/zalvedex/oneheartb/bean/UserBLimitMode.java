package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_b_limit_mode")
public class UserBLimitMode extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private int limitMode;

    @DatabaseField
    private String freeApp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLimitMode() {
        return limitMode;
    }

    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
    }

    public String getFreeApp() {
        return freeApp;
    }

    public void setFreeApp(String freeApp) {
        this.freeApp = freeApp;
    }
}

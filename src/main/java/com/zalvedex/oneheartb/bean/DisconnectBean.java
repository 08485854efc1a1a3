package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "disconnect")
public class DisconnectBean extends BaseEntity {

    @DatabaseField
    private String userId;

    public DisconnectBean() {
    }

    public DisconnectBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

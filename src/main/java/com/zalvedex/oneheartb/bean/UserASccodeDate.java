package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_a_sccode_date")
public class UserASccodeDate extends BaseEntity {

    @DatabaseField
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

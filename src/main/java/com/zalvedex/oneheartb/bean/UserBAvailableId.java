package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 可用的B端用户id，表中只留一行
 */
@DatabaseTable(tableName = "user_b_available_id")
public class UserBAvailableId extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private boolean flag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

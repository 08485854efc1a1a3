package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_b_rule_mode")
public class UserBRuleMode extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private int ruleMode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRuleMode() {
        return ruleMode;
    }

    public void setRuleMode(int ruleMode) {
        this.ruleMode = ruleMode;
    }
}

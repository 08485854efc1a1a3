package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * B端用户的应用及其限制类型
 */
@DatabaseTable(tableName = "user_b_app")
public class UserBApp extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private String appId;

    @DatabaseField
    private String appName;

    @DatabaseField
    private String appVersionName;

    @DatabaseField
    private String packageName;

    @DatabaseField
    private String limitType;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserBRule userRule;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public UserBRule getUserRule() {
        return userRule;
    }

    public void setUserRule(UserBRule userRule) {
        this.userRule = userRule;
    }
}

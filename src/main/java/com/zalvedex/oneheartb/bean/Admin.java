package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 家长账号
 */
@DatabaseTable(tableName = "admin")
public class Admin extends BaseEntity {

    @DatabaseField
    private String username;

    @DatabaseField
    private String password;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String securityCode;

    @DatabaseField
    private String weProtectUserId;

    @DatabaseField
    private String weProtectUserType;

    @DatabaseField
    private String adminStatus;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getWeProtectUserId() {
        return weProtectUserId;
    }

    public void setWeProtectUserId(String weProtectUserId) {
        this.weProtectUserId = weProtectUserId;
    }

    public String getWeProtectUserType() {
        return weProtectUserType;
    }

    public void setWeProtectUserType(String weProtectUserType) {
        this.weProtectUserType = weProtectUserType;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }
}

package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "app_install_notice")
public class AppInstallNotice extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private String installStatus;

    @DatabaseField
    private String notiAdminStatus;

    @DatabaseField
    private String notiInspectorStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getNotiAdminStatus() {
        return notiAdminStatus;
    }

    public void setNotiAdminStatus(String notiAdminStatus) {
        this.notiAdminStatus = notiAdminStatus;
    }

    public String getNotiInspectorStatus() {
        return notiInspectorStatus;
    }

    public void setNotiInspectorStatus(String notiInspectorStatus) {
        this.notiInspectorStatus = notiInspectorStatus;
    }
}

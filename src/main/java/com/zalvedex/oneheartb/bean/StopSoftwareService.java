package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "stop_software_service")
public class StopSoftwareService extends BaseEntity {

    @DatabaseField
    private String stopOrRun;

    public String getStopOrRun() {
        return stopOrRun;
    }

    public void setStopOrRun(String stopOrRun) {
        this.stopOrRun = stopOrRun;
    }
}

/*
 * Persists a single boolean flag as a row of the ORMLite table activate_device_table.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "activate_device_table")
public class ActivateDeviceRecord extends BaseEntity {
    /**
     * Stored as a column; it reads false until setFlag is called.
     */
    @DatabaseField
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An app of the server's filter list for this phone: left out of the app lists.
 */
@DatabaseTable(tableName = "filter_device_app")
public class FilterDeviceApp extends BaseEntity {

    @DatabaseField
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}

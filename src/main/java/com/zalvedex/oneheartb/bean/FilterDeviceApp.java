package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filter_device_app")
public class FilterDeviceApp extends BaseEntity {
}

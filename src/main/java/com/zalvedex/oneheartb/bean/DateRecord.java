package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "date_record")
public class DateRecord extends BaseEntity {
}

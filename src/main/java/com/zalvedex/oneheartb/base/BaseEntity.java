package com.zalvedex.oneheartb.base;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Base of every table: the generated row id that ORMLite updates and deletes by.
 */
public class BaseEntity implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
}

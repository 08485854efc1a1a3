package com.zalvedex.oneheartb.config;

import android.os.Build;

/**
 * The phone's maker and model, as the build reports them.
 */
public class SysEnv {

    public static final String DEVICE_NAME = Build.MANUFACTURER;

    public static final String MODEL_NUMBER = Build.MODEL;
}

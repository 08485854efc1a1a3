package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Facts about the phone's screen.
 */
public class ScreenUtils {

    /** The screen is on (the phone is in use), as the power manager tells it. */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}

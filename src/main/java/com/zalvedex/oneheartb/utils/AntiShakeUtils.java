package com.zalvedex.oneheartb.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops repeated taps: a click on a view within a second of its last accepted click is invalid.
 */
public class AntiShakeUtils {

    private static final long INTERVAL_MILLIS = 1000;

    private static final Map<View, Long> lastClickTimes = new WeakHashMap<View, Long>();

    public static boolean isInvalidClick(View target) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(target);
        if (last != null && now - last < INTERVAL_MILLIS) {
            return true;
        }
        lastClickTimes.put(target, now);
        return false;
    }
}

package com.zalvedex.oneheartb.utils;

import com.zalvedex.oneheartb.R;

/**
 * Pictures picked by day: index 0 is Monday and 6 is Sunday, as the schedule screens count groups.
 */
public class DrawableConstants {

    /** Day titles of the time setting screens. */
    public static final int[] WEEKENDS = {
            R.drawable.week_mon, R.drawable.week_tue, R.drawable.week_wed, R.drawable.week_thu,
            R.drawable.week_fri, R.drawable.week_sat, R.drawable.week_sun};

    /** Short day titles of the copy screens. */
    public static final int[] WEEKENDS_SHORT = {
            R.drawable.week_short_mon, R.drawable.week_short_tue, R.drawable.week_short_wed,
            R.drawable.week_short_thu, R.drawable.week_short_fri, R.drawable.week_short_sat,
            R.drawable.week_short_sun};

    /** Day marks of the week schedule for a day without limitation times. */
    public static final int[] ITEMS_EMPTY = {
            R.drawable.day_items_empty_mon, R.drawable.day_items_empty_tue, R.drawable.day_items_empty_wed,
            R.drawable.day_items_empty_thu, R.drawable.day_items_empty_fri, R.drawable.day_items_empty_sat,
            R.drawable.day_items_empty_sun};

    /** Day marks of the week schedule for a day with limitation times. */
    public static final int[] ITEMS_EXIST = {
            R.drawable.day_items_exist_mon, R.drawable.day_items_exist_tue, R.drawable.day_items_exist_wed,
            R.drawable.day_items_exist_thu, R.drawable.day_items_exist_fri, R.drawable.day_items_exist_sat,
            R.drawable.day_items_exist_sun};
}

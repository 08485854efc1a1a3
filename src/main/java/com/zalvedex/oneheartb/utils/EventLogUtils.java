package com.zalvedex.oneheartb.utils;

import android.app.usage.UsageEvents;
import android.content.Context;

import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.utils.db.DataUtils;

/**
 * Writes event log entries stamped with the current time, and names system usage events with the
 * event codes of {@link EventLog}.
 */
public class EventLogUtils {

    private static final String TAG = "EventLogUtils";

    public static void saveCurrentTimeEventLog(Context context, String evType, String ext) {
        EventLog eventLog = new EventLog(evType, String.valueOf(System.currentTimeMillis()), ext);
        boolean saved = DataUtils.saveEventLog(context, eventLog);
        L.d(TAG, "save " + evType + " (" + ext + "): " + saved);
    }

    /** The app rules changed. */
    public static void saveAppRulesEventLog(Context context) {
        saveCurrentTimeEventLog(context, EventLog.APP_RULES, null);
    }

    /** The time rules changed. */
    public static void saveTimeRulesEventLog(Context context) {
        saveCurrentTimeEventLog(context, EventLog.TIME_RULES, null);
    }

    /** The code of a {@link UsageEvents.Event} type; a type without a code gives its number. */
    public static String getTypeFromUsageEvent(int eventType) {
        switch (eventType) {
            case UsageEvents.Event.NONE:
                return EventLog.APP_NONE;
            case UsageEvents.Event.MOVE_TO_FOREGROUND:
                return EventLog.APP_START;
            case UsageEvents.Event.MOVE_TO_BACKGROUND:
                return EventLog.APP_END;
            case UsageEvents.Event.END_OF_DAY:
                return EventLog.END_OF_DAY;
            case UsageEvents.Event.CONTINUE_PREVIOUS_DAY:
                return EventLog.CONTINUE_PREVIOUS_DAY;
            case UsageEvents.Event.CONFIGURATION_CHANGE:
                return EventLog.CONFIGURATION_CHANGE;
            case UsageEvents.Event.SYSTEM_INTERACTION:
                return EventLog.SYSTEM_INTERACTION;
            case UsageEvents.Event.USER_INTERACTION:
                return EventLog.USER_INTERACTION;
            case UsageEvents.Event.SCREEN_INTERACTIVE:
                return EventLog.SCREEN_ON;
            case UsageEvents.Event.SCREEN_NON_INTERACTIVE:
                return EventLog.SCREEN_LOCK;
            case UsageEvents.Event.KEYGUARD_HIDDEN:
                return EventLog.SCREEN_UNLOCK;
            case UsageEvents.Event.DEVICE_SHUTDOWN:
                return EventLog.DEVICE_END;
            case UsageEvents.Event.DEVICE_STARTUP:
                return EventLog.DEVICE_START;
            default:
                return String.valueOf(eventType);
        }
    }
}

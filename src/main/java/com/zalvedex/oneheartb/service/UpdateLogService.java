package com.zalvedex.oneheartb.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

/**
 * Keeps the phone's usage events (apps started and ended, screen on and off, ...) since its last
 * run as event logs, then stops. Started when user mode begins, on Android 6.0 and later.
 */
@TargetApi(Build.VERSION_CODES.M)
public class UpdateLogService extends Service {

    private static final String TAG = "UpdateLogService";
    private static final String LAST_TIME = "last usage event log time";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                long start = PreferencesUtils.getLong(context, LAST_TIME, end - 24 * 60 * 60 * 1000L);
                UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                int count = 0;
                if (manager != null) {
                    UsageEvents events = manager.queryEvents(start, end);
                    while (events != null && events.hasNextEvent()) {
                        UsageEvents.Event event = new UsageEvents.Event();
                        events.getNextEvent(event);
                        DataUtils.saveEventLog(context, new EventLog(EventLogUtils.getTypeFromUsageEvent(
                                event.getEventType()), Long.toString(event.getTimeStamp()), event.getPackageName()));
                        count++;
                    }
                }
                PreferencesUtils.putLong(context, LAST_TIME, end);
                L.i(TAG, "usage events kept: " + count);
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

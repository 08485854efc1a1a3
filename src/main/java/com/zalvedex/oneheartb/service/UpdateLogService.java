package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

/**
 * Started (Android 6.0 and later) when the child's phone enters user mode: copies the phone's
 * usage events since the last copy ("last_uoload_log_date", today's start when none) into the
 * event log, as ShowUploadEventLogsActivity reads them, and stops.
 */
public class UpdateLogService extends Service {
    private static final String TAG = "UpdateLogService";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateLog();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void updateLog() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long timeEnd = System.currentTimeMillis();
        long timeStart = PreferencesUtils.getLong(this, "last_uoload_log_date", 0L);
        if (0 == timeStart) {
            timeStart = TimeUtils.getTodayZeroClockStamp();
        }
        int count = 0;
        UsageEvents usageEvents = usageStatsManager == null ? null : usageStatsManager.queryEvents(timeStart, timeEnd);
        while (usageEvents != null && usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            String evType = EventLogUtils.getTypeFromUsageEvent(event.getEventType());
            if (DataUtils.saveEventLog(this, new EventLog(evType, Long.toString(event.getTimeStamp()), event.getPackageName()))) {
                count++;
            }
        }
        PreferencesUtils.putLong(this, "last_uoload_log_date", timeEnd);
        L.d(TAG, count + " usage events logged");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.json.serializer.JsonSerializer;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.UserBLog;
import com.zalvedex.oneheartb.bean.UserBLogInfo;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Started with student mode (Android 6.0 and later): uploads the event log when started and then
 * once a day, as ShowUploadEventLogsActivity shows it: the stored events of the last two days and
 * the phone's usage events since the last upload, grouped by day. After an upload it keeps the
 * upload time ("last_uoload_log_date", where the next usage events start) and deletes the stored
 * events older than the two days.
 */
public class UpdateLogService extends Service {
    private static final String TAG = "UpdateLogService";
    private static final long UPLOAD_INTERVAL = 24 * 60 * 60 * 1000L;

    private final Handler handler = new Handler();
    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            uploadLogs();
            handler.postDelayed(this, UPLOAD_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(upload);
        handler.post(upload);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(upload);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadLogs() {
        final long uploadTime = System.currentTimeMillis();
        final long window = TimeUtils.getTodayZeroClockStamp() - 172800000L;
        final List<EventLog> stored = DataUtils.queryAllEventLogs(this);

        Map<String, List<EventLog>> days = new LinkedHashMap<String, List<EventLog>>();
        List<EventLog> events = new ArrayList<EventLog>();
        if (stored != null) {
            events.addAll(stored);
        }
        events.addAll(usageEvents(this, uploadTime));
        for (EventLog event : events) {
            long time = Long.parseLong(event.getEvTime());
            if (time >= window) {
                String day = TimeUtils.getDate(time);
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<EventLog>());
                }
                days.get(day).add(new EventLog(event.getEvType(), TimeUtils.getTime(time), event.getExt()));
            }
        }
        UserBLog log = new UserBLog();
        UserBRule user = DataUtils.queryUserBRule(this);
        if (user != null) {
            log.setUserId(user.getUserId());
        }
        List<UserBLogInfo> dayLogList = new ArrayList<UserBLogInfo>();
        for (Map.Entry<String, List<EventLog>> day : days.entrySet()) {
            UserBLogInfo info = new UserBLogInfo();
            info.setLogDate(day.getKey());
            info.setEventLogList(day.getValue());
            dayLogList.add(info);
        }
        log.setDayLogList(dayLogList);
        List<UserBLog> logs = new ArrayList<UserBLog>();
        logs.add(log);

        Api.uploadEventLogs(JsonSerializer.toJson(logs), new BaseHttpPostHandler() {
            @Override
            public String start() {
                return "app/uploadEventLogs";
            }

            @Override
            public AckBase ansyJson(String json) {
                return JSONUtils.parser(json, AckBase.class);
            }

            @Override
            public void success(AckBase ack) {
                if (ack.getStatus() != 200) {
                    L.d(TAG, "logs not uploaded: " + ack.getMsg());
                    return;
                }
                PreferencesUtils.putLong(UpdateLogService.this, "last_uoload_log_date", uploadTime);
                if (stored != null) {
                    for (EventLog event : stored) {
                        if (Long.parseLong(event.getEvTime()) < window) {
                            DataUtils.deleteEventLog(UpdateLogService.this, event);
                        }
                    }
                }
            }

            @Override
            public void failure(int statusCode, int errorMsg) {
                L.d(TAG, "logs not uploaded: " + statusCode);
            }

            @Override
            public void finish() {
            }
        });
    }

    /** The phone's usage events from the last upload (else today's start) until now. */
    private static List<EventLog> usageEvents(Context context, long now) {
        List<EventLog> events = new ArrayList<EventLog>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return events;
        }
        long start = PreferencesUtils.getLong(context, "last_uoload_log_date", 0L);
        if (0 == start) {
            start = TimeUtils.getTodayZeroClockStamp();
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = manager.queryEvents(start, now);
        while (usageEvents != null && usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            events.add(new EventLog(EventLogUtils.getTypeFromUsageEvent(event.getEventType()),
                    Long.toString(event.getTimeStamp()), event.getPackageName()));
        }
        return events;
    }
}

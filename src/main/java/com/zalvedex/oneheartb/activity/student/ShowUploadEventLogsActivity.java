package com.zalvedex.oneheartb.activity.student;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.UserBLog;
import com.zalvedex.oneheartb.bean.UserBLogInfo;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import com.json.serializer.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 显示用户log.
 */
public class ShowUploadEventLogsActivity extends BaseActivity {
    @Bind(R.id.tv_eventlog_list)
    TextView tvEventLogsList;
    private MHandler handler = new MHandler();
    private  static String logJson;
    private static ArrayList<UserBLog> uploadLogs;

    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_upload_event_logs;
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void resume() {
        tvEventLogsList.setText("统计中……");
        new Thread(new Runnable() {
            @Override
            public void run() {
                buildUploadLogs();
                logJson = JsonSerializer.toJson(uploadLogs);
                if (TextUtils.isEmpty(logJson)) {
                    handler.sendEmptyMessage(0);
                }else {
                    logJson = logJson.replaceAll("evTime", "\n");
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void stop() {
    }

    class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what!=1) {
                tvEventLogsList.setText("无日志");
            }else {
                tvEventLogsList.setText(logJson);
            }
        }
    }

    public ShowUploadEventLogsActivity() {
        super();
    }

    /**
     * 组织封装上传数据
     */
    private void buildUploadLogs(){
         UserBLog user_b_log = new UserBLog();

         // user_id.
         List<UserBRule> userList = DataUtils.queryAllUserB(mContext);
         if (userList != null && 1 == userList.size() || userList!= null && userList.size()>1) {
             user_b_log.setUserId(userList.get(0).getUserId());
         }

         // dayLogList.
         List<UserBLogInfo> dayLogList = new ArrayList<UserBLogInfo>();
         Map<String, List<EventLog>> groupEventLogs = groupEventLogsByDate();
         for (String day : groupEventLogs.keySet()) {
            UserBLogInfo userBLogInfo = new UserBLogInfo();
            userBLogInfo.setLogDate(day);
            userBLogInfo.setEventLogList(groupEventLogs.get(day));
            dayLogList.add(userBLogInfo);
            userBLogInfo.setUserBLog(user_b_log);
         }
         user_b_log.setDayLogList(dayLogList);

        uploadLogs = new ArrayList<>();
        uploadLogs.add(user_b_log);
    }

    /**
     * 按照日志日期分组(分组后数据不用转JSON)
     * @return
     */
    private Map<String, List<EventLog>> groupEventLogsByDate() {
        List<EventLog> eventLogs = DataUtils.queryAllEventLogs(mContext);
        if (eventLogs == null) eventLogs = new ArrayList<>();


        // 增加查询UsageStats的event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<EventLog> usageStatLogs = getUsageEventLogs(mContext);
            if (!ListUtils.isEmpty(usageStatLogs)) {
                eventLogs.addAll(usageStatLogs);
            }
        }

        // 日志只上传保存最新2天的数据
        long latestDateWindow = TimeUtils.getTodayZeroClockStamp() - 172800000L;

        Map<String, List<EventLog>> eventLogsMap = new HashMap<>();
        // 依日期路由分组
        for (int i = 0; i < eventLogs.size(); i++) {
            EventLog log = eventLogs.get(i);

            String eventTime = log.getEvTime();
            String date = TimeUtils.getDate(Long.parseLong(eventTime));

            if (Long.parseLong(eventTime) >= latestDateWindow) {
                List<EventLog> dayLogList = eventLogsMap.get(date);
                if (dayLogList == null) {
                    dayLogList = new LinkedList<>();
                    eventLogsMap.put(date, dayLogList);
                }
                // 转换时间格式
                log.setEvTime(TimeUtils.getTime(Long.parseLong(log.getEvTime())));
                dayLogList.add(log);
            }
        }
        return eventLogsMap;
    }

    private ArrayList<EventLog> getUsageEventLogs(Context context) {
        ArrayList<EventLog> events = new ArrayList<>();
        int count = 0;
        int ignored = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

            long timeEnd = System.currentTimeMillis();
            long timeStart = PreferencesUtils.getLong(context, "last_uoload_log_date", 0L);
            if (0 == timeStart){
                timeStart = TimeUtils.getTodayZeroClockStamp();
            }

            L.d("EventLog", "日志起止时间：" +  TimeUtils.getTime(timeStart) + " ~ " + TimeUtils.getTime(timeEnd));

            UsageEvents usageEvents = usageStatsManager.queryEvents(timeStart, timeEnd);
            if (usageEvents.hasNextEvent()) {
                while (usageEvents.hasNextEvent()) {
                    UsageEvents.Event event = new UsageEvents.Event();
                    usageEvents.getNextEvent(event);
                    count++;
                    long timeStamp = event.getTimeStamp();
                    String packageName = event.getPackageName();
                    int eventType = event.getEventType();
                    String evType = EventLogUtils.getTypeFromUsageEvent(eventType);
                    Log.i(TAG, ".UsageEvents.Event : " + TimeUtils.getTime(timeStamp) + ", " + packageName + ", " + EventLogUtils.getTypeFromUsageEvent(eventType));

                    EventLog event1 = new EventLog(evType, Long.toString(timeStamp), packageName);
                    events.add(event1);
                    Log.i(TAG, count + ". add eventLog : " + event1);
                }
            }
        } else {
            Log.i(TAG, "SDK < 23, do not query usage events");
        }
        Log.i(TAG, "count=" + count);
        Log.i(TAG, "ignored=" + ignored);
        Log.i(TAG, "listSize=" + events.size());
        return events;
    }
}

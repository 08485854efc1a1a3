package com.zalvedex.oneheartb.activity.student;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowUploadEventLogsActivityTest extends BackendTest {

    @Test
    public void theRecordedEventsAndTodaysUsageAreListedByDayAndTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long old = TimeUtils.getTodayZeroClockStamp() - 3 * 86400000L;
        DataUtils.saveEventLog(app, new EventLog("BI", Long.toString(old), "long-ago"));
        EventLogUtils.saveCurrentTimeEventLog(app, "BI", "70001");
        EventLogUtils.saveTimeRulesEventLog(app);
        long used = System.currentTimeMillis() - 1000;
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("org.example.game", used, UsageEvents.Event.MOVE_TO_FOREGROUND);

        ShowUploadEventLogsActivity screen = Robolectric.buildActivity(ShowUploadEventLogsActivity.class).setup().get();
        final TextView list = (TextView) screen.findViewById(R.id.tv_eventlog_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"统计中……".equals(list.getText().toString());
            }
        });

        String text = list.getText().toString();
        assertTrue(text, text.contains("\"logDate\":\"" + TimeUtils.getDate(used) + "\""));
        int login = text.indexOf("\"evType\":\"BI\"");
        int rules = text.indexOf("\"evType\":\"TR\"");
        int usage = text.indexOf("\"evType\":\"PS\",\"\n\":\"" + TimeUtils.getTime(used) + "\",\"ext\":\"org.example.game\"");
        assertTrue(text, login >= 0 && login < rules && rules < usage);
        assertTrue(text, text.contains("\"ext\":\"70001\""));
        assertFalse(text, text.contains("long-ago"));
    }
}

package com.zalvedex.oneheartb.activity.rules;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.zalvedex.oneheartb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProtectionRulesScheduleSettingtimeActivityTest extends TimeRulesTest {

    private static final String WEEK = "[{\"day\":1,\"timeList\":["
            + "{\"day\":\"1\",\"type\":\"0\",\"startTime\":\"2200\",\"endTime\":\"0700\"},"
            + "{\"day\":\"1\",\"type\":\"1\",\"startTime\":\"1000\",\"endTime\":\"1100\"}]},"
            + "{\"day\":3,\"timeList\":[{\"day\":\"3\",\"type\":\"2\",\"startTime\":\"0800\",\"endTime\":\"1600\"}]}]";

    @Test
    public void theScheduleShowsTheServersWeekAndSavesTheEditedWeekOnTheServerAndThePhone() throws Exception {
        newUser("小明");
        serverWeek(WEEK);
        pushArrives();
        // the phone keeps the limit and school times; sleep times are not taken from pushes
        waitForLocalEntries("1:1:1000-1100", "3:2:0800-1600");
        backend.setServiceExpired(false);

        final ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        View monday = day(schedule, 0);
        assertEquals("22:00 ~ 07:00", sleep(monday));
        assertEquals(Collections.singletonList("10:00 ~ 11:00"), limits(monday));
        assertEquals("08:00 ~ 16:00", school(day(schedule, 2)));
        assertEquals(Collections.<String>emptyList(), limits(day(schedule, 1)));

        ListView windows = (ListView) monday.findViewById(R.id.lv_limitation);
        windows.getAdapter().getView(0, null, windows).findViewById(R.id.btn_delete_time).performClick();
        tap(schedule, R.id.btn_confirm);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return schedule.isFinishing();
            }
        });

        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1:0:2200-0700", "3:2:0800-1600"), serverEntries());
        pushArrives();
        waitForLocalEntries("3:2:0800-1600");
    }

    @Test
    public void anExpiredServiceKeepsTheEditedWeekOffTheServerWithTheExpiryDialog() throws Exception {
        newUser("小明");
        serverWeek(WEEK);
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        day(schedule, 0).findViewById(R.id.btn_slepp_delete).performClick();
        tap(schedule, R.id.btn_confirm);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.dialog_content) != null
                        && shadowOf(latest.findViewById(R.id.dialog_content).getBackground())
                        .getCreatedFromResId() == R.drawable.dialog_expire_bg;
            }
        });

        assertFalse(schedule.isFinishing());
        assertTrue(schedule.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(Arrays.asList("1:0:2200-0700", "1:1:1000-1100", "3:2:0800-1600"), serverEntries());
    }

    @Test
    public void anUnchangedFullWeekIsNotSentAndTheScreenCloses() throws Exception {
        newUser("小明");
        StringBuilder week = new StringBuilder("[");
        for (int day = 1; day <= 7; day++) {
            week.append(day > 1 ? "," : "").append("{\"day\":").append(day).append(",\"timeList\":[{\"day\":\"")
                    .append(day).append("\",\"type\":\"1\",\"startTime\":\"1200\",\"endTime\":\"1300\"}]}");
        }
        serverWeek(week.append("]").toString());
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        tap(schedule, R.id.btn_confirm);

        assertTrue(schedule.isFinishing());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (java.util.Map<String, String> action : backend.records("actions")) {
                    if ("10".equals(action.get("actionCode"))) {
                        return "提交时间规则未变化：true".equals(action.get("description"));
                    }
                }
                return false;
            }
        });
    }
}

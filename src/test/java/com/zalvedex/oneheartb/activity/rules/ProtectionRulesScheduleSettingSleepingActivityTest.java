package com.zalvedex.oneheartb.activity.rules;

import android.widget.CheckBox;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.TimeList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Sleep and school times: picked for one day, handed back to the week, copied to checked days. */
public class ProtectionRulesScheduleSettingSleepingActivityTest extends TimeRulesTest {

    private static List<String> days(List<TimeList> times) {
        List<String> days = new ArrayList<String>();
        for (TimeList time : times) {
            days.add(time.getDay() + ":" + time.getType() + ":" + time.getStartTime() + "-" + time.getEndTime());
        }
        return days;
    }

    @Test
    public void aPickedSleepTimeReturnsToItsDayAndCopyingGivesOneEntryPerCheckedDay() throws Exception {
        newUser("小明");
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        // Tuesday: 22:00 to 06:30, an end before the start, is taken as a night over midnight
        day(schedule, 1).findViewById(R.id.tv_setting_sleep).performClick();
        ProtectionRulesScheduleSettingSleepingActivity sleeping =
                openForResult(schedule, ProtectionRulesScheduleSettingSleepingActivity.class, 1);
        pick(sleeping, 22, 0, 6, 2);
        tap(sleeping, R.id.btn_confirm);
        assertEquals(1, handBack(schedule, sleeping));
        assertEquals("22:00 ~ 06:30", sleep(day(schedule, 1)));

        day(schedule, 1).findViewById(R.id.tv_copy_sleep_time).performClick();
        ProtectionRulesScheduleSettingCopySleepingActivity copy =
                openForResult(schedule, ProtectionRulesScheduleSettingCopySleepingActivity.class, 2);
        assertEquals("22:00 ~ 06:30", ((android.widget.TextView) copy.findViewById(R.id.tv_sleep_time)).getText().toString());
        ((CheckBox) copy.findViewById(R.id.cb_thursday)).setChecked(true);
        ((CheckBox) copy.findViewById(R.id.cb_sunday)).setChecked(true);
        tap(copy, R.id.btn_confirm);
        List<TimeList> copied = org.robolectric.Shadows.shadowOf(copy).getResultIntent()
                .getParcelableArrayListExtra("sleep_time_list");
        assertEquals(Arrays.asList("2:0:2200-0630", "4:0:2200-0630", "7:0:2200-0630"), days(copied));
        assertEquals(2, handBack(schedule, copy));

        assertEquals("22:00 ~ 06:30", sleep(day(schedule, 3)));
        assertEquals("22:00 ~ 06:30", sleep(day(schedule, 6)));
        assertEquals("", sleep(day(schedule, 0)));
    }

    @Test
    public void schoolTimeTravelsUnderItsOwnCodesAndACopyOverwritesOnlyTheCheckedDaysSchoolTime() throws Exception {
        newUser("小明");
        serverWeek("[{\"day\":3,\"timeList\":["
                + "{\"day\":\"3\",\"type\":\"2\",\"startTime\":\"0800\",\"endTime\":\"1600\"},"
                + "{\"day\":\"3\",\"type\":\"1\",\"startTime\":\"1800\",\"endTime\":\"1900\"}]},"
                + "{\"day\":5,\"timeList\":[{\"day\":\"5\",\"type\":\"2\",\"startTime\":\"0900\",\"endTime\":\"1500\"}]}]");
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        day(schedule, 0).findViewById(R.id.tv_setting_school).performClick();
        ProtectionRulesScheduleSettingSleepingActivity school =
                openForResult(schedule, ProtectionRulesScheduleSettingSleepingActivity.class, 2);
        pick(school, 7, 3, 16, 1);
        tap(school, R.id.btn_confirm);
        assertEquals(11, handBack(schedule, school));
        assertEquals("07:45 ~ 16:15", school(day(schedule, 0)));
        assertEquals("", sleep(day(schedule, 0)));

        // the copy starts with the source day checked; unchecking it leaves only Wednesday
        day(schedule, 0).findViewById(R.id.tv_copy_school_time).performClick();
        ProtectionRulesScheduleSettingCopySleepingActivity copy =
                openForResult(schedule, ProtectionRulesScheduleSettingCopySleepingActivity.class, 2);
        ((CheckBox) copy.findViewById(R.id.cb_monday)).setChecked(false);
        ((CheckBox) copy.findViewById(R.id.cb_wednesday)).setChecked(true);
        tap(copy, R.id.btn_confirm);
        assertEquals(22, handBack(schedule, copy));

        assertEquals("07:45 ~ 16:15", school(day(schedule, 2)));
        assertEquals(java.util.Collections.singletonList("18:00 ~ 19:00"), limits(day(schedule, 2)));
        assertEquals("09:00 ~ 15:00", school(day(schedule, 4)));
        assertEquals("07:45 ~ 16:15", school(day(schedule, 0)));
    }
}

package com.zalvedex.oneheartb.activity.rules;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.TimeList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Limit windows: added for a weekday, copied to other days, a day's windows edited. */
public class ProtectionRulesScheduleSettingLimitaActivityTest extends TimeRulesTest {

    private static final String MONDAY_WINDOW = "[{\"day\":1,\"timeList\":["
            + "{\"day\":\"1\",\"type\":\"1\",\"startTime\":\"1000\",\"endTime\":\"1100\"}]}]";

    private static List<String> shown(ListView list) {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_limitation_time))
                    .getText().toString());
        }
        return shown;
    }

    @Test
    public void aWindowIsAddedToItsWeekdayAndCopiedToTheCheckedDays() throws Exception {
        newUser("小明");
        serverWeek(MONDAY_WINDOW);
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        day(schedule, 0).findViewById(R.id.tv_setting_limtation).performClick();
        ProtectionRulesScheduleSettingAddLimitaActivity add =
                openForResult(schedule, ProtectionRulesScheduleSettingAddLimitaActivity.class, 4);
        pick(add, 9, 0, 9, 3);
        tap(add, R.id.btn_confirm);
        assertEquals(4, handBack(schedule, add));
        assertEquals(Arrays.asList("10:00 ~ 11:00", "09:00 ~ 09:45"), limits(day(schedule, 0)));

        day(schedule, 0).findViewById(R.id.tv_copy_time).performClick();
        ProtectionRulesScheduleSettingCopyLimitActivity copy =
                openForResult(schedule, ProtectionRulesScheduleSettingCopyLimitActivity.class, 2);
        assertEquals("10:00 ~ 11:00\n09:00 ~ 09:45",
                ((TextView) copy.findViewById(R.id.tv_sleep_time)).getText().toString());
        ((CheckBox) copy.findViewById(R.id.cb_friday)).setChecked(true);
        tap(copy, R.id.btn_confirm);
        assertEquals(5, handBack(schedule, copy));

        assertEquals(Arrays.asList("10:00 ~ 11:00", "09:00 ~ 09:45"), limits(day(schedule, 4)));
        assertEquals(Arrays.asList("10:00 ~ 11:00", "09:00 ~ 09:45"), limits(day(schedule, 0)));
        assertEquals(Collections.<String>emptyList(), limits(day(schedule, 1)));
    }

    @Test
    public void aWindowThatDoesNotEndAfterItStartsIsRefusedAndAnExistingOneIsNotAddedTwice() throws Exception {
        newUser("小明");
        serverWeek(MONDAY_WINDOW);
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();

        day(schedule, 0).findViewById(R.id.tv_setting_limtation).performClick();
        ProtectionRulesScheduleSettingAddLimitaActivity add =
                openForResult(schedule, ProtectionRulesScheduleSettingAddLimitaActivity.class, 4);
        pick(add, 11, 0, 10, 0);
        tap(add, R.id.btn_confirm);
        assertFalse(add.isFinishing());
        assertEquals("起始时间不能等于或大于终止时间",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        pick(add, 10, 0, 11, 0);
        tap(add, R.id.btn_confirm);
        assertEquals(4, handBack(schedule, add));
        assertEquals("此时间段已经存在，无需重复添加", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("10:00 ~ 11:00"), limits(day(schedule, 0)));
    }

    @Test
    public void editingADaysWindowsHandsTheListBackWithCode3() throws Exception {
        newUser("小明");
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProtectionRulesScheduleSettingLimitaActivity.class);
        open.putExtra("nikename", nickname);
        open.putExtra("groupPosition", 4);
        open.putExtra("limita_time_list", new ArrayList<TimeList>(Arrays.asList(time("5", "0", "2200", "0600"),
                time("5", "1", "0800", "0900"), time("5", "1", "1300", "1400"))));
        ProtectionRulesScheduleSettingLimitaActivity edit =
                Robolectric.buildActivity(ProtectionRulesScheduleSettingLimitaActivity.class, open).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.list_limita);
        assertEquals(Arrays.asList("08:00 ~ 09:00", "13:00 ~ 14:00"), shown(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete_time).performClick();
        tap(edit, R.id.ibt_add);
        ProtectionRulesScheduleSettingAddLimitaActivity add =
                openForResult(edit, ProtectionRulesScheduleSettingAddLimitaActivity.class, 4);
        pick(add, 18, 2, 19, 0);
        tap(add, R.id.btn_confirm);
        assertEquals(4, handBack(edit, add));
        assertEquals(Arrays.asList("13:00 ~ 14:00", "18:30 ~ 19:00"), shown(list));

        // changed windows offer the copy first; "no" hands the day's list back
        tap(edit, R.id.bt_return);
        Dialog offer = ShadowDialog.getLatestDialog();
        Button no = (Button) offer.findViewById(R.id.negativeButton);
        assertEquals("否", no.getText().toString());
        no.performClick();
        assertTrue(edit.isFinishing());
        assertEquals(3, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("5", result.getStringExtra("groupPosition"));

        schedule.onActivityResult(3, 3, result);
        assertEquals(Arrays.asList("13:00 ~ 14:00", "18:30 ~ 19:00"), limits(day(schedule, 4)));
    }

    @Test
    public void acceptingTheCopyOfferPassesTheCopiedWindowsOnWithCode5() throws Exception {
        newUser("小明");
        ProtectionRulesScheduleSettingtimeActivity schedule = scheduleScreen();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProtectionRulesScheduleSettingLimitaActivity.class);
        open.putExtra("groupPosition", 0);
        open.putExtra("limita_time_list", new ArrayList<TimeList>(Arrays.asList(time("1", "1", "0800", "0900"),
                time("1", "1", "1300", "1400"))));
        ProtectionRulesScheduleSettingLimitaActivity edit =
                Robolectric.buildActivity(ProtectionRulesScheduleSettingLimitaActivity.class, open).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.list_limita);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_delete_time).performClick();

        tap(edit, R.id.bt_return);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ProtectionRulesScheduleSettingCopyLimitActivity copy =
                openForResult(edit, ProtectionRulesScheduleSettingCopyLimitActivity.class, 2);
        ((CheckBox) copy.findViewById(R.id.cb_wednesday)).setChecked(true);
        tap(copy, R.id.btn_confirm);
        assertEquals(5, handBack(edit, copy));

        assertTrue(edit.isFinishing());
        assertEquals(5, shadowOf(edit).getResultCode());
        schedule.onActivityResult(3, 5, shadowOf(edit).getResultIntent());
        assertEquals(Collections.singletonList("08:00 ~ 09:00"), limits(day(schedule, 0)));
        assertEquals(Collections.singletonList("08:00 ~ 09:00"), limits(day(schedule, 2)));
    }
}

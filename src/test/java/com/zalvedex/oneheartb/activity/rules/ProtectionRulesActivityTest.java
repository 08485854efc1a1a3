package com.zalvedex.oneheartb.activity.rules;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.push.handler.DataUpdate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The parent's rules screen of one child: the self-reminder switch (rule mode) and its two entries. */
public class ProtectionRulesActivityTest extends TimeRulesTest {

    private int reported(String actionCode) {
        int count = 0;
        for (Map<String, String> action : backend.records("actions")) {
            if (actionCode.equals(action.get("actionCode"))) {
                count++;
            }
        }
        return count;
    }

    /** The report is sent beside the rule mode request and may arrive after its answer. */
    private void waitForReports(final String actionCode, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported(actionCode) == count;
            }
        });
    }

    private void waitForRuleMode(final int mode) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUpdate.getRuleMode(RuntimeEnvironment.getApplication(), userId) == mode;
            }
        });
    }

    @Test
    public void theSelfReminderSwitchSetsTheRuleModeOnTheServerAndThenOnThePhone() throws Exception {
        newUser("小明");
        ProtectionRulesActivity rules = rulesScreen();
        assertEquals("小明", ((TextView) rules.findViewById(R.id.tv_user_b_name)).getText().toString());
        CheckBox reminder = (CheckBox) rules.findViewById(R.id.switch_set_alert);
        assertFalse(reminder.isChecked());

        reminder.performClick();
        waitForRuleMode(1);
        waitForReports("1040", 1);

        // opened again the switch shows the stored mode without sending it back
        reminder = (CheckBox) rulesScreen().findViewById(R.id.switch_set_alert);
        assertTrue(reminder.isChecked());
        reminder.performClick();
        waitForRuleMode(0);
        waitForReports("1040", 2);
    }

    @Test
    public void aRuleModeTheServerRefusesShowsItsMessageAndIsNotStored() throws Exception {
        // a child the server does not know
        UserBRule child = new UserBRule();
        child.setUserId("99999");
        child.setLimitTimeList(new ArrayList<UserBLimitTime>());
        child.setUserAppList(new ArrayList<UserBApp>());
        onThePhone(child, "小明");
        ProtectionRulesActivity rules = rulesScreen();

        rules.findViewById(R.id.switch_set_alert).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.message) != null;
            }
        });

        assertEquals("no such user",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(-1, DataUpdate.getRuleMode(rules, userId));
    }

    @Test
    public void theEntriesOpenTheAppRulesAndTheEditableTimeRulesOfTheUser() throws Exception {
        newUser("小明");
        ProtectionRulesActivity rules = rulesScreen();

        tap(rules, R.id.ll_set_apps);
        Intent apps = nextStarted(rules);
        assertEquals(UpdateChooseAppActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals(userId, apps.getStringExtra("userId"));

        tap(rules, R.id.ll_set_times);
        Intent times = nextStarted(rules);
        assertEquals(ProtectionRulesScheduleSettingtimeActivity.class.getName(), times.getComponent().getClassName());
        assertEquals(userId, times.getStringExtra("userId"));
        assertFalse(times.getBooleanExtra("rules read only", true));
    }
}

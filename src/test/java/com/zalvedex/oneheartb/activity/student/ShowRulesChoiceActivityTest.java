package com.zalvedex.oneheartb.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingtimeActivity;
import com.zalvedex.oneheartb.activity.rules.TimeRulesTest;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rule-choice screens on the child's phone: they open the time rules or the app rules to be read. */
public class ShowRulesChoiceActivityTest extends TimeRulesTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theMainPagesRuleChoiceOpensTheTimeRulesPageOrTheAppRulesReadOnly() throws Exception {
        newUser("小明");
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainInfoActivity.class);
        main.putExtra("START_SERVICE_STATUS", true);
        Activity mainPage = open(MainInfoActivity.class, main);
        mainPage.findViewById(R.id.ll_show_rule).performClick();
        Intent choice = nextStarted(mainPage);
        assertEquals(com.zalvedex.oneheartb.activity.alert.ShowRulesChoiceActivity.class.getName(),
                choice.getComponent().getClassName());
        String page = choice.getStringExtra("load web url");
        assertTrue(page.contains("userid=" + userId));

        Activity rules = open(com.zalvedex.oneheartb.activity.alert.ShowRulesChoiceActivity.class, choice);
        rules.findViewById(R.id.btn_time_rules).performClick();
        Intent web = shadowOf(rules).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("load web url"));
        assertTrue(PreferencesUtils.getBoolean(rules, "rules read only", false));
        assertTrue(rules.isFinishing());

        rules = open(com.zalvedex.oneheartb.activity.alert.ShowRulesChoiceActivity.class, choice);
        rules.findViewById(R.id.btn_app_rules).performClick();
        Intent apps = shadowOf(rules).getNextStartedActivity();
        assertEquals(UpdateChooseAppActivity.class.getName(), apps.getComponent().getClassName());
        assertTrue(apps.getBooleanExtra("rules read only", false));
    }

    @Test
    public void theStudentRuleChoiceOpensTheUsersWeekReadOnlyOrItsAppRules() throws Exception {
        newUser("小明");
        serverWeek("[{\"day\":1,\"timeList\":[{\"day\":\"1\",\"type\":\"0\",\"startTime\":\"2100\",\"endTime\":\"0630\"}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowRulesChoiceActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);

        Activity choice = open(ShowRulesChoiceActivity.class, intent);
        tap(choice, R.id.btn_time_rules);
        Intent times = shadowOf(choice).getNextStartedActivity();
        assertEquals(ProtectionRulesScheduleSettingtimeActivity.class.getName(), times.getComponent().getClassName());
        assertTrue(times.getBooleanExtra("hide temp rule", false));
        assertTrue(choice.isFinishing());

        Activity week = open(ProtectionRulesScheduleSettingtimeActivity.class, times);
        waitUntilLoaded();
        assertEquals(View.GONE, week.findViewById(R.id.btn_confirm).getVisibility());
        View monday = day(week, 0);
        assertEquals("21:00 ~ 06:30", sleep(monday));
        assertEquals(View.GONE, monday.findViewById(R.id.ll_setting).getVisibility());
        assertEquals(View.GONE, monday.findViewById(R.id.btn_slepp_delete).getVisibility());

        choice = open(ShowRulesChoiceActivity.class, intent);
        tap(choice, R.id.btn_app_rules);
        Intent apps = shadowOf(choice).getNextStartedActivity();
        assertEquals(UpdateChooseAppActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals(userId, apps.getStringExtra("userId"));
        assertTrue(apps.getBooleanExtra("rules read only", false));
    }
}

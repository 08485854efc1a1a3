package com.zalvedex.oneheartb.activity.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFlowTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void addStep(String name, String action, String packageName, String activityName) {
        Map<String, Object> step = new LinkedHashMap<String, Object>();
        step.put("stepName", name);
        step.put("stepDesc", name);
        step.put("action", action);
        step.put("packageName", packageName);
        step.put("activityName", activityName);
        backend.policy(Build.MODEL).settingSteps.add(step);
    }

    /** Opens the start page, which asks the server for this phone's setting steps. */
    private StartSettingActivity startSetting() throws Exception {
        final List<SettingItemRecord> before = SettingItemList.getData();
        StartSettingActivity start = Robolectric.buildActivity(StartSettingActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SettingItemList.getData() != before;
            }
        });
        return start;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private int activeSteps() {
        return PreferencesUtils.getInt(app, "active_steps", -999);
    }

    @Test
    public void eachSettingStepAdvancesTheCounterUntilTheRulesPage() throws Exception {
        addStep("开启无障碍", Settings.ACTION_ACCESSIBILITY_SETTINGS, null, null);
        addStep("允许自启动", null, "com.vendor.safe", "com.vendor.safe.AutoStartList");
        MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
        StartSettingActivity start = startSetting();
        assertEquals(2, SettingItemList.getDataLength());

        start.findViewById(R.id.btn_start_setting).performClick();
        assertEquals(0, activeSteps());
        Intent next = shadowOf(start).getNextStartedActivity();

        SettingGuideActivity guide = open(SettingGuideActivity.class, next);
        assertEquals("开启无障碍", ((TextView) guide.findViewById(R.id.tv_setting_title)).getText().toString());
        guide.findViewById(R.id.btn_go_setting).performClick();
        Intent setting = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, setting.getAction());
        shadowOf(guide).receiveResult(setting, Activity.RESULT_OK, null);

        SettingsSecondActivity second = open(SettingsSecondActivity.class, shadowOf(guide).getNextStartedActivity());
        assertEquals(1, activeSteps());
        assertEquals("2", ((TextView) second.findViewById(R.id.tv_total_count)).getText().toString());
        second.findViewById(R.id.btn_go_setting).performClick();

        guide = open(SettingGuideActivity.class, shadowOf(second).getNextStartedActivity());
        assertEquals("允许自启动", ((TextView) guide.findViewById(R.id.tv_setting_title)).getText().toString());
        guide.findViewById(R.id.btn_go_setting).performClick();
        setting = shadowOf(guide).getNextStartedActivity();
        assertEquals(new ComponentName("com.vendor.safe", "com.vendor.safe.AutoStartList"), setting.getComponent());
        shadowOf(guide).receiveResult(setting, Activity.RESULT_OK, null);

        second = open(SettingsSecondActivity.class, shadowOf(guide).getNextStartedActivity());
        assertEquals(2, activeSteps());
        second.findViewById(R.id.btn_go_setting).performClick();
        Intent rules = shadowOf(second).getNextStartedActivity();
        assertEquals(UpdateChooseAppActivity.class.getName(), rules.getComponent().getClassName());
        assertFalse(rules.getBooleanExtra("rules read only", true));

        // the step page still opens once every step is done
        second = Robolectric.buildActivity(SettingsSecondActivity.class).setup().get();
        assertEquals(2, activeSteps());
    }

    @Test
    public void backOnAStepPageRedoesThatStep() throws Exception {
        addStep("开启无障碍", Settings.ACTION_ACCESSIBILITY_SETTINGS, null, null);
        addStep("允许自启动", null, "com.vendor.safe", "com.vendor.safe.AutoStartList");
        startSetting();
        PreferencesUtils.putInt(app, "active_steps", 1);
        SettingsSecondActivity second = Robolectric.buildActivity(SettingsSecondActivity.class).setup().get();
        assertEquals(2, activeSteps());

        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button yes = (Button) dialog.findViewById(R.id.positiveButton);
        assertEquals("是", yes.getText().toString());
        yes.performClick();

        assertEquals(1, activeSteps());
        assertEquals(SettingGuideActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStepMarkedAsTheRulesStepLeadsToTheRulesRightAfterIt() throws Exception {
        addStep("设置规则", null, null, null);
        backend.policy(Build.MODEL).settingSteps.get(0).put("stepOrder", "2130");
        backend.policy(Build.MODEL).settingSteps.get(0).put("note", "2131");
        addStep("允许自启动", null, "com.vendor.safe", "com.vendor.safe.AutoStartList");
        startSetting();
        PreferencesUtils.putInt(app, "active_steps", 0);
        SettingsSecondActivity second = Robolectric.buildActivity(SettingsSecondActivity.class).setup().get();

        second.findViewById(R.id.btn_go_setting).performClick();

        assertEquals(UpdateChooseAppActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopeningTheStartPageGoesOnAtTheStoredStep() throws Exception {
        addStep("开启无障碍", Settings.ACTION_ACCESSIBILITY_SETTINGS, null, null);
        addStep("允许自启动", null, "com.vendor.safe", "com.vendor.safe.AutoStartList");
        startSetting();

        PreferencesUtils.putInt(app, "active_steps", 1);
        StartSettingActivity start = Robolectric.buildActivity(StartSettingActivity.class).setup().get();
        assertEquals(SettingGuideActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        PreferencesUtils.putInt(app, "active_steps", 2);
        start = Robolectric.buildActivity(StartSettingActivity.class).setup().get();
        assertEquals(UpdateChooseAppActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // a finished activation stays on the start page
        PreferencesUtils.putBoolean(app, "activation finish", true);
        start = Robolectric.buildActivity(StartSettingActivity.class).setup().get();
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertEquals(-1, activeSteps());
    }

    @Test
    public void withoutStepsTheEndPageBindsThePushAndOpensTheMainPage() throws Exception {
        StartSettingActivity start = startSetting();
        assertEquals(0, SettingItemList.getDataLength());

        start.findViewById(R.id.btn_start_setting).performClick();
        assertEquals(UpdateChooseAppActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("NO_NEED_SETTING", MApplication.gainData("CURRENT_ACTIVE_MODE"));

        // the rules were set and activation marked finished; the start page now ends the flow
        PreferencesUtils.putBoolean(app, "activation finish", true);
        ShadowLooper.idleMainLooper();
        start.findViewById(R.id.btn_start_setting).performClick();
        final EndSettingActivity end = open(EndSettingActivity.class, shadowOf(start).getNextStartedActivity());
        assertEquals("激 活 学 生 模 式", ((TextView) end.findViewById(R.id.tv_activate_title)).getText().toString());

        end.findViewById(R.id.btn_end_setting).performClick();

        assertEquals(MainInfoActivity.class.getName(), nextStarted(end).getComponent().getClassName());
        String imei = PreferencesUtils.getString(app, "imei of phone");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> device = backend.deviceState(PreferencesUtils.getString(app, "imei of phone"));
                return device != null && device.get("registrationId") != null && (Boolean) device.get("sysAlertShown");
            }
        });
        Map<String, Object> device = backend.deviceState(imei);
        assertEquals(JPushInterface.getRegistrationID(app), device.get("registrationId"));
        assertEquals(imei, device.get("alias"));
        assertEquals("1#" + imei, device.get("tag"));
        assertTrue(PreferencesUtils.getBoolean(app, "activation finish"));
    }

    @Test
    public void reSettingTheManagedModeEndsAtTheParentHomeAndAnActivationAtTheChildsMainPage() throws Exception {
        MApplication.getInstance().setServiceMode(129);
        MApplication.assignData("CURRENT_ACTIVE_MODE", "KEEP_ALIVE_MODE");
        EndSettingActivity end = Robolectric.buildActivity(EndSettingActivity.class).setup().get();
        assertEquals("重 新 激 活", ((TextView) end.findViewById(R.id.tv_activate_title)).getText().toString());

        end.findViewById(R.id.btn_end_setting).performClick();

        assertEquals(ParentHomeActivity.class.getName(), nextStarted(end).getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> device = backend.deviceState(PreferencesUtils.getString(app, "imei of phone"));
                return device != null && (Boolean) device.get("sysAlertShown");
            }
        });
        assertEquals(null, backend.deviceState(PreferencesUtils.getString(app, "imei of phone")).get("registrationId"));

        // an activation whose rules were set before ends at the child's main page
        MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
        end = Robolectric.buildActivity(EndSettingActivity.class).setup().get();
        end.findViewById(R.id.btn_end_setting).performClick();
        assertEquals(MainInfoActivity.class.getName(), nextStarted(end).getComponent().getClassName());
    }
}

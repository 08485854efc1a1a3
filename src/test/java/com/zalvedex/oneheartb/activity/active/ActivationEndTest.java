package com.zalvedex.oneheartb.activity.active;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.BinderClicks;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;
import com.zalvedex.oneheartb.service.BaseSettingsService;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.service.UpdateLogService;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivationEndTest extends BackendTest {

    @Rule
    public final BinderClicks binderClicks = new BinderClicks();

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void leaveUserMode() {
        RuntimeService.setFlag(false);
    }

    private void saveChild(String userId) {
        UserBRule child = new UserBRule();
        child.setUserId(userId);
        child.setLimitTimeList(new ArrayList<UserBLimitTime>());
        assertTrue(DataUtils.saveNewUserBRules(app, child));
    }

    /** A phone with device admin and a usage access settings screen. */
    private void phoneWithDeviceAdminAndUsageAccess() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN, true);
        ResolveInfo usageScreen = new ResolveInfo();
        usageScreen.activityInfo = new ActivityInfo();
        usageScreen.activityInfo.packageName = "com.android.settings";
        usageScreen.activityInfo.name = "com.android.settings.UsageAccess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageScreen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChildsPhoneEntersUserModeOnceItsSettingsAreMade() throws Exception {
        phoneWithDeviceAdminAndUsageAccess();
        backend.policy(Build.MODEL).pageMode = 1;
        backend.policy(Build.MODEL).filterPackages.add("com.vendor.toolbox");
        // the activation form stores the device code, which sends the request to the filter host
        PreferencesUtils.putString(app, "device code", "20002");
        saveChild("10001");
        ActivityController<UserDeviceActivatedActivity> controller = Robolectric.buildActivity(UserDeviceActivatedActivity.class).setup();
        final UserDeviceActivatedActivity activated = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesUtils.getInt(app, "filter_mode", -9) == 1;
            }
        });
        assertEquals(1, DataUtils.getFilterDeviceApps(app).size());
        assertEquals("com.vendor.toolbox", DataUtils.getFilterDeviceApps(app).get(0).getPackageName());
        assertEquals(View.GONE, activated.findViewById(R.id.layout_assistant).getVisibility());
        assertEquals(BaseSettingsService.class.getName(), shadowOf(activated).getNextStartedService().getComponent().getClassName());

        activated.findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activated).peekNextStartedActivity());

        ShadowLooper.idleMainLooper();
        activated.findViewById(R.id.btn_active_device_manage).performClick();
        Intent addAdmin = shadowOf(activated).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, addAdmin.getAction());
        assertEquals(new ComponentName(app, ActivateDeviceAdminReceiver.class),
                addAdmin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, ActivateDeviceAdminReceiver.class));
        controller.pause().resume();
        assertEquals("已激活", text(activated, R.id.tv_active_status));

        ShadowLooper.idleMainLooper();
        activated.findViewById(R.id.btn_open_usage).performClick();
        Intent usage = shadowOf(activated).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activated).receiveResult(usage, Activity.RESULT_OK, null);
        assertEquals("已设置", text(activated, R.id.tv_usage_status));

        ShadowLooper.idleMainLooper();
        activated.findViewById(R.id.btn_next).performClick();

        Intent chooseApps = shadowOf(activated).getNextStartedActivity();
        assertEquals(ProtectionChooseAppActivity.class.getName(), chooseApps.getComponent().getClassName());
        assertEquals("10001", chooseApps.getStringExtra("userId"));
        assertTrue(PreferencesUtils.getBoolean(app, "first of login a"));
        assertTrue(activated.isFinishing());
        assertEquals(BaseSettingsService.class.getName(), shadowOf(activated).getNextStoppedService().getComponent().getClassName());
        Set<String> started = new HashSet<String>();
        Intent service;
        while ((service = shadowOf(activated).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(RuntimeService.class.getName()));
        assertTrue(started.contains(UpdateLogService.class.getName()));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserBAvailableId available = DataUtils.getLastUserBAvailableId(app);
                return available != null && "10001".equals(available.getUserId()) && !available.isFlag();
            }
        });
    }

    @Test
    public void theBasicModeAlsoNeedsAccessibility() throws Exception {
        phoneWithDeviceAdminAndUsageAccess();
        PreferencesUtils.putInt(app, "filter_mode", 0);
        saveChild("10001");
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, ActivateDeviceAdminReceiver.class));
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<UserDeviceActivatedActivity> controller = Robolectric.buildActivity(UserDeviceActivatedActivity.class).setup();
        UserDeviceActivatedActivity activated = controller.get();
        assertEquals(View.VISIBLE, activated.findViewById(R.id.layout_assistant).getVisibility());
        assertEquals("未设置", text(activated, R.id.tv_access_status));

        activated.findViewById(R.id.btn_access).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activated).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
        activated.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(activated).peekNextStartedActivity());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.GuardService");
        controller.pause().resume();
        assertEquals("已设置", text(activated, R.id.tv_access_status));
        ShadowLooper.idleMainLooper();
        activated.findViewById(R.id.btn_next).performClick();
        assertEquals(ProtectionChooseAppActivity.class.getName(),
                shadowOf(activated).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWebEndPageShowsTheBasicSetupAndGoesHomeAtTheEnd() throws Exception {
        Intent intent = new Intent(app, UserWebInitFinishActivity.class).putExtra("weProtectUserId", "42")
                .putExtra("userId", "10001");
        ActivityController<UserWebInitFinishActivity> controller = Robolectric.buildActivity(UserWebInitFinishActivity.class, intent).setup();
        UserWebInitFinishActivity end = controller.get();
        WebView web = (WebView) end.findViewById(R.id.webview);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/mcs/m/tips/basic_setup.jsp", page.getPath());
        assertEquals("10001", page.getQueryParameter("userid"));
        assertEquals("42", page.getQueryParameter("weProtectUserId"));
        assertEquals("https", page.getScheme());
        // a link to another site goes to the browser; the setup site's own pages stay
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(end).getNextStartedActivity().getAction());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.sampleapp.example/mcs/next"));

        shadowOf(web).setCanGoBack(true);
        end.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(shadowOf(end).peekNextStartedActivity());

        shadowOf(web).setCanGoBack(false);
        end.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(end).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        controller.pause().stop().destroy();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map<String, String> action : backend.records("actions")) {
                    if ("1101".equals(action.get("actionCode")) && "10001".equals(action.get("targetUserId"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void userModeStartsOnlyAfterTheNotesPageReturned() {
        saveChild("30011");
        UserInitFinishActivity finish = Robolectric.buildActivity(UserInitFinishActivity.class).setup().get();

        finish.findViewById(R.id.btn_enter_user_mode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(finish).peekNextStartedActivity());

        ShadowLooper.idleMainLooper();
        finish.findViewById(R.id.img_active_finish_link).performClick();
        Intent notes = shadowOf(finish).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), notes.getComponent().getClassName());
        shadowOf(finish).receiveResult(notes, Activity.RESULT_CANCELED, null);

        ShadowLooper.idleMainLooper();
        finish.findViewById(R.id.btn_enter_user_mode).performClick();
        assertTrue(shadowOf(finish).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}

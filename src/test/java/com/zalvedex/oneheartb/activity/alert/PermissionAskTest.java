package com.zalvedex.oneheartb.activity.alert;

import android.app.AppOpsManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.AccessibilityGuideActivity;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionAskTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, ActivateDeviceAdminReceiver.class);
    private ServiceController<RuntimeService> runtime;

    @After
    public void stopTheGuard() {
        if (runtime != null) {
            runtime.destroy();
        }
        RuntimeService.setFliterFlag(false);
    }

    private void setUsageAccess(boolean on) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private DevicePolicyManager devicePolicy() {
        return (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private static Intent guideOpenedBy(android.app.Activity ask) {
        Intent guide = shadowOf(ask).getNextStartedActivity();
        assertEquals(AccessibilityGuideActivity.class.getName(), guide.getComponent().getClassName());
        return guide;
    }

    @Test
    public void aLostUsageAccessIsAskedBackAndTheAskLeadsToItsGuide() {
        setUsageAccess(true);
        RuntimeService.setFliterFlag(true);
        runtime = Robolectric.buildService(RuntimeService.class).create();

        setUsageAccess(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AskForUsageStatsActivity.class.getName(), ask.getComponent().getClassName());
        AskForUsageStatsActivity askForUsage = Robolectric.buildActivity(AskForUsageStatsActivity.class, ask).setup().get();
        askForUsage.findViewById(R.id.btn_open).performClick();
        Intent guideIntent = guideOpenedBy(askForUsage);
        assertEquals("USAGE_ACTIVATE", guideIntent.getStringExtra("ACTIVATE_SETTINGS"));

        AccessibilityGuideActivity guide = Robolectric.buildActivity(AccessibilityGuideActivity.class, guideIntent).setup().get();
        WebView pictures = (WebView) ((ViewGroup) guide.findViewById(R.id.ll_sketch_map)).getChildAt(0);
        shadowOf(pictures).getWebViewClient().onPageFinished(pictures, shadowOf(pictures).getLastLoadedUrl());
        guide.findViewById(R.id.btn_go_setting).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    @Test
    public void nothingIsAskedWhileTheParentHasThePhone() {
        setUsageAccess(true);
        RuntimeService.setFliterFlag(false);
        runtime = Robolectric.buildService(RuntimeService.class).create();

        setUsageAccess(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachAskScreenOpensTheGuideOfItsSettingAndClosesOnceItIsBack() {
        AskForAccessibilityActivity askForAccessibility = Robolectric.buildActivity(AskForAccessibilityActivity.class).setup().get();
        askForAccessibility.findViewById(R.id.btn_open).performClick();
        assertEquals("ACCESSIBILITY_ACTIVATE", guideOpenedBy(askForAccessibility).getStringExtra("ACTIVATE_SETTINGS"));
        assertTrue(PreferencesUtils.getBoolean(app, "B is opening accessibility"));

        AskForDeviceManageActivity askForAdmin = Robolectric.buildActivity(AskForDeviceManageActivity.class).setup().get();
        askForAdmin.findViewById(R.id.btn_active_device_manage).performClick();
        assertEquals("DEVICE_MANAGER_ACTIVATE", guideOpenedBy(askForAdmin).getStringExtra("ACTIVATE_SETTINGS"));
        assertFalse(askForAdmin.isFinishing());

        shadowOf(devicePolicy()).setActiveAdmin(admin);
        askForAdmin = Robolectric.buildActivity(AskForDeviceManageActivity.class).setup().get();
        assertTrue(askForAdmin.isFinishing());
    }

    @Test
    public void enablingAndDisablingTheDeviceAdminIsRecorded() throws Exception {
        Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin);
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(enabled);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = receivers.get(0);

        receiver.onReceive(app, enabled);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map<String, String> action : backend.records("actions")) {
                    if ("1015060301".equals(action.get("actionCode"))) {
                        return true;
                    }
                }
                return false;
            }
        });

        Config.IS_CLOSE_ANTI_UNLOADING = true;
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        assertFalse(Config.IS_CLOSE_ANTI_UNLOADING);
    }
}

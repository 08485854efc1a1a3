package com.zalvedex.oneheartb.activity.active;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AntiUninstallTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void parentLoggedIn() {
        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        admin.setWeProtectUserId("42");
        DataUtils.saveAdmin(app, admin);
    }

    private void activateDeviceAdmin() {
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, ActivateDeviceAdminReceiver.class));
    }

    private static void assertGuide(String type, Intent intent) {
        assertEquals(AccessibilityGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("ACTIVATE_SETTINGS"));
    }

    @Test
    public void theServersAntiUninstallStateShowsTheSwitchThatLeadsToTheDeviceAdminGuide() throws Exception {
        backend.policy(Build.MODEL).uninstall = 1;
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_anti_unloading).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AntiUnLoadingActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AntiUnLoadingActivity> controller = Robolectric.buildActivity(AntiUnLoadingActivity.class, next).setup();
        final AntiUnLoadingActivity antiUnload = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return antiUnload.findViewById(R.id.ll_anti_service).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, antiUnload.findViewById(R.id.ll_anti_n).getVisibility());
        assertEquals(View.VISIBLE, antiUnload.findViewById(R.id.ll_anti_tips_y1).getVisibility());
        assertEquals(View.GONE, antiUnload.findViewById(R.id.ll_anti_tips_y2).getVisibility());

        antiUnload.findViewById(R.id.btn_open).performClick();
        assertGuide("DEVICE_MANAGER_ACTIVATE", shadowOf(antiUnload).getNextStartedActivity());

        activateDeviceAdmin();
        controller.pause().resume();
        assertEquals(View.GONE, antiUnload.findViewById(R.id.ll_anti_tips_y1).getVisibility());
        assertEquals(View.VISIBLE, antiUnload.findViewById(R.id.ll_anti_tips_y2).getVisibility());
        antiUnload.findViewById(R.id.btn_back).performClick();
        assertGuide("DEVICE_MANAGER_ACTIVATE_CLOSE", shadowOf(antiUnload).getNextStartedActivity());
    }

    @Test
    public void withoutTheServiceThePageShowsItIsNotOn() throws Exception {
        final AntiUnLoadingActivity antiUnload = Robolectric.buildActivity(AntiUnLoadingActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return antiUnload.findViewById(R.id.ll_anti_n).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, antiUnload.findViewById(R.id.ll_anti_service).getVisibility());
    }

    @Test
    public void theTipScreensShowTheStateAndReturnToTheParentHome() {
        activateDeviceAdmin();
        AntiUnLoadTipActivity tip = Robolectric.buildActivity(AntiUnLoadTipActivity.class).setup().get();
        assertEquals(shadowOf(app.getDrawable(R.drawable.abti_unload08)).getCreatedFromResId(),
                shadowOf(tip.findViewById(R.id.iv_anti_unload_tip).getBackground()).getCreatedFromResId());
        tip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ParentHomeActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
        tip.findViewById(R.id.btn_back).performClick();
        assertTrue(tip.isFinishing());

        GeekUninstallTipActivity done = Robolectric.buildActivity(GeekUninstallTipActivity.class).setup().get();
        done.findViewById(R.id.btn_back_home).performClick();
        assertEquals(ParentHomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theParentsUninstallEntryOpensTheGuideWhichOpensTheAppsSystemPage() {
        MApplication.getInstance().setServiceMode(129);
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_uninstall_app).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GeekUninstallerActivity.class.getName(), next.getComponent().getClassName());

        GeekUninstallerActivity uninstaller = Robolectric.buildActivity(GeekUninstallerActivity.class, next).setup().get();
        uninstaller.findViewById(R.id.btn_uninstall).performClick();
        next = shadowOf(uninstaller).getNextStartedActivity();
        assertGuide("START_UNINSTALL_APPLICATION", next);

        AccessibilityGuideActivity guide = Robolectric.buildActivity(AccessibilityGuideActivity.class, next).setup().get();
        WebView pictures = (WebView) ((ViewGroup) guide.findViewById(R.id.ll_sketch_map)).getChildAt(0);
        shadowOf(pictures).getWebViewClient().onPageFinished(pictures, shadowOf(pictures).getLastLoadedUrl());
        assertTrue(guide.findViewById(R.id.btn_go_setting).isEnabled());
        guide.findViewById(R.id.btn_go_setting).performClick();
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.zalvedex.oneheartb", details.getDataString());
    }
}

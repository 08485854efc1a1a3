package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.BinderClicks;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertLauncherReplacedActivity;
import com.zalvedex.oneheartb.activity.common.AutoStartActivity;
import com.zalvedex.oneheartb.service.BaseSettingsService;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.shadows.ShadowDeviceActivityManager;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends BackendTest {

    @Rule
    public final BinderClicks binderClicks = new BinderClicks();

    private static final String PHONE_LAUNCHER = "com.android.launcher3";
    private final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    private Context app;

    @Before
    public void installThePhonesLauncher() {
        app = RuntimeEnvironment.getApplication();
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PHONE_LAUNCHER;
        launcher.activityInfo.name = PHONE_LAUNCHER + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
    }

    /** The user picks this app in the phone's home settings. */
    private void chooseThisAppAsHome() {
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(home, PHONE_LAUNCHER);
    }

    @Test
    @Config(shadows = ShadowDeviceActivityManager.class)
    public void theAppBecomesTheHomeScreenWhichHandsHomeOnToTheOriginalLauncher() throws Exception {
        UserSetLauncherActivity setLauncher = Robolectric.buildActivity(UserSetLauncherActivity.class).setup().get();
        assertEquals(BaseSettingsService.class.getName(),
                shadowOf(setLauncher).getNextStartedService().getComponent().getClassName());
        assertEquals(RuntimeService.class.getName(),
                shadowOf(setLauncher).getNextStartedService().getComponent().getClassName());

        setLauncher.findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(setLauncher).peekNextStartedActivity());

        ShadowLooper.idleMainLooper();
        setLauncher.findViewById(R.id.btn_set_launcher).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(setLauncher).getNextStartedActivity().getAction());
        assertTrue(PreferencesUtils.getBoolean(app, "opening launcher settings"));

        chooseThisAppAsHome();
        ShadowLooper.idleMainLooper();
        setLauncher.findViewById(R.id.btn_next).performClick();
        assertEquals(UserDeviceActivatedActivity.class.getName(),
                shadowOf(setLauncher).getNextStartedActivity().getComponent().getClassName());

        // Home now opens the app's home entry, which starts the launcher the phone had.
        PreferencesUtils.putString(app, "original default launcher", PHONE_LAUNCHER);
        Intent homeEntry = new Intent(home).setClass(app, AutoStartActivity.class);
        AutoStartActivity autoStart = Robolectric.buildActivity(AutoStartActivity.class, homeEntry).setup().get();
        Intent started = shadowOf(autoStart).getNextStartedActivity();
        assertEquals(PHONE_LAUNCHER, started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(RuntimeService.class.getName(),
                shadowOf(autoStart).getNextStartedService().getComponent().getClassName());
        assertTrue(autoStart.isFinishing());
    }

    @Test
    @Config(shadows = ShadowDeviceActivityManager.class)
    public void theHomeEntryFindsAndKeepsTheOriginalLauncherOnItsFirstStart() {
        AutoStartActivity autoStart = Robolectric.buildActivity(AutoStartActivity.class).setup().get();

        assertEquals(PHONE_LAUNCHER, PreferencesUtils.getString(app, "original default launcher"));
        assertEquals(PHONE_LAUNCHER, shadowOf(autoStart).getNextStartedActivity().getPackage());
    }

    @Test
    public void revertingTheReplacedLauncherGoesHomeOnceTheAppIsHomeAgain() throws Exception {
        final AlertLauncherReplacedActivity alert = Robolectric.buildActivity(AlertLauncherReplacedActivity.class).setup().get();

        alert.findViewById(R.id.btn_revert).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(alert).getNextStartedActivity().getAction());

        PreferencesUtils.putBoolean(app, "launcher changed and not alert", true);
        chooseThisAppAsHome();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PreferencesUtils.getBoolean(app, "launcher changed and not alert", true);
            }
        });
        assertTrue(shadowOf(alert).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void givingUpTheLauncherStopsTheGuardAndExits() throws Exception {
        final AlertLauncherReplacedActivity alert = Robolectric.buildActivity(AlertLauncherReplacedActivity.class).setup().get();
        final AtomicInteger exits = new AtomicInteger();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.incrementAndGet();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            try {
                alert.findViewById(R.id.btn_give_up).performClick();
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DataUtils.getLastUserBAvailableId(app) != null;
                }
            });
            // the count-down thread sees the give-up within a tick and ends without exiting again
            Thread.sleep(500);
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(1, exits.get());
        assertEquals("have not userId to use", DataUtils.getLastUserBAvailableId(app).getUserId());
        assertEquals(RuntimeService.class.getName(),
                shadowOf(alert).getNextStoppedService().getComponent().getClassName());
    }
}

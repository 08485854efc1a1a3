package com.zalvedex.oneheartb.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

import com.zalvedex.oneheartb.EnforcementTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AskForResetTimeActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockTransparentActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.service.UpdateAppIconService;
import com.zalvedex.oneheartb.service.UpdateUserASccodeDateService;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcasts the child's phone acts on: package changes, the network coming back, the system
 * time set, and the home and recent keys.
 */
public class ReceiversTest extends EnforcementTest {

    private static final String NEW_GAME = "org.example.newgame";

    private boolean reported(String actionCode, String description) {
        for (Map<String, String> action : backend.records("actions")) {
            if (actionCode.equals(action.get("actionCode")) && description.equals(action.get("description"))) {
                return true;
            }
        }
        return false;
    }

    private void waitForReport(final String actionCode, final String description) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported(actionCode, description);
            }
        });
    }

    /** The services the app asked to start since the last call. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            started.add(next);
        }
        return started;
    }

    private static Intent find(List<Intent> intents, Class<?> service) {
        for (Intent intent : intents) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private void packageBroadcast(String action, String packageName, boolean replacing) {
        Intent change = new Intent(action, Uri.parse("package:" + packageName));
        change.putExtra(Intent.EXTRA_REPLACING, replacing);
        app.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anInstalledAppIsReportedAndSyncedWithTheServer() throws Exception {
        childOnTheServer();
        childTimes();
        runService();
        startedServices();
        installed(NEW_GAME);

        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, NEW_GAME, false);

        Intent sync = find(startedServices(), UpdateAppIconService.class);
        assertEquals("应用安装", sync.getStringExtra("APP_LIST_SYNC_TYPE"));
        assertEquals(NEW_GAME, sync.getStringExtra("APP_LIST_SYNC_PACKAGENAME"));
        waitForReport("1017030112", "APP安装包名：" + NEW_GAME);
        Robolectric.buildService(UpdateAppIconService.class, sync).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUtils.queryUserBAppsByPackageName(app, NEW_GAME) != null;
            }
        });
        assertEquals("1", backend.user(child).get(NEW_GAME));
    }

    @Test
    public void aRemovedAppIsReportedAndSyncedAwayAndAnUpdateInPlaceIsLeftAlone() throws Exception {
        childOnTheServer();
        childTimes();
        installed(NEW_GAME);
        runService();
        startedServices();

        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, NEW_GAME, true);
        assertNull(find(startedServices(), UpdateAppIconService.class));

        Robolectric.buildService(UpdateAppIconService.class, new Intent(app, UpdateAppIconService.class)
                .putExtra("APP_LIST_SYNC_TYPE", "应用安装")).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUtils.queryUserBAppsByPackageName(app, NEW_GAME) != null;
            }
        });
        shadowOf(app.getPackageManager()).removePackage(NEW_GAME);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, NEW_GAME, false);

        Intent sync = find(startedServices(), UpdateAppIconService.class);
        assertEquals("应用卸载", sync.getStringExtra("APP_LIST_SYNC_TYPE"));
        waitForReport("1017030113", "APP卸载包名：" + NEW_GAME);
        Robolectric.buildService(UpdateAppIconService.class, sync).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUtils.queryUserBAppsByPackageName(app, NEW_GAME) == null;
            }
        });
        assertFalse(backend.user(child).containsKey(NEW_GAME));
    }

    @Test
    public void whenTheNetworkIsBackWhatWaitedForItIsSent() throws Exception {
        final Admin admin = Family.loginParent(backend, "13800000001", "abc123");
        childOnTheServer();
        childTimes();
        runService();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // offline: a code login time kept and an app installed
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserASccodeDate login = new UserASccodeDate();
        login.setTime("1700000000000");
        DataUtils.saveUserASccodeTime(app, login);
        installed(NEW_GAME);
        startedServices();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(startedServices().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        List<Intent> started = startedServices();
        Intent sync = find(started, UpdateAppIconService.class);
        assertEquals("网络变化", sync.getStringExtra("APP_LIST_SYNC_TYPE"));
        assertTrue(PreferencesUtils.getLong(app, "LOCAL_LAST_UPDATE_TIME", 0) > 0);
        Robolectric.buildService(UpdateUserASccodeDateService.class, find(started, UpdateUserASccodeDateService.class))
                .create().startCommand(0, 1);
        Robolectric.buildService(UpdateAppIconService.class, sync).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.records("sccodeTimes").isEmpty()
                        && DataUtils.queryUserBAppsByPackageName(app, NEW_GAME) != null;
            }
        });
        assertEquals("1700000000000", backend.records("sccodeTimes").get(0).get("time"));
        assertEquals(admin.getWeProtectUserId(), backend.records("sccodeTimes").get(0).get("adminId"));

        // nothing new since: the next time the network is back no app sync is asked for
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(find(startedServices(), UpdateAppIconService.class));
    }

    @Test
    public void aChangedClockBringsUpTheAskResetScreenUntilTheTimeIsSetRightAgain() throws Exception {
        final Admin admin = Family.loginParent(backend, "13800000001", "abc123");
        childTimes();
        childApps("org.example.maps:2");
        runService();
        childMode();
        assertNull(inFront("org.example.maps"));

        // the phone ran an hour while its clock did not move on: the clock was set back
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Intent ask = inFront("org.example.maps");
        assertEquals(AskForResetTimeActivity.class.getName(), screen(ask));
        AskForResetTimeActivity page = Robolectric.buildActivity(AskForResetTimeActivity.class, ask).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.records("timeChanges").isEmpty();
            }
        });
        Map<String, String> change = backend.records("timeChanges").get(0);
        assertEquals(admin.getUsername(), change.get("username"));
        assertTrue(Long.parseLong(change.get("elapsedTime")) >= 3600000L);
        assertTrue(PreferencesUtils.getBoolean(app, "flag of time change"));
        page.findViewById(R.id.device_setting_bt).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());

        // the child sets the time: it agrees with the server's, so it is trusted again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        assertFalse(PreferencesUtils.getBoolean(app, "flag of time change"));
        assertEquals(SystemClock.elapsedRealtime(), PreferencesUtils.getLong(app, "time of open device"));
        assertTrue(Math.abs(System.currentTimeMillis() - PreferencesUtils.getLong(app, "time of system")) < 60000);
        assertNull(inFront("org.example.maps"));
    }

    @Test
    public void theRecentAppsKeyInChildModeBringsTheBlockBack() throws Exception {
        childTimes();
        childApps("org.example.game:0");
        runService();
        childMode();
        assertEquals(ScreenLockTransparentActivity.class.getName(), screen(inFront("org.example.game")));

        Intent recent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        recent.putExtra("reason", "recentapps");
        app.sendBroadcast(recent);
        ShadowLooper.idleMainLooper();
        Intent block = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockTransparentActivity.class.getName(), screen(block));
        assertEquals("com.android.systemui", block.getStringExtra("packageName"));
        assertEquals("", block.getStringExtra("lastUseApp"));

        // not with the task manager switched on, nor in parent mode
        PreferencesUtils.putString(app, "TASK_MANAGER_SWITCH", "1");
        app.sendBroadcast(recent);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        PreferencesUtils.putString(app, "TASK_MANAGER_SWITCH", "0");
        UserBAvailableId parent = new UserBAvailableId();
        parent.setUserId("20001");
        parent.setFlag(true);
        EventBus.getDefault().post(parent);
        app.sendBroadcast(recent);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

package com.zalvedex.oneheartb.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalvedex.oneheartb.EnforcementTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.SplashActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenAlertActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockSettingsItemActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockSleepTimeActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockTransparentActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockUploadAppActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The runtime service against the child's stored rules: which app in front brings up which lock
 * screen, with the extras that screen reads.
 */
public class RuntimeServiceTest extends EnforcementTest {

    private static final String MAPS = "org.example.maps";
    private static final String GAME = "org.example.game";
    private static final String VIDEO = "org.example.video";

    @Test
    public void fromTheStartAForbiddenAppInFrontIsLockedAndAnAllowedOneOrOneInTemporaryTimeIsNot() throws Exception {
        Family.loginParent(backend, "13800000001", "abc123");
        childTimes();
        childApps(MAPS + ":2", GAME + ":0", VIDEO + ":1");
        PreferencesUtils.putBoolean(app, "PRIVACY_POLICY", true);
        UserVersion version = new UserVersion();
        version.setVersion("600010");
        DataUtils.saveAppVersionInfo(app, version);
        PreferencesUtils.putInt(app, "SERVICE_MODE", 1);
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted(splash);
        assertEquals(MainInfoActivity.class.getName(), screen(main));
        Robolectric.buildActivity(MainInfoActivity.class, main).setup();
        runStartedService();

        assertNull(inFront(MAPS));
        Intent lock = inFront(GAME);
        assertEquals(ScreenLockTransparentActivity.class.getName(), screen(lock));
        assertEquals(GAME, lock.getStringExtra("packageName"));
        assertEquals(MAPS, lock.getStringExtra("lastUseApp"));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertEquals(ScreenLockActivity.class.getName(), screen(inFront(VIDEO)));
        pushArrives("tempTimeAdd", "{\"userId\":\"" + child + "\",\"tempTime\":1800}");
        assertNull(inFront(VIDEO));
    }

    @Test
    public void sleepAndSchoolTimesLockALimitedAppWithTheirTypeWhileAnAllowedAppPasses() throws Exception {
        childTimes(aroundNow("0"));
        childApps(VIDEO + ":1", MAPS + ":2");
        runService();
        childMode();

        Intent sleep = inFront(VIDEO);
        assertEquals(ScreenLockSleepTimeActivity.class.getName(), screen(sleep));
        assertEquals(VIDEO, sleep.getStringExtra("packageName"));
        assertEquals("0", sleep.getStringExtra(ScreenLockSleepTimeActivity.TYPE_OF_LIMIT_TIME));
        assertNull(inFront(MAPS));

        // school time wins over a limit window at the same time
        childTimes(aroundNow("1"), aroundNow("2"));
        Intent school = inFront(VIDEO);
        assertEquals(ScreenLockSleepTimeActivity.class.getName(), screen(school));
        assertEquals("2", school.getStringExtra(ScreenLockSleepTimeActivity.TYPE_OF_LIMIT_TIME));

        // a sleep window of another day, or one that is over, does not lock
        UserBLimitTime tomorrow = aroundNow("0");
        tomorrow.setDay(tomorrow.getDay() % 7 + 1);
        childTimes(tomorrow, window("0", -30, 10));
        assertEquals(ScreenLockActivity.class.getName(), screen(inFront(VIDEO)));
    }

    @Test
    public void aSleepWindowOverMidnightLocksUntilItsEndTheNextDay() throws Exception {
        Calendar now = Calendar.getInstance();
        int today = TimeUtils.getDayOfWeek(now.get(Calendar.DAY_OF_WEEK));
        Calendar start = (Calendar) now.clone();
        Calendar end = (Calendar) now.clone();
        UserBLimitTime overnight;
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 23 * 60 + 45) {
            // yesterday's window from later in the evening until a little after now
            start.add(Calendar.MINUTE, 10);
            end.add(Calendar.MINUTE, 5);
            overnight = time("0", today == 1 ? 7 : today - 1, start, end);
        } else {
            // today's window from a little before now until early tomorrow
            start.add(Calendar.MINUTE, -5);
            end.add(Calendar.MINUTE, -10);
            overnight = time("0", today, start, end);
        }
        childTimes(overnight);
        childApps(VIDEO + ":1");
        runService();
        childMode();

        assertEquals(ScreenLockSleepTimeActivity.class.getName(), screen(inFront(VIDEO)));
    }

    @Test
    public void aLimitedAppPassesInsideALimitWindowAndIsLockedOutsideIt() throws Exception {
        childTimes(aroundNow("1"));
        childApps(VIDEO + ":1");
        runService();
        childMode();
        assertNull(inFront(VIDEO));

        childTimes(window("1", 60, 30));
        Intent lock = nextCheck();
        assertEquals(ScreenLockActivity.class.getName(), screen(lock));
        assertEquals(VIDEO, lock.getStringExtra("packageName"));
        // the same stay in front is not locked twice
        assertNull(nextCheck());
    }

    @Test
    public void withTheLimitModeOnTheChildMayUseTheAppALittleLongerUntilLeavingIt() throws Exception {
        childTimes();
        childApps(VIDEO + ":1", MAPS + ":2");
        pushArrives("limitModeSet", "{\"userId\":\"" + child + "\",\"limitMode\":1}");
        runService();
        childMode();

        Intent alert = inFront(VIDEO);
        assertEquals(ScreenAlertActivity.class.getName(), screen(alert));
        ScreenAlertActivity page = Robolectric.buildActivity(ScreenAlertActivity.class, alert).setup().get();
        page.findViewById(R.id.btn_use).performClick();
        assertTrue(page.isFinishing());

        assertNull(inFront(app.getPackageName()));
        assertNull(inFront(VIDEO));
        assertNull(inFront(MAPS));
        assertEquals(ScreenAlertActivity.class.getName(), screen(inFront(VIDEO)));
    }

    @Test
    public void temporaryTimeLiftsTheTimeRulesUntilItEndsButNotAForbiddenApp() throws Exception {
        childTimes(aroundNow("0"));
        childApps(VIDEO + ":1", GAME + ":0");
        runService();
        childMode();
        pushArrives("tempTimeAdd", "{\"userId\":\"" + child + "\",\"tempTime\":1}");

        assertEquals(ScreenLockTransparentActivity.class.getName(), screen(inFront(GAME)));
        assertNull(inFront(VIDEO));
        Thread.sleep(1100);
        assertEquals(ScreenLockSleepTimeActivity.class.getName(), screen(nextCheck()));
    }

    @Test
    public void temporaryTimeStoredBeforeTheServiceStartsStillCounts() throws Exception {
        childTimes(aroundNow("0"));
        childApps(VIDEO + ":1");
        pushArrives("tempTimeAdd", "{\"userId\":\"" + child + "\",\"tempTime\":1800}");
        // the service's memory is gone (the app was restarted); the stored grant remains
        RuntimeService.setCurrentFreeSeconds(0, 0);
        runService();
        childMode();

        assertNull(inFront(VIDEO));
    }

    @Test
    public void withTheFilterOffOrInParentModeNothingIsLockedAndTheAppsOwnScreensAlwaysPass() throws Exception {
        childTimes(aroundNow("0"));
        childApps(GAME + ":0", VIDEO + ":1");
        runService();

        // the setup screens turn the filter off
        assertNull(inFront(GAME));

        childMode();
        assertNull(inFront(app.getPackageName()));
        assertEquals(ScreenLockTransparentActivity.class.getName(), screen(inFront(GAME)));

        // the parent's screens make the parent's account the current one
        UserBAvailableId parent = new UserBAvailableId();
        parent.setUserId("20001");
        parent.setFlag(true);
        EventBus.getDefault().post(parent);
        assertNull(inFront(VIDEO));
        assertNull(inFront(GAME));
    }

    @Test
    public void anAppNotOnTheChildsListAsksTheParentAndTheSettingsOfferOnlyTheirShortcuts() throws Exception {
        childTimes();
        childApps(MAPS + ":2");
        installed("org.example.newgame");
        PackageInfo dialer = new PackageInfo();
        dialer.packageName = "com.android.dialer";
        dialer.applicationInfo = new ApplicationInfo();
        dialer.applicationInfo.packageName = dialer.packageName;
        dialer.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(dialer);
        runService();
        childMode();

        Intent upload = inFront("org.example.newgame");
        assertEquals(ScreenLockUploadAppActivity.class.getName(), screen(upload));
        assertEquals("org.example.newgame", upload.getStringExtra("packageName"));
        assertTrue(upload.getBooleanExtra("newInstallApp", false));
        assertNull(inFront("com.android.dialer"));

        assertEquals(ScreenLockSettingsItemActivity.class.getName(), screen(inFront("com.android.settings")));
        // a settings page one of the app's own screens opened
        assertNull(inFront(app.getPackageName()));
        assertNull(inFront("com.android.settings"));
    }
}

package com.zalvedex.oneheartb.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvedex.oneheartb.EnforcementTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertApplyTempSuccessActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screens the runtime service brings up, and what their own buttons and keys do.
 */
public class LockScreensTest extends EnforcementTest {

    private static final String GAME = "org.example.game";
    private static final String VIDEO = "org.example.video";
    private static final String NEW_GAME = "org.example.newgame";

    private static boolean isHome(Intent intent) {
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    private static boolean backKey(Activity page) {
        return page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The next screen the app started of this class, passing over the others. */
    private Intent started(Class<?> screen) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theLockScreensGoHomeInsteadOfBackToTheBlockedApp() throws Exception {
        childTimes(aroundNow("0"));
        childApps(GAME + ":0", VIDEO + ":1");
        runService();
        childMode();

        ScreenLockTransparentActivity forbidden = Robolectric
                .buildActivity(ScreenLockTransparentActivity.class, inFront(GAME)).setup().get();
        assertTrue(backKey(forbidden));
        assertNull(shadowOf(forbidden).getNextStartedActivity());
        forbidden.findViewById(R.id.btn_back_screen_lock).performClick();
        assertTrue(isHome(shadowOf(forbidden).getNextStartedActivity()));

        ScreenLockSleepTimeActivity sleep = Robolectric
                .buildActivity(ScreenLockSleepTimeActivity.class, inFront(VIDEO)).setup().get();
        assertTrue(backKey(sleep));
        assertFalse(sleep.isFinishing());
        sleep.findViewById(R.id.btn_back).performClick();
        assertTrue(isHome(shadowOf(sleep).getNextStartedActivity()));

        childTimes();
        ScreenLockActivity limited = Robolectric
                .buildActivity(ScreenLockActivity.class, inFront(VIDEO)).setup().get();
        assertTrue(backKey(limited));
        assertTrue(isHome(shadowOf(limited).getNextStartedActivity()));
        limited.findViewById(R.id.fl_lock_limit).performClick();
        assertTrue(isHome(shadowOf(limited).getNextStartedActivity()));
    }

    @Test
    public void theSettingsLockOpensOnlyItsShortcutsAndGoesHomeAfterwards() throws Exception {
        childTimes();
        runService();
        childMode();

        ScreenLockSettingsItemActivity page = Robolectric
                .buildActivity(ScreenLockSettingsItemActivity.class, inFront("com.android.settings")).setup().get();
        page.findViewById(R.id.btn_wifi).performClick();
        ShadowActivity.IntentForResult wifi = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", wifi.intent.getAction());
        assertEquals(1, wifi.requestCode);
        // the Wi-Fi page the shortcut opened is not blocked
        assertNull(inFront(app.getPackageName()));
        assertNull(inFront("com.android.settings"));

        shadowOf(page).receiveResult(wifi.intent, Activity.RESULT_OK, null);
        assertTrue(isHome(shadowOf(page).getNextStartedActivity()));
        page.findViewById(R.id.btn_one).performClick();
        assertTrue(isHome(shadowOf(page).getNextStartedActivity()));
    }

    @Test
    public void anAppNotAllowedYetIsAskedForAndTheAnswerShown() throws Exception {
        childOnTheServer();
        childTimes();
        installed(NEW_GAME);
        runService();
        childMode();
        // the child once declined the WeChat binding tip on this screen
        PreferencesUtils.putBoolean(app, "SHOW_BIND_ALERT_SCREEN_LOCK", false);

        final ScreenLockUploadAppActivity page = Robolectric
                .buildActivity(ScreenLockUploadAppActivity.class, inFront(NEW_GAME)).setup().get();
        assertEquals(NEW_GAME, ((TextView) page.findViewById(R.id.app_name_tv)).getText().toString());
        page.findViewById(R.id.btn_request_use).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交使用申请成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(isHome(shadowOf(page).getNextStartedActivity()));
        List<Map<String, String>> applies = backend.records("applies");
        assertEquals(1, applies.size());
        assertEquals(child, applies.get(0).get("userId"));
        assertTrue(applies.get(0).get("appInfos"), applies.get(0).get("appInfos").contains("\"packageName\":\"" + NEW_GAME + "\""));
        assertTrue(page.findViewById(R.id.btn_request_use).isEnabled());
        // the new app was synced with the server, which put it on the child's list
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUtils.queryUserBAppsByPackageName(app, NEW_GAME) != null;
            }
        });
        UserBApp stored = DataUtils.queryUserBAppsByPackageName(app, NEW_GAME);
        assertEquals("1", stored.getLimitType());
        assertEquals("1", backend.user(child).get(NEW_GAME));
    }

    @Test
    public void temporaryTimeTheChildAskedForAndTheParentGrantedShowsItsSuccessScreen() throws Exception {
        Family.loginParent(backend, "13800000001", "abc123");
        childTimes(aroundNow("0"));
        childApps(VIDEO + ":1");
        runService();
        childMode();
        assertEquals(ScreenLockSleepTimeActivity.class.getName(), screen(inFront(VIDEO)));

        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);
        PreferencesUtils.putInt(app, "SERVICE_MODE", 17);
        MApplication.getInstance().setServiceMode(17);
        MainInfoActivity main = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        main.findViewById(R.id.btn_temp_2).performClick();
        main.findViewById(R.id.btn_temp_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.records("tempTimes").size() == 1;
            }
        });
        assertEquals("30", backend.records("tempTimes").get(0).get("tempTime"));

        pushArrives("tempTimeAdd", "{\"userId\":\"" + child + "\",\"tempTime\":1800}");
        Intent success = started(AlertApplyTempSuccessActivity.class);
        assertNull(inFront(VIDEO));

        AlertApplyTempSuccessActivity page = Robolectric
                .buildActivity(AlertApplyTempSuccessActivity.class, success).setup().get();
        ((CheckBox) page.findViewById(R.id.cb_not_show)).setChecked(true);
        assertTrue(PreferencesUtils.getBoolean(app, "not_show_apply_temp_time"));
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());

        pushArrives("tempTimeAdd", "{\"userId\":\"" + child + "\",\"tempTime\":600}");
        assertNull(started(AlertApplyTempSuccessActivity.class));
    }
}

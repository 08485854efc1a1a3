package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.MainUserAActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.service.StartUserModeService;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alerts that switch between parent mode and student mode. */
public class AlertEnterModeActivityTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpFamily() throws Exception {
        Family.loginParent(backend, "13800000011", "pw1111");
        Family.saveChild("30011", "小安");
    }

    /** ButterKnife's click listeners take the next click only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the box, which has the focus as on a phone. */
    private static void type(AlertEnterParentModeActivity alert, int box, String digit) {
        EditText input = (EditText) alert.findViewById(box);
        assertTrue(input.isFocused());
        shadowOf(alert).setCurrentFocus(input);
        input.setText(digit);
    }

    private final Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** The phone's own launcher is the home screen. */
    private void installThePhonesLauncher() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, launcher);
    }

    /** This app (its home entry in the manifest) is the home screen. */
    private void makeThisAppTheHomeScreen() {
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(homeIntent, "com.android.launcher3");
    }

    @Test
    public void withThisAppAsHomeScreenStudentModeStartsAtOnce() {
        makeThisAppTheHomeScreen();
        AlertEnterStudenModeActivity alert = Robolectric.buildActivity(AlertEnterStudenModeActivity.class).setup().get();
        click(alert.findViewById(R.id.btn_set_launcher));

        assertEquals(MainInfoActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertEquals("30011", MApplication.getInstance().getUserId_2());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void otherwiseTheHomeSettingOpensAndStudentModeStartsOnceThisAppIsChosen() {
        installThePhonesLauncher();
        AlertEnterStudenModeActivity alert = Robolectric.buildActivity(AlertEnterStudenModeActivity.class).setup().get();
        click(alert.findViewById(R.id.btn_set_launcher));

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(alert).getNextStartedActivity().getAction());
        Intent watch = shadowOf(alert).getNextStartedService();
        assertEquals(StartUserModeService.class.getName(), watch.getComponent().getClassName());
        assertTrue(PreferencesUtils.getBoolean(app, "parent is changing launcher"));

        StartUserModeService service = Robolectric.buildService(StartUserModeService.class, watch).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(service).getNextStartedActivity());
        makeThisAppTheHomeScreen();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(MainInfoActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferencesUtils.getBoolean(app, "parent is changing launcher"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theParentsSecurityCodeOpensParentModeAndAWrongOneIsRefused() {
        Admin admin = MApplication.getInstance().getAdmin();
        admin.setSecurityCode("2468");
        DataUtils.updateAdmin(app, admin);
        AlertEnterParentModeActivity alert = Robolectric.buildActivity(AlertEnterParentModeActivity.class).setup().get();
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};

        for (int i = 0; i < 4; i++) {
            type(alert, boxes[i], String.valueOf(i + 1));
        }
        assertEquals("安全码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) alert.findViewById(R.id.et_4)).getText().toString());
        assertNull(shadowOf(alert).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            type(alert, boxes[i], String.valueOf(2 * (i + 1)));
        }
        Intent parent = shadowOf(alert).getNextStartedActivity();
        assertEquals(MainUserAActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals("user a login sccode", parent.getStringExtra("user a login sccode"));
        assertTrue(PreferencesUtils.getBoolean(app, "flag of a or b login"));
        assertTrue(alert.isFinishing());
    }
}

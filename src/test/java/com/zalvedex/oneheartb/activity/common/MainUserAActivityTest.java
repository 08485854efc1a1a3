package com.zalvedex.oneheartb.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ProtectionAddNewUserActivity;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesActivity;
import com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.userinfo.UpdateSingleUserInfoActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent side, as the security code screen opens it after a right code. */
public class MainUserAActivityTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private MainUserAActivity openAfterCodeLogin() {
        Intent intent = new Intent(app, MainUserAActivity.class);
        intent.putExtra("user a login sccode", "user a login sccode");
        MainUserAActivity page = Robolectric.buildActivity(MainUserAActivity.class, intent).setup().get();
        // the update check may first ask for the storage permission
        Intent first = shadowOf(page).peekNextStartedActivity();
        if (first != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(first.getAction())) {
            shadowOf(page).getNextStartedActivity();
        }
        return page;
    }

    /** ButterKnife's click listeners take the next click only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static UserASccodeDate cachedTime(String time) {
        UserASccodeDate date = new UserASccodeDate();
        date.setTime(time);
        return date;
    }

    private void waitForLoginStatus() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE)
                        .contains("mcs is logged in");
            }
        });
    }

    @Test
    public void theLoginStatusComesFromTheConsoleAndTheRulesEntryFollowsIt() throws Exception {
        Family.loginParent(backend, "13800000005", "pw5555");
        Family.saveChild("30005", "小丽");
        MainUserAActivity page = openAfterCodeLogin();
        waitForLoginStatus();
        assertTrue(PreferencesUtils.getBoolean(app, "mcs is logged in"));

        click(page.findViewById(R.id.layout_protection_rules));
        ShadowActivity.IntentForResult rules = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(100, rules.requestCode);
        assertEquals(ProtectionRulesActivity.class.getName(), rules.intent.getComponent().getClassName());
        assertEquals("30005", rules.intent.getStringExtra("userId"));
        assertEquals("小丽", rules.intent.getStringExtra("nickname"));
        assertFalse(PreferencesUtils.getBoolean(app, "rules read only"));
    }

    @Test
    public void aParentWhoNeverLoggedInIsRemindedInsteadOfSettingRules() throws Exception {
        Admin admin = new Admin();
        admin.setUsername("13800000006");
        admin.setWeProtectUserId(backend.addAccount("13800000006", "pw6666"));
        DataUtils.saveAdmin(app, admin);
        MApplication.getInstance().initAdmin();
        Family.saveChild("30006", "小东");
        MainUserAActivity page = openAfterCodeLogin();
        waitForLoginStatus();
        assertFalse(PreferencesUtils.getBoolean(app, "mcs is logged in"));

        click(page.findViewById(R.id.layout_protection_rules));
        Intent remind = nextStarted(page);
        assertEquals(WebActivity.class.getName(), remind.getComponent().getClassName());
        assertTrue(remind.getStringExtra("load web url").endsWith("new_remind_mcs.jsp?adminid="
                + admin.getWeProtectUserId() + "&userid=30006"));
    }

    @Test
    public void theCodeLoginTimeIsUploadedWithTheCachedOnes() throws Exception {
        final Admin admin = Family.loginParent(backend, "13800000007", "pw7777");
        Family.saveChild("30007", "小北");
        DataUtils.saveUserASccodeTime(app, cachedTime("2026-12-01 08:00:00"));
        openAfterCodeLogin();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.records("sccodeTimes").size() == 2 && DataUtils.queryUserASccodeTime(app).isEmpty();
            }
        });
        List<Map<String, String>> times = backend.records("sccodeTimes");
        assertEquals("2026-12-01 08:00:00", times.get(0).get("time"));
        assertEquals(admin.getWeProtectUserId(), times.get(1).get("adminId"));
    }

    @Test
    public void aLoginTimeThatCannotBeSentIsKeptForLater() throws Exception {
        Admin unknown = new Admin();
        unknown.setUsername("13800000008");
        unknown.setWeProtectUserId("99999");
        DataUtils.saveAdmin(app, unknown);
        MApplication.getInstance().initAdmin();
        Family.saveChild("30008", "小西");
        openAfterCodeLogin();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataUtils.queryUserASccodeTime(app).size() == 1;
            }
        });

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openAfterCodeLogin();
        assertEquals(2, DataUtils.queryUserASccodeTime(app).size());
        assertTrue(backend.records("sccodeTimes").isEmpty());
    }

    @Test
    public void theEntriesOpenTheUserCodeAndParameterScreens() throws Exception {
        Family.loginParent(backend, "13800000009", "pw9999");
        UserBRule child = Family.saveChild("30009", "小南");
        MainUserAActivity page = openAfterCodeLogin();

        click(page.findViewById(R.id.layout_user_info));
        Intent user = nextStarted(page);
        assertEquals(UpdateSingleUserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(child.getUserId(), ((UserBRule) user.getSerializableExtra("user")).getUserId());

        click(page.findViewById(R.id.layout_manage_sccode));
        Intent code = nextStarted(page);
        assertEquals(SystemChangeSecurityCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("admin", code.getStringExtra("from"));

        click(page.findViewById(R.id.layout_download_plugin));
        assertEquals(SystemParametersActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void withoutAChildEveryEntryOffersToCreateOne() throws Exception {
        Family.loginParent(backend, "13800000010", "pw1010");
        MainUserAActivity page = openAfterCodeLogin();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.dismiss();

        click(page.findViewById(R.id.layout_user_info));
        offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        click(offer.findViewById(R.id.positiveButton));
        assertEquals(ProtectionAddNewUserActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}

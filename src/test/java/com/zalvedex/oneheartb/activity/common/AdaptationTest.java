package com.zalvedex.oneheartb.activity.common;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.BinderClicks;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertAdaptationActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdaptationTest extends BackendTest {

    @Rule
    public final BinderClicks binderClicks = new BinderClicks();

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void leaveUserMode() {
        RuntimeService.setFliterFlag(false);
    }

    private boolean reported(String actionCode) {
        for (Map<String, String> action : backend.records("actions")) {
            if (actionCode.equals(action.get("actionCode"))) {
                return true;
            }
        }
        return false;
    }

    private void waitForReport(final String actionCode) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported(actionCode);
            }
        });
    }

    private void saveChild(String userId) {
        UserBRule child = new UserBRule();
        child.setUserId(userId);
        child.setNickname("小明");
        child.setLimitTimeList(new ArrayList<UserBLimitTime>());
        assertTrue(DataUtils.saveNewUserBRules(app, child));
    }

    @Test
    public void theAdaptationReminderOpensTheServersAdaptationPage() throws Exception {
        Intent intent = new Intent(app, AlertAdaptationActivity.class).putExtra("userId", "10001");
        AlertAdaptationActivity alert = Robolectric.buildActivity(AlertAdaptationActivity.class, intent).setup().get();
        waitForReport("10330");

        alert.findViewById(R.id.btn_alert_adaptation).performClick();

        Intent page = shadowOf(alert).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("load web url");
        assertTrue(url, url.startsWith("https://www.sampleapp.example/mcs/m/tips/login_remind.jsp?userid=10001&brand="));
        assertEquals("1102", page.getStringExtra("action_code"));
        waitForReport("10331");
    }

    @Test
    public void theWebAdaptationLoadsThePhonesSettingPageAndReportsTheStay() throws Exception {
        PreferencesUtils.putString(app, "device code", "20002");
        Intent intent = new Intent(app, WebAdaptationActivity.class).putExtra("weProtectUserId", "42")
                .putExtra("userId", "10001").putExtra("nikename", "小明").putExtra("weProtectUserType", "parent");
        ActivityController<WebAdaptationActivity> controller = Robolectric.buildActivity(WebAdaptationActivity.class, intent).setup();
        WebView web = (WebView) controller.get().findViewById(R.id.webview);

        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("www.app.example", page.getHost());
        assertEquals("https", page.getScheme());
        assertEquals("setting", page.getQueryParameter("action"));
        assertEquals("20002", page.getQueryParameter("code"));
        assertEquals("10001", page.getQueryParameter("userid"));
        assertEquals("42", page.getQueryParameter("weProtectUserId"));

        // a link to another site goes to the browser
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app.example/mcs/next"));

        controller.pause().stop().destroy();
        waitForReport("1049");
    }

    @Test
    public void aFinishedAdaptationEntersTheChildsMode() {
        saveChild("10001");
        Intent intent = new Intent(app, AutoAdapterResultActivity.class).putExtra("intent_kind", "adapte_finish");
        AutoAdapterResultActivity result = Robolectric.buildActivity(AutoAdapterResultActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.singleButton).performClick();

        assertEquals(MainInfoActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RuntimeService.isFliterFlag());
    }

    @Test
    public void theAdaptationAsksForTheDeviceAdminOrClosesWithoutAResult() {
        Intent intent = new Intent(app, AutoAdapterResultActivity.class).putExtra("intent_kind", "active_device_managment");
        AutoAdapterResultActivity result = Robolectric.buildActivity(AutoAdapterResultActivity.class, intent).setup().get();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(result).getNextStartedActivity().getAction());
        assertTrue(result.isFinishing());

        result = Robolectric.buildActivity(AutoAdapterResultActivity.class).setup().get();
        assertTrue(result.isFinishing());
    }

    @Test
    public void theAdaptationSwitchesThePhoneToParentOrUserMode() throws Exception {
        BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.zalvedex.oneheartb.USER_MODE")).get(0);
        saveChild("10001");

        receiver.onReceive(app, new Intent("com.zalvedex.oneheartb.USER_MODE"));
        assertTrue(RuntimeService.isFliterFlag());
        waitForAvailable("10001", false);

        Admin admin = new Admin();
        admin.setWeProtectUserId("42");
        DataUtils.saveAdmin(app, admin);
        receiver.onReceive(app, new Intent("com.zalvedex.oneheartb.ADMIN_MODE"));
        waitForAvailable("42", true);
    }

    private void waitForAvailable(final String userId, final boolean parent) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserBAvailableId available = DataUtils.getLastUserBAvailableId(app);
                return available != null && userId.equals(available.getUserId()) && parent == available.isFlag();
            }
        });
    }
}

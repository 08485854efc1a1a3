package com.zalvedex.oneheartb.activity.student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.GuideActivity;
import com.zalvedex.oneheartb.activity.active.StartSettingActivity;
import com.zalvedex.oneheartb.activity.alert.ShowRulesChoiceActivity;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.widget.dialog.CustomDialog;
import com.zalvedex.oneheartb.widget.dialog.GuideActivateDialog;
import com.zalvedex.oneheartb.widget.dialog.SafetyCodeDialog;
import com.zalvedex.oneheartb.widget.dialog.WeixinBindTipDialog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainInfoActivityTest extends BackendTest {

    private Context app;

    @Before
    public void setUpFamily() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Family.loginParent(backend, "13800000001", "abc123");
        Family.saveChild("30001", "小明");
    }

    private MainInfoActivity open(boolean activated, int serviceMode) {
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", activated);
        PreferencesUtils.putInt(app, "SERVICE_MODE", serviceMode);
        MApplication.getInstance().setServiceMode(serviceMode);
        return Robolectric.buildActivity(MainInfoActivity.class).setup().get();
    }

    private static String url(Intent intent) {
        return intent.getStringExtra("load web url");
    }

    @Test
    public void experienceModeShowsTheChildAndItsEntriesLeadWhereTheCodeSays() throws Exception {
        MainInfoActivity page = open(true, 17);
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_parent_serviceCenter).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_reactivate_experience).getVisibility());

        page.findViewById(R.id.ll_show_rule).performClick();
        Intent rules = nextStarted(page);
        assertEquals(ShowRulesChoiceActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(url(rules).contains("userid=30001&weprotecttype=child&nickname=%E5%B0%8F%E6%98%8E"));

        page.findViewById(R.id.btn_day_log_detail).performClick();
        Intent report = nextStarted(page);
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(url(report).endsWith("/detail_of_daylog.jsp"));

        page.findViewById(R.id.ll_reactivate_experience).performClick();
        assertEquals(StartSettingActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertEquals("KEEP_ALIVE_MODE", MApplication.gainData("CURRENT_ACTIVE_MODE"));

        page.findViewById(R.id.ll_update_rules_experience).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SafetyCodeDialog);
        EditText password = (EditText) dialog.findViewById(R.id.et_parent_passw);
        password.requestFocus();
        password.setText("abc123");
        dialog.findViewById(R.id.btn_parent_mode_login).performClick();
        Intent update = nextStarted(page);
        assertEquals(WebActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(url(update).endsWith("/rules/index2.jsp"));
    }

    @Test
    public void managedModeShowsTheServiceCenterAndTheReportOpensTheDayReport() throws Exception {
        MainInfoActivity page = open(true, 129);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_parent_serviceCenter).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_admin_mode).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_reactivate_experience).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_update_rules_experience).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_self_rule).getVisibility());

        page.findViewById(R.id.ll_day_log).performClick();
        Intent report = nextStarted(page);
        assertEquals(UsageDayReportWebActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(url(report).endsWith("/logs/daylog2.jsp?bid=30001"));
    }

    @Test
    public void theChosenTemporaryTimeIsAppliedForThroughTheServer() throws Exception {
        MainInfoActivity page = open(true, 17);
        page.findViewById(R.id.btn_temp_2).performClick();
        page.findViewById(R.id.btn_temp_commit).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof WeixinBindTipDialog;
            }
        });
        List<Map<String, String>> applied = backend.records("tempTimes");
        assertEquals(1, applied.size());
        assertEquals("30", applied.get(0).get("tempTime"));
        assertEquals("30001", applied.get(0).get("userId"));
        assertTrue(page.findViewById(R.id.btn_temp_commit).isEnabled());
    }

    @Test
    public void withoutAChosenTimeOrBeforeActivationNothingIsSent() throws Exception {
        MainInfoActivity activated = open(true, 17);
        activated.findViewById(R.id.btn_temp_commit).performClick();
        assertEquals("尚未选中时间段", ShadowToast.getTextOfLatestToast());

        MainInfoActivity page = open(false, 17);
        page.findViewById(R.id.btn_temp_1).performClick();
        page.findViewById(R.id.btn_temp_commit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideActivateDialog);
        page.findViewById(R.id.ll_show_rule).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideActivateDialog);
        assertNull(shadowOf(page).peekNextStartedActivity());

        page.findViewById(R.id.btn_admin_mode).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        Thread.sleep(200);
        assertTrue(backend.records("tempTimes").isEmpty());
    }

    @Test
    public void noSetupNeededOrAServerErrorLeavesThePageWithADialog() throws Exception {
        backend.policy(Build.MODEL).serviceNoNeedSet = true;
        final MainInfoActivity page = open(true, 17);
        page.findViewById(R.id.ll_reactivate_experience).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof CustomDialog && dialog.isShowing();
            }
        });
        assertEquals("此手机无需做任何适配设置",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            }
        });
        failing.start();
        System.setProperty("oneheartb.backend", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            page.findViewById(R.id.btn_temp_3).performClick();
            page.findViewById(R.id.btn_temp_commit).performClick();
            assertFalse(page.findViewById(R.id.btn_temp_commit).isEnabled());
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.findViewById(R.id.btn_temp_commit).isEnabled();
                }
            });
            assertEquals(app.getString(R.string.server_error),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        } finally {
            failing.stop(0);
        }
        assertNull(shadowOf(page).peekNextStartedActivity());
    }
}

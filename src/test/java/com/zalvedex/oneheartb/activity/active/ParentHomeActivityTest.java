package com.zalvedex.oneheartb.activity.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.widget.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentHomeActivityTest extends BackendTest {

    private ParentHomeActivity home;

    @Before
    public void logInTheParent() throws Exception {
        Family.loginParent(backend, "13800000004", "pass44");
        Family.saveChild("30004", "小刚");
    }

    private void waitForAction(final String code) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map<String, String> action : backend.records("actions")) {
                    if (code.equals(action.get("actionCode"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Clicks the entry and returns the screen it opens, once its action is logged. */
    private Intent open(int entry, String actionCode, Class<? extends Activity> screen) throws Exception {
        home.findViewById(entry).performClick();
        Intent next = nextStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (actionCode != null) {
            waitForAction(actionCode);
        }
        return next;
    }

    private static String url(Intent intent) {
        return intent.getStringExtra("load web url");
    }

    @Test
    public void everyEntryLogsItsActionAndOpensItsScreen() throws Exception {
        backend.setServiceExpired(false);
        home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        waitForAction("1009010101");

        assertTrue(url(open(R.id.btn_service_agreement, "1009010107", WebActivity.class)).endsWith("/service_agreement.html"));
        assertTrue(url(open(R.id.btn_privacy_policy, "1009010107", WebActivity.class)).endsWith("/rules/privacy.html"));
        assertTrue(url(open(R.id.ll_open_parent, "1009010214", WebActivity.class)).endsWith("/open_parent_terminal.jsp"));
        assertTrue(url(open(R.id.ll_bind_weixin, "1009010215", WebActivity.class)).endsWith("/official_account.jsp"));
        assertTrue(url(open(R.id.ll_update_rules, "1009010211", WebActivity.class)).endsWith("/rules/index2.jsp"));
        assertTrue(url(open(R.id.ll_uninstall_app, "1009010209", WebActivity.class)).endsWith("/uninstall_soft.jsp"));
        assertTrue(url(open(R.id.btn_user_guide, null, WebActivity.class)).endsWith("/software_instructions.jsp"));
        open(R.id.ll_service_setting, "1009010201", ServiceSettingActivity.class);
        open(R.id.ll_preservate_setting, "1009010202", StartSettingActivity.class);
        open(R.id.ll_anti_unloading, "1009010203", AntiUnLoadingActivity.class);
        open(R.id.gifim_student_model, "1009010212", MainInfoActivity.class);

        home.findViewById(R.id.ll_rule_auto_sync).performClick();
        waitForAction("1009010213");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);

        home.findViewById(R.id.ll_login_parent_model).performClick();
        waitForAction("1009010216");
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Intent desktop = nextStarted(home);
        assertEquals(Intent.ACTION_MAIN, desktop.getAction());
        assertTrue(desktop.hasCategory(Intent.CATEGORY_HOME));
        waitForAction("1009010206");
    }

    @Test
    public void anExpiredAccountGetsTheExpiryDialogOnTheRuleEditingEntries() throws Exception {
        home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        final Field expired = ParentHomeActivity.class.getDeclaredField("serviceExpired");
        expired.setAccessible(true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return expired.getBoolean(home);
            }
        });

        for (int entry : new int[]{R.id.ll_update_rules, R.id.ll_service_setting}) {
            home.findViewById(entry).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(R.drawable.dialog_expird,
                    shadowOf(dialog.findViewById(R.id.dialog_content).getBackground()).getCreatedFromResId());
            dialog.dismiss();
        }
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void theServiceSettingPageShowsTheChildAndOpensItsPages() throws Exception {
        ServiceSettingActivity setting = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        assertEquals("小刚", ((TextView) setting.findViewById(R.id.tv_service_setting_nickname)).getText().toString());

        setting.findViewById(R.id.iv_rule_manager).performClick();
        Intent rules = nextStarted(setting);
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(url(rules).endsWith("/use_rule_controller.html"));
        setting.findViewById(R.id.iv_policy).performClick();
        Intent policy = nextStarted(setting);
        assertEquals(WebBActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(url(policy).endsWith("/rules/privacy.html"));
        waitForAction("1009010106");
        waitForAction("1009010107");
    }
}

package com.zalvedex.oneheartb.activity.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ProtectionAddNewUserActivity;
import com.zalvedex.oneheartb.activity.active.ProtectionChooseAppActivity;
import com.google.gson.Gson;
import com.zalvedex.oneheartb.activity.rules.ChooseAppsTest;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingtimeActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.GetPushService;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildUsersTest extends BackendTest {

    /** The parent is logged in on this phone. */
    @Before
    public void storeTheParent() {
        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        admin.setWeProtectUserId("42");
        DataUtils.saveAdmin(RuntimeEnvironment.getApplication(), admin);
    }

    /** The message of one of the app's dialogs; null for another dialog (the loading one). */
    private static String message(Dialog dialog) {
        TextView message = (TextView) dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Types into the field, which then has the focus as on a phone. */
    private static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
        shadowOf(screen).setCurrentFocus(field);
    }

    /** Adds a child through the add screen the user management opens; returns its stored rule. */
    private UserBRule addChild(String nickname, String school, int gradeItem) throws Exception {
        SystemUpdateSingleUserActivity users = Robolectric.buildActivity(SystemUpdateSingleUserActivity.class).setup().get();
        assertEquals(View.VISIBLE, users.findViewById(R.id.layout_add_user).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.layout_delete_user).getVisibility());
        users.findViewById(R.id.layout_add_user).performClick();
        final ProtectionAddNewUserActivity add =
                Robolectric.buildActivity(ProtectionAddNewUserActivity.class, nextStarted(users)).setup().get();

        type(add, R.id.et_nickname, nickname);
        type(add, R.id.et_school, school);
        add.findViewById(R.id.et_grade).performClick();
        ShadowAlertDialog grades = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        grades.clickOnItem(gradeItem);
        add.findViewById(R.id.btn_commit).performClick();

        Intent choose = nextStarted(add);
        assertEquals(ProtectionChooseAppActivity.class.getName(), choose.getComponent().getClassName());
        UserBRule rule = DataUtils.queryUserBRule(add);
        assertEquals(rule.getUserId(), choose.getStringExtra("userId"));
        return rule;
    }

    @Test
    public void addingAChildSendsItsInfoStoresTheReturnedRulesAndGoesOnToChoosingApps() throws Exception {
        SystemUpdateSingleUserActivity users = Robolectric.buildActivity(SystemUpdateSingleUserActivity.class).setup().get();
        users.findViewById(R.id.layout_add_user).performClick();
        final ProtectionAddNewUserActivity add =
                Robolectric.buildActivity(ProtectionAddNewUserActivity.class, nextStarted(users)).setup().get();

        add.findViewById(R.id.btn_commit).performClick();
        assertEquals(add.getString(R.string.no_nickname_new), message(ShadowDialog.getLatestDialog()));
        assertTrue(add.findViewById(R.id.btn_commit).isEnabled());
        assertNull(shadowOf(add).peekNextStartedActivity());
        assertNull(DataUtils.queryUserBRule(add));

        // a failed request closes the loading dialog and says so
        System.setProperty("oneheartb.backend", "http://127.0.0.1:1");
        type(add, R.id.et_nickname, "Xiaohong");
        add.findViewById(R.id.btn_commit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.getString(R.string.server_error).equals(message(ShadowDialog.getLatestDialog()));
            }
        });
        assertFalse(loading.isShowing());
        System.setProperty("oneheartb.backend", backend.getAddress());

        UserBRule rule = addChild("Xiaoming", "No.1 School", 4);
        assertEquals("Xiaoming", rule.getNickname());
        Map<String, String> kept = backend.user(rule.getUserId());
        assertEquals("Xiaoming", kept.get("nickname"));
        assertEquals("No.1 School", kept.get("school"));
        assertEquals("三年级", kept.get("grade"));

        // Choosing the new child's apps: the phone's apps less the stored filter list.
        final Application app = RuntimeEnvironment.getApplication();
        ChooseAppsTest.install("com.example.chat", "Chat", 100);
        ChooseAppsTest.install("com.vendor.market", "Market", 200);
        ChooseAppsTest.install("com.example.chess", "Chess", 300);
        DataUtils.saveFilterDeviceApps(app, Arrays.asList(
                new Gson().fromJson("{\"packageName\":\"com.vendor.market\"}", FilterDeviceApp.class)));
        AppInfoGetHelper.getFilterDeviceApps(app).clear();
        // The phone's app rows, limited, as the app list sync stores them (not linked to the rule).
        List<UserBApp> synced = new ArrayList<UserBApp>();
        for (String packageName : new String[]{"com.example.chat", "com.example.chess"}) {
            UserBApp row = new UserBApp();
            row.setUserId(rule.getUserId());
            row.setPackageName(packageName);
            row.setLimitType("1");
            synced.add(row);
        }
        DataUtils.updateUserBApps(app, synced);
        Intent chooseIntent = new Intent(app, ProtectionChooseAppActivity.class).putExtra("userId", rule.getUserId());
        final ProtectionChooseAppActivity choose = Robolectric.buildActivity(ProtectionChooseAppActivity.class, chooseIntent).setup().get();
        final ListView apps = (ListView) choose.findViewById(R.id.lv_apps_restriction);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.getAdapter().getCount() == 2;
            }
        });
        for (int i = 0; i < 2; i++) {
            View row = apps.getAdapter().getView(i, null, apps);
            boolean chat = "Chat".equals(((TextView) row.findViewById(R.id.app_name_textview)).getText().toString());
            row.findViewById(chat ? R.id.apps_restriction_radio_btn0 : R.id.apps_restriction_radio_btn2).performClick();
        }
        choose.findViewById(R.id.layout_bt_comfirm).performClick();

        Intent rules = nextStarted(choose);
        assertEquals(ProtectionRulesScheduleSettingtimeActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(rule.getUserId(), rules.getStringExtra("userId"));
        assertEquals("0", backend.user(rule.getUserId()).get("com.example.chat"));
        AppInfoGetHelper.getFilterDeviceApps(app).clear();

        // The child's phone learns the choice from the pushes its push message makes it fetch.
        MApplication.getInstance().setUserId(rule.getUserId());
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.zalvedex.oneheartb");
        app.sendBroadcast(message.putExtra("cn.jpush.android.TITLE", "appRuleUpdate"));
        ShadowLooper.idleMainLooper();
        Robolectric.buildService(GetPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.records("pushConfirms").size() == 2;
            }
        });
        assertEquals("0", DataUtils.queryUserBAppsByPackageName(app, "com.example.chat").getLimitType());
        assertEquals("2", DataUtils.queryUserBAppsByPackageName(app, "com.example.chess").getLimitType());
    }

    @Test
    public void theListShowsTheStoredChildWhoseNicknameChangeAndDeletionReachBothPlaces() throws Exception {
        final String userId = addChild("Xiaoming", "No.1 School", 4).getUserId();

        ActivityController<SystemUpdateProtegeUserActivity> listController =
                Robolectric.buildActivity(SystemUpdateProtegeUserActivity.class).setup();
        final SystemUpdateProtegeUserActivity list = listController.get();
        ListView rows = (ListView) list.findViewById(R.id.lv_list_user);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Xiaoming", ((TextView) row.findViewById(R.id.user_listview_item_tv_username)).getText().toString());

        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityController<SystemUpdateOneUserActivity> oneController =
                Robolectric.buildActivity(SystemUpdateOneUserActivity.class, open).setup();
        final SystemUpdateOneUserActivity one = oneController.get();
        assertEquals("Xiaoming", ((TextView) one.findViewById(R.id.update_user_tv_username)).getText().toString());

        // Edit the nickname.
        one.findViewById(R.id.layout_update_user).performClick();
        Intent edit = shadowOf(one).getNextStartedActivityForResult().intent;
        final UpdateSingleUserInfoActivity info = Robolectric.buildActivity(UpdateSingleUserInfoActivity.class, edit).setup().get();
        type(info, R.id.et_nickname, "Xiaohong");
        info.findViewById(R.id.btn_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertEquals("Xiaohong", backend.user(userId).get("nickname"));
        assertEquals("Xiaohong", DataUtils.queryUserBByUserId(info, userId).getNickname());
        assertEquals(1, shadowOf(info).getResultCode());
        shadowOf(one).receiveResult(edit, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("Xiaohong", ((TextView) one.findViewById(R.id.update_user_tv_username)).getText().toString());

        // Delete the user.
        one.findViewById(R.id.layout_delete_user).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除此用户？", message(confirm));
        confirm.findViewById(R.id.positiveButton).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return one.isFinishing();
            }
        });
        assertNull(backend.user(userId));
        assertNull(DataUtils.queryUserBByUserId(one, userId));
        assertEquals(101, shadowOf(one).getResultCode());
        shadowOf(list).receiveResult(open, shadowOf(one).getResultCode(), null);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aRefusedNicknameOrAChangeTheServerRefusesLeavesTheStoredChildAsItWas() throws Exception {
        // A child stored on this phone that the server no longer knows.
        UserBRule stored = new UserBRule();
        stored.setUserId("30001");
        stored.setNickname("Xiaoming");
        stored.setLimitTimeList(new ArrayList<UserBLimitTime>());
        DataUtils.saveNewUserBRules(RuntimeEnvironment.getApplication(), stored);

        final SystemUpdateSingleUserActivity users = Robolectric.buildActivity(SystemUpdateSingleUserActivity.class).setup().get();
        assertEquals("Xiaoming", ((TextView) users.findViewById(R.id.update_user_tv_username)).getText().toString());
        assertEquals(View.GONE, users.findViewById(R.id.layout_add_user).getVisibility());

        users.findViewById(R.id.layout_update_user).performClick();
        final UpdateSingleUserInfoActivity info = Robolectric.buildActivity(UpdateSingleUserInfoActivity.class,
                shadowOf(users).getNextStartedActivityForResult().intent).setup().get();
        type(info, R.id.et_nickname, "abcdefghijklmnopqrstu");
        info.findViewById(R.id.btn_commit).performClick();
        assertEquals(info.getString(R.string.nickname_cannot_exceed), message(ShadowDialog.getLatestDialog()));
        ShadowLooper.idleMainLooper();

        type(info, R.id.et_nickname, "Xiaohong");
        info.findViewById(R.id.btn_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "no such user".equals(message(ShadowDialog.getLatestDialog()));
            }
        });
        assertTrue(!info.isFinishing());
        assertEquals("Xiaoming", DataUtils.queryUserBByUserId(info, "30001").getNickname());

        users.findViewById(R.id.layout_delete_user).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(users.getString(R.string.content_delete_user_new), message(confirm));
        confirm.findViewById(R.id.positiveButton).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "no such user".equals(message(ShadowDialog.getLatestDialog()));
            }
        });
        assertTrue(!users.isFinishing());
        assertEquals("Xiaoming", DataUtils.queryUserBByUserId(users, "30001").getNickname());
    }
}

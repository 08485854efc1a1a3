package com.zalvedex.oneheartb.jgpush.receiver;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.SplashActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.DisconnectBean;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.db.dao.BaseDaoImpl;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.service.GetPushService;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push reaches the app as the push service's broadcast; a "message received" starts
 * GetPushService, which fetches the pushes, applies them and confirms them.
 */
public class JiGuangNotificationReceiverTest extends BackendTest {

    private static final String USER = "70001";
    private Application app;

    @Before
    public void childPhone() {
        app = RuntimeEnvironment.getApplication();
        MApplication.getInstance().setUserId(USER);
        UserBRule rule = new UserBRule();
        rule.setUserId(USER);
        rule.setNickname("Tom");
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>());
        DataUtils.saveNewUserBRules(app, rule);
    }

    private void broadcast(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.addCategory("com.zalvedex.oneheartb");
        intent.putExtra(key, value);
        app.sendBroadcast(intent);
        shadowOf(app.getMainLooper()).idle();
    }

    /** The push service says a message arrived; the service the receiver starts runs. */
    private void messageArrives() {
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.TITLE", "update");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GetPushService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GetPushService.class, started).create().startCommand(0, 1);
    }

    private List<String> confirmed() {
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> confirm : backend.records("pushConfirms")) {
            ids.add(confirm.get("pushId"));
        }
        return ids;
    }

    private void waitForConfirms(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirmed().size() >= count;
            }
        });
    }

    @Test
    public void aPushedNicknameIsAppliedToTheLocalTableAndConfirmed() throws Exception {
        String pushId = backend.queuePush(USER, "userNickNameUpdate",
                "{\"userId\":\"" + USER + "\",\"nickname\":\"Lily\"}");

        messageArrives();

        waitForConfirms(1);
        assertEquals(pushId, confirmed().get(0));
        assertEquals("Lily", DataUtils.queryUserBRule(app).getNickname());
    }

    @Test
    public void aPushOfAnUnknownTypeChangesNothingAndStaysUnconfirmed() throws Exception {
        backend.queuePush(USER, "somethingNew", "{\"userId\":\"" + USER + "\",\"nickname\":\"Lily\"}");
        String known = backend.queuePush(USER, "userNickNameUpdate",
                "{\"userId\":\"" + USER + "\",\"nickname\":\"Ann\"}");

        messageArrives();

        waitForConfirms(1);
        assertEquals("[" + known + "]", confirmed().toString());
        assertEquals("Ann", DataUtils.queryUserBRule(app).getNickname());
    }

    @Test
    public void pushesOfTheOtherTypesChangeTheirTables() throws Exception {
        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        admin.setWeProtectUserId("90001");
        admin.setAdminStatus("0");
        DataUtils.saveAdmin(app, admin);
        backend.queuePush(USER, "disconnect", "{\"userId\":\"" + USER + "\",\"flag\":\"1\"}");
        backend.queuePush(USER, "limitTimeUpdate", "{\"userId\":\"" + USER + "\",\"timeId\":\"t1\",\"day\":1,"
                + "\"startTime\":\"08:00\",\"endTime\":\"12:00\",\"type\":\"1\",\"updType\":\"add\"}");
        backend.queuePush(USER, "tempTimeAdd", "{\"userId\":\"" + USER + "\",\"tempTime\":600}");
        backend.queuePush(USER, "serviceTimeOut", "{\"adminStatus\":\"2\"}");
        backend.queuePush(USER, "administratorPwdUpdate", "{\"password\":\"secret\"}");
        backend.queuePush(USER, "ruleModeSet", "{\"userId\":\"" + USER + "\",\"ruleMode\":1}");

        messageArrives();

        waitForConfirms(6);
        List<DisconnectBean> disconnects = new BaseDaoImpl<DisconnectBean, Integer>(app, DisconnectBean.class).queryAll();
        assertEquals(USER, disconnects.get(0).getUserId());
        UserBLimitTime time = DataUtils.queryAllLimitTime(app).iterator().next();
        assertEquals("t1", time.getTimeId());
        assertEquals("1", DataUtils.queryUserBRule(app).getLimitStatus());
        UserBTempTime temp = DataUpdate.getUserBTempTime(app);
        assertEquals(600, temp.getTempTime());
        assertTrue(temp.getEndDateMillis() > System.currentTimeMillis());
        Admin stored = DataUtils.queryAdminFirst(app);
        assertEquals("2", stored.getAdminStatus());
        assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", stored.getPassword());
        assertEquals(1, DataUpdate.getRuleMode(app, USER));
    }

    @Test
    public void aPushThatEndsTheDisconnectionRemovesItsRecord() throws Exception {
        backend.queuePush(USER, "disconnect", "{\"userId\":\"" + USER + "\",\"flag\":\"1\"}");
        messageArrives();
        waitForConfirms(1);

        backend.queuePush(USER, "disconnect", "{\"userId\":\"" + USER + "\",\"flag\":\"0\"}");
        messageArrives();
        waitForConfirms(2);

        assertTrue(new BaseDaoImpl<DisconnectBean, Integer>(app, DisconnectBean.class).queryAll().isEmpty());
    }

    @Test
    public void anAppListPushSyncsThePhonesAppsAndIsConfirmedAfterTheSync() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_privacy_agree).performClick();
        nextStarted(splash);
        shadowOf(app).clearStartedServices();
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        String pushId = backend.queuePush(MApplication.getInstance().getUserId_2(), "syncUserApp", "{}");

        messageArrives();

        waitForConfirms(1);
        assertEquals(pushId, confirmed().get(0));
        UserBApp stored = DataUtils.queryUserBApps(app).iterator().next();
        assertEquals("org.example.game", stored.getPackageName());
        assertEquals("1", stored.getLimitType());
    }

    @Test
    public void aNotificationIsConfirmedAtOnceOnlyWhenItAsksForIt() throws Exception {
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA",
                "{\"pushId\":\"n1\",\"confirmImmediately\":\"no\"}");
        broadcast("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA",
                "{\"pushId\":\"n2\",\"confirmImmediately\":\"yes\"}");

        waitForConfirms(1);
        assertEquals("[n2]", confirmed().toString());
    }

    @Test
    public void openingANotificationShowsItsWebPage() {
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"webUrl\":\"news/today.jsp\"}");

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/mcs/news/today.jsp", page.getStringExtra("load web url"));
    }

    @Test
    public void openingANotificationWithoutAPageOpensNothing() {
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"pushId\":\"n3\"}");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

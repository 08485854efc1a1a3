package com.zalvedex.oneheartb;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.GetPushService;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A child's phone: the child's stored rules (apps with their limit types, time windows), the
 * runtime service running, and apps brought to the front as the usage stats report them. The
 * service's state is static, so each test starts and ends with it cleared.
 */
public abstract class EnforcementTest extends BackendTest {

    protected Application app;
    /** The child's user id; a test whose child the server must know makes it there first. */
    protected String child = "30001";
    protected ServiceController<RuntimeService> service;
    private long lastEventTime;
    private String front;
    private Set<Thread> threadsBefore;

    @Before
    public void clearTheService() {
        threadsBefore = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        app = RuntimeEnvironment.getApplication();
        RuntimeService.setFlag(false);
        RuntimeService.setFliterFlag(false);
        RuntimeService.setCurrentFreeSeconds(0, 0);
    }

    /**
     * Lets the worker threads the screens started (database and package lookups) end before the
     * database is released: a thread failing afterwards would reach the crash reporter's handler,
     * which ends the process.
     */
    @After
    public void stopTheService() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        if (service != null) {
            service.destroy();
        }
        RuntimeService.setFlag(false);
        RuntimeService.setFliterFlag(false);
        RuntimeService.setCurrentFreeSeconds(0, 0);
    }

    /** Makes the child user on the server (as the start does on a fresh phone); it becomes the child. */
    protected void childOnTheServer() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getAddress()
                + "/console/v3/ws/admin/addUserInitForV40").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        child = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
    }

    /**
     * The child with its time windows, stored as the launcher stores the rules it fetches (the
     * windows stored before are dropped first).
     */
    protected void childTimes(UserBLimitTime... times) {
        for (UserBLimitTime time : times) {
            time.setUserId(child);
        }
        DataUtils.deleteLimitTime(app);
        UserBRule rule = new UserBRule();
        rule.setUserId(child);
        rule.setNickname("小明");
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>(Arrays.asList(times)));
        rule.setUserAppList(new ArrayList<UserBApp>());
        DataUtils.saveNewUserBRules(app, rule);
        MApplication.getInstance().setUserId(child);
    }

    /** The child's apps ("package:limitType"), stored as the app list sync stores them. */
    protected void childApps(String... apps) {
        List<UserBApp> list = new ArrayList<UserBApp>();
        for (String entry : apps) {
            UserBApp userBApp = new UserBApp();
            userBApp.setUserId(child);
            userBApp.setPackageName(entry.split(":")[0]);
            userBApp.setAppName(entry.split(":")[0]);
            userBApp.setLimitType(entry.split(":")[1]);
            list.add(userBApp);
        }
        DataUtils.updateUserBApps(app, list);
    }

    /** An app the user installed on the phone. */
    protected void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.lastUpdateTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The server holds a push for the child and the push service says a message arrived: the
     * service the app's receiver starts fetches it and applies it; returns once it is confirmed.
     * The push service tells again while the push is held (a fetch the shared HTTP client lost to
     * a dropped connection is then made again).
     */
    protected void pushArrives(String pushType, String data) throws Exception {
        String pushId = backend.queuePush(child, pushType, data);
        for (int message = 0; message < 3 && !confirmed(pushId); message++) {
            while (shadowOf(app).getNextStartedService() != null) {
                continue;
            }
            Intent arrived = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
            arrived.addCategory("com.zalvedex.oneheartb");
            arrived.putExtra("cn.jpush.android.TITLE", pushType);
            app.sendBroadcast(arrived);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GetPushService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(GetPushService.class, started).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end && !confirmed(pushId)) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        assertTrue(confirmed(pushId));
    }

    private boolean confirmed(String pushId) {
        for (Map<String, String> confirm : backend.records("pushConfirms")) {
            if (pushId.equals(confirm.get("pushId"))) {
                return true;
            }
        }
        return false;
    }

    /** Starts the runtime service as ServiceUtils.startRuntimeService asks for it. */
    protected RuntimeService runService() {
        ServiceUtils.startRuntimeService(app);
        return runStartedService();
    }

    /** Runs the runtime service the app last asked to start. */
    protected RuntimeService runStartedService() {
        Intent start = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (RuntimeService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        assertEquals(RuntimeService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(RuntimeService.class, start).create().startCommand(0, 1);
        return service.get();
    }

    /** Child mode: the filter on, as the child's main page sets it. */
    protected void childMode() {
        RuntimeService.setFliterFlag(true);
    }

    /**
     * The app comes to the front (as the usage stats report it) and the service's next check runs;
     * returns the screen the service started for it, or null.
     */
    protected Intent inFront(String packageName) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        // each event gets its own millisecond, and the phone's clock is never behind it
        while (System.currentTimeMillis() <= lastEventTime) {
            Thread.yield();
        }
        long time = System.currentTimeMillis();
        lastEventTime = time;
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        if (front != null) {
            // the app it replaces leaves in the same millisecond, as on a phone
            shadowOf(usm).addEvent(front, time, UsageEvents.Event.MOVE_TO_BACKGROUND);
        }
        front = packageName;
        shadowOf(usm).addEvent(packageName, time, UsageEvents.Event.MOVE_TO_FOREGROUND);
        return nextCheck();
    }

    /** Runs the service's next check; returns the screen it started, or null. */
    protected Intent nextCheck() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A time window of the type (sleep "0", limit "1", school "2") from now - 5 to now + 5 minutes. */
    protected static UserBLimitTime aroundNow(String type) {
        return window(type, -5, 10);
    }

    /** A window of the type starting minutes from now and lasting length minutes, on its start's day. */
    protected static UserBLimitTime window(String type, int fromNow, int length) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, fromNow);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, length);
        return time(type, TimeUtils.getDayOfWeek(start.get(Calendar.DAY_OF_WEEK)), start, end);
    }

    protected static UserBLimitTime time(String type, int day, Calendar start, Calendar end) {
        SimpleDateFormat hhmm = new SimpleDateFormat("HHmm", Locale.US);
        UserBLimitTime time = new UserBLimitTime();
        time.setTimeId(type + day + hhmm.format(start.getTime()));
        time.setType(type);
        time.setDay(day);
        time.setStartTime(hhmm.format(start.getTime()));
        time.setEndTime(hhmm.format(end.getTime()));
        return time;
    }
}

package com.zalvedex.oneheartb.activity.rules;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.MainUserAActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.UserRuleAck;
import com.zalvedex.oneheartb.service.GetPushService;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.ProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The time-rule screens against the backend stand-in: a child user made on the server and stored
 * on the phone as the launcher stores it, a parent admin, and the week the server keeps.
 */
public abstract class TimeRulesTest extends BackendTest {

    /** Picks a start and an end on the screen's two time pickers (minutes as the picker's quarter index). */
    protected static void pick(Activity screen, int startHour, int startQuarter, int endHour, int endQuarter) {
        TimePicker start = (TimePicker) screen.findViewById(R.id.timepicker_left);
        TimePicker end = (TimePicker) screen.findViewById(R.id.timepicker_right);
        start.setCurrentHour(startHour);
        start.setCurrentMinute(startQuarter);
        end.setCurrentHour(endHour);
        end.setCurrentMinute(endQuarter);
    }


    protected String userId;
    protected String nickname;

    /** Makes the child user on the server, stores it locally with its nickname, and an admin. */
    protected void newUser(String nickname) throws Exception {
        UserRuleAck ack = (UserRuleAck) JSONUtils.parser(post("admin/addUserInitForV40", ""), UserRuleAck.class);
        onThePhone(ack.getData(), nickname);
    }

    /** Stores the child on the phone as the launcher does, with the parent admin. */
    protected void onThePhone(UserBRule rule, String nickname) {
        rule.setNickname(nickname);
        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        admin.setWeProtectUserId("20001");
        admin.setWeProtectUserType("parent");
        DataUtils.saveAdmin(RuntimeEnvironment.getApplication(), admin);
        DataUtils.saveNewUserBRules(RuntimeEnvironment.getApplication(), rule);
        userId = rule.getUserId();
        this.nickname = nickname;
        MApplication.getInstance().setUserId(userId);
    }

    /**
     * Stores a week on the server as the schedule screen sends it (a JSON list of days), with the
     * parent's service paid for that save only.
     */
    protected void serverWeek(String limitTimes) throws Exception {
        backend.setServiceExpired(false);
        post("app/limitTime", "targetUserId=" + userId + "&type=administrator&limitTimes="
                + URLEncoder.encode(limitTimes, "UTF-8"));
        backend.setServiceExpired(true);
    }

    /** The week the server keeps for the user, as app/getLimitTime answers it. */
    protected JsonArray serverWeek() throws Exception {
        JsonObject answer = JsonParser.parseString(post("app/getLimitTime", "targetUserId=" + userId))
                .getAsJsonObject();
        return answer.getAsJsonArray("data");
    }

    /** "day:type:start-end" for each entry the server keeps, in its order. */
    protected List<String> serverEntries() throws Exception {
        List<String> entries = new ArrayList<String>();
        for (com.google.gson.JsonElement day : serverWeek()) {
            for (com.google.gson.JsonElement t : day.getAsJsonObject().getAsJsonArray("timeList")) {
                JsonObject time = t.getAsJsonObject();
                entries.add(day.getAsJsonObject().get("day").getAsInt() + ":" + time.get("type").getAsString()
                        + ":" + time.get("startTime").getAsString() + "-" + time.get("endTime").getAsString());
            }
        }
        return entries;
    }

    /**
     * The push service tells the phone a message arrived; the service the app's receiver starts
     * for it fetches the pushes the server holds and applies them.
     */
    protected void pushArrives() {
        Application app = RuntimeEnvironment.getApplication();
        // services the screens started before are not this one
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.addCategory("com.zalvedex.oneheartb");
        message.putExtra("cn.jpush.android.TITLE", "update");
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GetPushService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GetPushService.class, started).create().startCommand(0, 1);
    }

    /** Waits until the limit times stored on the phone are these ("day:type:start-end", any order). */
    protected void waitForLocalEntries(final String... entries) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> local = new ArrayList<String>();
                for (UserBLimitTime time : DataUtils.queryAllLimitTime(RuntimeEnvironment.getApplication())) {
                    local.add(time.getDay() + ":" + time.getType() + ":" + time.getStartTime() + "-" + time.getEndTime());
                }
                Collections.sort(local);
                List<String> expected = new ArrayList<String>(Arrays.asList(entries));
                Collections.sort(expected);
                return local.equals(expected);
            }
        });
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getAddress() + "/console/v3/ws/" + path)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            body.write(chunk, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /**
     * The parent's rules screen for the stored child, opened from the parent main page's rules entry
     * (the parent side's login to the console as an earlier run stored it).
     */
    protected ProtectionRulesActivity rulesScreen() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "mcs is logged in", true);
        MainUserAActivity parent = Robolectric.buildActivity(MainUserAActivity.class).setup().get();
        parent.findViewById(R.id.layout_protection_rules).performClick();
        Intent next = nextStarted(parent);
        assertEquals(ProtectionRulesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProtectionRulesActivity.class, next).setup().get();
    }

    /** The weekly schedule opened from the rules screen's time entry, with the server's week loaded. */
    protected ProtectionRulesScheduleSettingtimeActivity scheduleScreen() throws Exception {
        ProtectionRulesActivity rules = rulesScreen();
        tap(rules, R.id.ll_set_times);
        Intent next = nextStarted(rules);
        assertEquals(ProtectionRulesScheduleSettingtimeActivity.class.getName(), next.getComponent().getClassName());
        final ProtectionRulesScheduleSettingtimeActivity schedule =
                Robolectric.buildActivity(ProtectionRulesScheduleSettingtimeActivity.class, next).setup().get();
        waitUntilLoaded();
        return schedule;
    }

    /** Waits until the latest loading dialog has been closed, which the screens do when the answer is in. */
    public static void waitUntilLoaded() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof ProgressDialog && shadowOf(latest).hasBeenDismissed();
            }
        });
    }

    /** The shown row of a weekday (0 is Monday), as the list builds it when the day is opened. */
    public static View day(Activity schedule, int group) {
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.elv__setting_time);
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    public static String sleep(View day) {
        return ((TextView) day.findViewById(R.id.tv_sleep_time)).getText().toString();
    }

    protected static String school(View day) {
        return ((TextView) day.findViewById(R.id.tv_school_time)).getText().toString();
    }

    /** The limit windows a day row shows, e.g. ["10:00 ~ 11:00"]. */
    protected static List<String> limits(View day) {
        ListView list = (ListView) day.findViewById(R.id.lv_limitation);
        List<String> shown = new ArrayList<String>();
        // a day with no entries at all gets no list adapter
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.tv_limitation_time)).getText().toString());
        }
        return shown;
    }

    /** Opens the screen the given activity started for a result, as the system would. */
    protected static <T extends Activity> T openForResult(Activity from, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        lastStarted = started.intent;
        return opened;
    }

    private static Intent lastStarted;

    /** Hands the finished screen's result back to the screen that opened it. */
    protected static int handBack(Activity from, Activity finished) {
        assertEquals(true, finished.isFinishing());
        int code = shadowOf(finished).getResultCode();
        shadowOf(from).receiveResult(lastStarted, code, shadowOf(finished).getResultIntent());
        return code;
    }

    /**
     * A tap after the screen has settled: ButterKnife drops a second click until the frame after
     * the first one has run.
     */
    public static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    protected static TimeList time(String day, String type, String start, String end) {
        TimeList time = new TimeList();
        time.setDay(day);
        time.setType(type);
        time.setStartTime(start);
        time.setEndTime(end);
        return time;
    }
}

package com.zalvedex.oneheartb.service;

import android.app.Activity;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.activity.alert.AlertApplyTempSuccessActivity;
import com.zalvedex.oneheartb.activity.alert.AlertLauncherReplacedActivity;
import com.zalvedex.oneheartb.activity.alert.AskForAccessibilityActivity;
import com.zalvedex.oneheartb.activity.alert.AskForDeviceManageActivity;
import com.zalvedex.oneheartb.activity.alert.AskForResetTimeActivity;
import com.zalvedex.oneheartb.activity.alert.AskForUsageStatsActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenAlertActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockSettingsItemActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockSleepTimeActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockTransparentActivity;
import com.zalvedex.oneheartb.activity.lock.ScreenLockUploadAppActivity;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitMode;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.receiver.AppChangeReceiver;
import com.zalvedex.oneheartb.receiver.NetworkChangeReceiver;
import com.zalvedex.oneheartb.receiver.SystemDialogsReceiver;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.Calendar;
import java.util.Collection;

import de.greenrobot.event.EventBus;

/**
 * The long-running guard service of the child's phone. It holds the state the enforcement works
 * from: whether it is meant to run (flag), whether student-mode filtering is on (fliterFlag),
 * whether the protected account is currently free (userIdFlag, kept from the UserBAvailableId
 * events and the stored record), and the temporary free time granted last. While it runs,
 * getInstance returns it and MApplication.isRuntimeService is true.
 * <p>
 * Every second, while its flag is on, it reads the foreground app from the usage stats and, in
 * child mode with the filter on, checks it against the stored rules of the current child and
 * starts the lock screen that fits:
 * <ul>
 * <li>the app's own screens always pass;</li>
 * <li>the system settings: ScreenLockSettingsItemActivity, unless one of the app's own screens
 * opened them;</li>
 * <li>an app the child's list does not hold yet (one the user installed, not on the filter list):
 * ScreenLockUploadAppActivity, which asks the parent to allow it;</li>
 * <li>a forbidden app (limit type "0"): ScreenLockTransparentActivity;</li>
 * <li>an allowed app (limit type "2") passes; a limited app (limit type "1") passes inside the
 * temporary free time, else in today's sleep ("0") or school ("2") time it gets
 * ScreenLockSleepTimeActivity with that type, else it passes inside one of today's limit windows
 * ("1"), else it gets ScreenLockActivity, or ScreenAlertActivity ("use a little longer") while the
 * limit mode is on, after which it passes until another app comes to the front.</li>
 * </ul>
 * A window whose end is before its start runs over midnight into the next day. Before the app
 * check, a wall clock that moved more than six minutes away from the phone's running time since
 * the last trusted time (the way AskForResetTimeActivity measures it) brings up
 * AskForResetTimeActivity. The service also registers the receivers of package changes, network
 * changes and the home and recent keys for as long as it runs, and shows
 * AlertApplyTempSuccessActivity when temporary time is granted in child mode.
 * <p>
 * While the child's phone is guarded (filtering on, the account not released), it also checks
 * every few seconds that the settings the guard needs are still on: a lost one (usage access,
 * accessibility, device admin, this app as home screen in launcher mode) opens the screen that
 * asks for it back.
 */
public class RuntimeService extends Service {
    private static final String TAG = "RuntimeService";
    private static final long CHECK_INTERVAL = 1000;
    /** How far back the first check looks for the app in front. */
    private static final long FIRST_LOOK_BACK = 60 * 60 * 1000L;
    /** AskForResetTimeActivity's limit: 100 * 60 * 60 ms, six minutes. */
    private static final long TIME_CHANGE_LIMIT = 100 * 60 * 60;
    private static final String SETTINGS_PACKAGE = "com.android.settings";

    /**
     * Set when the service is destroyed while it was still meant to run.
     */
    public static boolean isExceptionStopService;

    private static volatile RuntimeService instance;
    private static volatile boolean flag;
    private static volatile boolean fliterFlag;
    private static volatile int currentFreeSeconds;
    private static volatile long currentFreeEndMillis;

    private volatile boolean userIdFlag;

    private static final long CHECK_INTERVAL_MILLIS = 3000;
    private static final int HOME_SCREEN = 8;
    /** The guarded settings that were on at the last check (BaseSettingsService's bits, home 8). */
    private int guardState;

    private final Runnable checkGuard = new Runnable() {
        @Override
        public void run() {
            askForLostSettings();
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private AppChangeReceiver appChangeReceiver;
    private NetworkChangeReceiver networkChangeReceiver;
    private SystemDialogsReceiver systemDialogsReceiver;

    /** The app in front, the one before it, and the time of the event that brought it there. */
    private String foregroundApp;
    private String lastUseApp;
    private long foregroundTime;
    /** The event time of the last usage event read; the next check reads it again and the ones after. */
    private long lastEventTime;
    /** The foreground event a screen was last started for, so the same one is not blocked twice. */
    private long handledForegroundTime = -1;
    /** The app the child chose to use a little longer on ScreenAlertActivity. */
    private String freeApp;

    public static RuntimeService getInstance() {
        return instance;
    }

    public static void setFlag(boolean run) {
        flag = run;
    }

    public static boolean isFliterFlag() {
        return fliterFlag;
    }

    public static void setFliterFlag(boolean filter) {
        fliterFlag = filter;
    }

    /**
     * Records a temporary free time of freeSeconds that ends at endDateMillis. When it is granted
     * while the child has the phone, the child is told, unless they asked not to be.
     */
    public static void setCurrentFreeSeconds(int freeSeconds, long endDateMillis) {
        currentFreeSeconds = freeSeconds;
        currentFreeEndMillis = endDateMillis;
        L.d(TAG, "free time " + freeSeconds + "s until " + endDateMillis);
        RuntimeService service = instance;
        if (service != null && freeSeconds > 0) {
            service.showFreeTimeGranted();
        }
    }

    /**
     * True while the protected account is released, i.e. the parent has the phone.
     */
    public boolean isUserIdFlag() {
        return userIdFlag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserBAvailableId available = DataUtils.getLastUserBAvailableId(this);
        userIdFlag = available != null && available.isFlag();
        if (currentFreeEndMillis == 0) {
            UserBTempTime tempTime = DataUpdate.getUserBTempTime(this);
            if (tempTime != null) {
                currentFreeSeconds = tempTime.getTempTime();
                currentFreeEndMillis = tempTime.getEndDateMillis();
            }
        }
        // the time the phone has now counts as right when none was kept or the phone restarted
        if (PreferencesUtils.getLong(this, "time of system") <= 0
                || SystemClock.elapsedRealtime() < PreferencesUtils.getLong(this, "time of open device")) {
            PreferencesUtils.putLong(this, "time of open device", SystemClock.elapsedRealtime());
            PreferencesUtils.putLong(this, "time of system", System.currentTimeMillis());
        }
        appChangeReceiver = new AppChangeReceiver();
        appChangeReceiver.register(this);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        systemDialogsReceiver = new SystemDialogsReceiver();
        systemDialogsReceiver.init(this);
        registerReceiver(systemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        EventBus.getDefault().register(this);
        instance = this;
        MApplication.isRuntimeService = true;
        L.d(TAG, "created, userIdFlag=" + userIdFlag);
        guardState = readGuardState();
        handler.postDelayed(checkGuard, CHECK_INTERVAL_MILLIS);
    }

    private int readGuardState() {
        int state = BaseSettingsService.readState(this);
        if (AppInfoGetHelper.isMyAppLauncherDefault(this)) {
            state |= HOME_SCREEN;
        }
        return state;
    }

    private void askForLostSettings() {
        int state = readGuardState();
        int lost = guardState & ~state;
        guardState = state;
        if (lost == 0 || !fliterFlag || userIdFlag) {
            return;
        }
        if ((lost & BaseSettingsService.USAGE_ACCESS) != 0) {
            ask(AskForUsageStatsActivity.class);
        }
        if ((lost & BaseSettingsService.ACCESSIBILITY) != 0) {
            ask(AskForAccessibilityActivity.class);
        }
        if ((lost & BaseSettingsService.DEVICE_ADMIN) != 0) {
            ask(AskForDeviceManageActivity.class);
        }
        if ((lost & HOME_SCREEN) != 0 && PreferencesUtils.getBoolean(this, "current mode is launcher")) {
            ask(AlertLauncherReplacedActivity.class);
        }
    }

    private void ask(Class<? extends Activity> screen) {
        L.d(TAG, "setting lost, opening " + screen.getSimpleName());
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    public void onEvent(UserBAvailableId event) {
        userIdFlag = event.isFlag();
        L.d(TAG, "userIdFlag=" + userIdFlag + " for " + event.getUserId());
    }

    /**
     * The limit mode changed, or the child chose on ScreenAlertActivity to use freeApp a little
     * longer.
     */
    public void onEvent(UserBLimitMode event) {
        if (!TextUtils.isEmpty(event.getFreeApp())) {
            freeApp = event.getFreeApp();
            L.d(TAG, "use a little longer: " + freeApp);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkGuard);
        handler.removeCallbacks(check);
        unregisterReceiver(appChangeReceiver);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(systemDialogsReceiver);
        EventBus.getDefault().unregister(this);
        instance = null;
        MApplication.isRuntimeService = false;
        isExceptionStopService = flag;
        L.d(TAG, "destroyed, exception stop=" + isExceptionStopService);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        if (!flag) {
            return;
        }
        readUsageEvents();
        MApplication.getInstance().setCurrentApp(foregroundApp);
        if (userIdFlag || !fliterFlag || MApplication.isIsSyncRule()
                || foregroundTime == handledForegroundTime || getPackageName().equals(foregroundApp)) {
            return;
        }
        Intent screen;
        if (isTimeChanged()) {
            screen = new Intent(this, AskForResetTimeActivity.class);
        } else {
            screen = lockScreenFor(foregroundApp, MApplication.getInstance().getUserId_2());
        }
        if (screen != null) {
            L.d(TAG, foregroundApp + " blocked by " + screen.getComponent().getShortClassName());
            handledForegroundTime = foregroundTime;
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(screen);
        }
    }

    /** Follows the apps brought to the front since the last check. */
    private void readUsageEvents() {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long begin = lastEventTime > 0 ? lastEventTime - CHECK_INTERVAL : now - FIRST_LOOK_BACK;
        UsageEvents events = usm.queryEvents(begin, now + 1);
        if (events == null) {
            return;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getTimeStamp() < lastEventTime) {
                continue;
            }
            lastEventTime = event.getTimeStamp();
            if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                continue;
            }
            String packageName = event.getPackageName();
            if (!packageName.equals(foregroundApp)) {
                lastUseApp = foregroundApp;
                foregroundApp = packageName;
            }
            foregroundTime = event.getTimeStamp();
            if (freeApp != null && !freeApp.equals(packageName) && !getPackageName().equals(packageName)) {
                freeApp = null;
            }
        }
    }

    /** The screen that blocks the app for the child, or null when the app may be used now. */
    private Intent lockScreenFor(String packageName, String userId) {
        if (packageName == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        if (SETTINGS_PACKAGE.equals(packageName)) {
            return getPackageName().equals(lastUseApp) ? null
                    : new Intent(this, ScreenLockSettingsItemActivity.class);
        }
        UserBApp app = DataUtils.queryUserBAppsByPackageName(this, packageName);
        if (app == null) {
            if (!isNewUserApp(packageName)) {
                return null;
            }
            Intent upload = new Intent(this, ScreenLockUploadAppActivity.class);
            upload.putExtra("packageName", packageName);
            upload.putExtra("newInstallApp", true);
            return upload;
        }
        if ("0".equals(app.getLimitType())) {
            Intent forbidden = new Intent(this, ScreenLockTransparentActivity.class);
            forbidden.putExtra("packageName", packageName);
            forbidden.putExtra("lastUseApp", lastUseApp);
            return forbidden;
        }
        if (!"1".equals(app.getLimitType()) || System.currentTimeMillis() < currentFreeEndMillis) {
            return null;
        }
        String timeType = currentTimeType(userId);
        if ("0".equals(timeType) || "2".equals(timeType)) {
            Intent sleep = new Intent(this, ScreenLockSleepTimeActivity.class);
            sleep.putExtra("packageName", packageName);
            sleep.putExtra(ScreenLockSleepTimeActivity.TYPE_OF_LIMIT_TIME, timeType);
            return sleep;
        }
        if ("1".equals(timeType) || packageName.equals(freeApp)) {
            return null;
        }
        Intent lock = new Intent(this, 1 == DataUpdate.getLimitMode(this)
                ? ScreenAlertActivity.class : ScreenLockActivity.class);
        lock.putExtra("packageName", packageName);
        return lock;
    }

    /**
     * The type of the child's time window the phone's clock is in now: sleep "0" or school "2"
     * before a limit window "1"; null outside all of them.
     */
    private String currentTimeType(String userId) {
        Collection<UserBLimitTime> times = DataUtils.queryAllLimitTime(this);
        if (times == null) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        int today = TimeUtils.getDayOfWeek(now.get(Calendar.DAY_OF_WEEK));
        int yesterday = today == 1 ? 7 : today - 1;
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String found = null;
        for (UserBLimitTime time : times) {
            if (!userId.equals(time.getUserId())) {
                continue;
            }
            int start = minutes(time.getStartTime());
            int end = minutes(time.getEndTime());
            if (start < 0 || end < 0 || start == end) {
                continue;
            }
            boolean inside;
            if (start < end) {
                inside = time.getDay() == today && minute >= start && minute < end;
            } else {
                inside = (time.getDay() == today && minute >= start) || (time.getDay() == yesterday && minute < end);
            }
            if (inside && ("0".equals(time.getType()) || "2".equals(time.getType()))) {
                return time.getType();
            }
            if (inside && "1".equals(time.getType())) {
                found = "1";
            }
        }
        return found;
    }

    /** Minutes of the day of an "HHmm" time, or -1. */
    private static int minutes(String time) {
        if (time == null || !time.matches("\\d{4}")) {
            return -1;
        }
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(2));
    }

    /** An app the user installed that the child's list does not hold and the server does not filter. */
    private boolean isNewUserApp(String packageName) {
        PackageManager pm = getPackageManager();
        ApplicationInfo info = AppInfoGetHelper.getApplicationInfoFromName(pm, packageName);
        if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        for (FilterDeviceApp filter : AppInfoGetHelper.getFilterDeviceApps(this)) {
            if (packageName.equals(filter.getPackageName())) {
                return false;
            }
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return launcher == null || launcher.activityInfo == null
                || !packageName.equals(launcher.activityInfo.packageName);
    }

    /** The wall clock moved away from the phone's running time since the last trusted time. */
    private boolean isTimeChanged() {
        long elapsedTime = SystemClock.elapsedRealtime() - PreferencesUtils.getLong(this, "time of open device");
        long intervalTime = System.currentTimeMillis() - PreferencesUtils.getLong(this, "time of system");
        return Math.abs(elapsedTime - intervalTime) > TIME_CHANGE_LIMIT;
    }

    private void showFreeTimeGranted() {
        if (userIdFlag || PreferencesUtils.getBoolean(this, "not_show_apply_temp_time")) {
            return;
        }
        Intent success = new Intent(this, AlertApplyTempSuccessActivity.class);
        success.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(success);
    }
}

package com.zalvedex.oneheartb.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.activity.alert.AlertLauncherReplacedActivity;
import com.zalvedex.oneheartb.activity.alert.AskForAccessibilityActivity;
import com.zalvedex.oneheartb.activity.alert.AskForDeviceManageActivity;
import com.zalvedex.oneheartb.activity.alert.AskForUsageStatsActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

/**
 * The long-running guard service of the child's phone. It holds the state the enforcement works
 * from: whether it is meant to run (flag), whether student-mode filtering is on (fliterFlag),
 * whether the protected account is currently free (userIdFlag, kept from the UserBAvailableId
 * events and the stored record), and the temporary free time granted last. While it runs,
 * getInstance returns it and MApplication.isRuntimeService is true. While the child's phone is
 * guarded (filtering on, the account not released), it checks every few seconds that the settings
 * the guard needs are still on: a lost one (usage access, accessibility, device admin, this app
 * as home screen in launcher mode) opens the screen that asks for it back.
 */
public class RuntimeService extends Service {
    private static final String TAG = "RuntimeService";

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
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The guarded settings that were on at the last check (BaseSettingsService's bits, home 8). */
    private int guardState;

    private final Runnable checkGuard = new Runnable() {
        @Override
        public void run() {
            askForLostSettings();
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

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
     * Records a temporary free time of freeSeconds that ends at endDateMillis.
     */
    public static void setCurrentFreeSeconds(int freeSeconds, long endDateMillis) {
        currentFreeSeconds = freeSeconds;
        currentFreeEndMillis = endDateMillis;
        L.d(TAG, "free time " + freeSeconds + "s until " + endDateMillis);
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
        return START_STICKY;
    }

    public void onEvent(UserBAvailableId event) {
        userIdFlag = event.isFlag();
        L.d(TAG, "userIdFlag=" + userIdFlag + " for " + event.getUserId());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkGuard);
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
}

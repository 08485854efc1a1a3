package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

/**
 * The long-running guard service of the child's phone. It holds the state the enforcement works
 * from: whether it is meant to run (flag), whether student-mode filtering is on (fliterFlag),
 * whether the protected account is currently free (userIdFlag, kept from the UserBAvailableId
 * events and the stored record), and the temporary free time granted last. While it runs,
 * getInstance returns it and MApplication.isRuntimeService is true.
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

package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

/**
 * Started by AlertEnterStudenModeActivity once it has opened the system's home screen setting and
 * marked "parent is changing launcher": checks every second whether this app has become the
 * default home screen, and then clears the mark and enters child mode for the stored child. It
 * stops when that is done or when the mark is gone.
 */
public class StartUserModeService extends Service {
    private static final String TAG = "StartUserModeService";
    private static final long CHECK_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkLauncher = new Runnable() {
        @Override
        public void run() {
            if (!PreferencesUtils.getBoolean(StartUserModeService.this, "parent is changing launcher")) {
                stopSelf();
                return;
            }
            if (!AppInfoGetHelper.isMyAppLauncherDefault(StartUserModeService.this)) {
                handler.postDelayed(this, CHECK_INTERVAL);
                return;
            }
            L.d(TAG, "home is this app, entering user mode");
            PreferencesUtils.putBoolean(StartUserModeService.this, "parent is changing launcher", false);
            List<UserBRule> rules = DataUtils.queryAllUserB(StartUserModeService.this);
            String userId = ListUtils.isEmpty(rules) ? null : rules.get(0).getUserId();
            AppInfoGetHelper.enterUserBMode(StartUserModeService.this, userId);
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(checkLauncher);
        handler.post(checkLauncher);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkLauncher);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.SyncAPPListUtils;

/**
 * Keeps the stored app list of the users up to date: started once the users were saved, it syncs
 * the phone's apps with the server when started and then every hour (a timed sync,
 * {@link SyncAppHttpPostHandler#TIMING_SYNC}); the handler stores the list the server answers.
 * While it runs, getService returns it.
 */
public class UpdateAppService extends Service {
    private static final String TAG = "UpdateAppService";
    private static final long SYNC_INTERVAL = 60 * 60 * 1000L;

    private static UpdateAppService service;

    private final Handler handler = new Handler();
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            SyncAPPListUtils.ayncAppChange(UpdateAppService.this, SyncAppHttpPostHandler.TIMING_SYNC, "",
                    new SyncAppHttpPostHandler(UpdateAppService.this, new SyncAppHttpPostHandler.OnResultListener() {
                        @Override
                        public void onError(int errorcode) {
                            L.d(TAG, "apps not synced: " + errorcode);
                        }

                        @Override
                        public void onSuccess() {
                            L.d(TAG, "apps synced");
                        }
                    }));
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    public static UpdateAppService getService() {
        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(sync);
        handler.post(sync);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sync);
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

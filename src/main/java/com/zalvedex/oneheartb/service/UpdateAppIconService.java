package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.SyncAPPListUtils;

/**
 * Started by AppChangeReceiver when an app is installed, removed or updated, and by
 * NetworkChangeReceiver when apps changed while there was no network: syncs the phone's app list
 * with the server, giving the reason (APP_LIST_SYNC_TYPE) and the app that changed
 * (APP_LIST_SYNC_PACKAGENAME). The handler stores the child's apps as the server answers them and
 * uploads the icons the server still needs. The service stops once the last sync it was asked for
 * has answered.
 */
public class UpdateAppIconService extends Service {
    private static final String TAG = "UpdateAppIconService";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String type = intent == null ? null : intent.getStringExtra("APP_LIST_SYNC_TYPE");
        String packageName = intent == null ? null : intent.getStringExtra("APP_LIST_SYNC_PACKAGENAME");
        if (type == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        SyncAPPListUtils.ayncAppChange(this, type, packageName == null ? "" : packageName,
                new SyncAppHttpPostHandler(this, new SyncAppHttpPostHandler.OnResultListener() {
                    @Override
                    public void onError(int errorcode) {
                        L.d(TAG, "apps not synced: " + errorcode);
                        stopSelf(startId);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "apps synced");
                        stopSelf(startId);
                    }
                }));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.zalvedex.oneheartb.service;

import cz.msebera.android.httpclient.Header;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.PushIds;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PushMessageAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.push.handler.DataHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.json.core.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Started when the push service says a message arrived ("source description" tells why): fetches
 * the pushes the server holds for this device, hands each to DataHandler by its type, and confirms
 * to the server the ones that were applied. A push whose handling gives false stays unconfirmed
 * (syncUserApp confirms itself once the app list is synced).
 */
public class GetPushService extends Service {
    private static final String TAG = "GetPushService";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        L.d(TAG, "get pushes: " + (intent == null ? null : intent.getStringExtra("source description")));
        Api.getNotification(new BaseHttpPostHandler() {
            @Override
            public String start() {
                return "app/getNotification";
            }

            @Override
            public AckBase ansyJson(String json) {
                return JSONUtils.parser(json, PushMessageAck.class);
            }

            @Override
            public void success(AckBase ack) {
                if (ack.getStatus() != 200) {
                    L.d(TAG, "pushes not fetched: " + ack.getMsg());
                    return;
                }
                List<PushMessageAck.PushMessage> messages = ((PushMessageAck) ack).getData();
                List<PushIds> applied = new ArrayList<PushIds>();
                if (messages != null) {
                    for (PushMessageAck.PushMessage message : messages) {
                        PushIds pushIds = new PushIds(message.getPushId());
                        if (DataHandler.handler(GetPushService.this, message.getPushType(), message.getData(), pushIds)) {
                            applied.add(pushIds);
                        }
                    }
                }
                if (!ListUtils.isEmpty(applied)) {
                    Api.notificationConfirm(JSON.toJSONString(applied), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            L.d(TAG, "pushes not confirmed: " + statusCode);
                        }
                    });
                }
            }

            @Override
            public void failure(int statusCode, int errorMsg) {
                L.d(TAG, "pushes not fetched: " + statusCode);
            }

            @Override
            public void finish() {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

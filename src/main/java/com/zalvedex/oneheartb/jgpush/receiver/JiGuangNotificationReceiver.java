/*
 * Reacts to JPush broadcasts by their action, reporting each one to the server through
 * Api.notifyActionInfo first. A custom message starts GetPushService. A received notification can
 * confirm its pushId back to the server. An opened notification launches WebBActivity on a page
 * under the portal base path. The three checks are separate ifs, but one action string can match
 * only one of them.
 */
package com.zalvedex.oneheartb.jgpush.receiver;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.service.GetPushService;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;

public class JiGuangNotificationReceiver extends BroadcastReceiver {

    private final String tag = "JiGuangNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        L.d(tag, "NotificationReceiver.onReceive()...");
        String action = intent.getAction();
        L.d(tag, "action=" + action);

        // Only the title extra is read here, and it is used just for reporting and logging; the
        // message content is left for GetPushService.
        if (action != null && "cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            String extraTitle = bundle.getString("cn.jpush.android.TITLE");

            Api.notifyActionInfo(1017030176, "",
                    "极光收到的消息-" + extraTitle);

            L.d(tag, "extraTitle = " + extraTitle);

            Intent updateService = new Intent(context, GetPushService.class);
            updateService.putExtra("source description", "收到了极光通知");
            context.startService(updateService);
        }
        if (action != null && "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Api.notifyActionInfo(1019010122, "",
                    "极光收到的通知-" + extra);
            // The extra is a JSON string, and a missing key yields an empty string. With pushId
            // "abc" the body becomes [{"pushId":"abc"}], and with no pushId it becomes
            // [{"pushId":""}].
            String pushId = JSONUtils.getString(extra, "pushId", "");
            String confirmImmediately = JSONUtils.getString(extra, "confirmImmediately", "");
            final String body = "[{\"pushId\":" + "\"" + pushId + "\"}]";
            // The confirmation is sent only when confirmImmediately is exactly "yes". Both
            // response callbacks are empty, so the outcome is ignored.
            if ("yes".equals(confirmImmediately)) {
                Api.notificationConfirm(body, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
            }
        }
        if (action != null && "cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Api.notifyActionInfo(1019010123, "",
                    "点击极光收到的通知-" + extra);

            String webUrl = JSONUtils.getString(extra, "webUrl", "");

            // A missing or empty webUrl opens nothing. Otherwise the value is appended to the
            // fixed base path, so "page.html" loads that page under it.
            if (!TextUtils.isEmpty(webUrl)) {
                //打开自定义的Activity
                Intent i = new Intent(context, WebBActivity.class);
                // The receiver's context is not an Activity, and starting an activity from such a
                // context requires FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("load web url", "https://portal.example/mcs/" + webUrl);
                context.startActivity(i);
            }
        }
    }
}

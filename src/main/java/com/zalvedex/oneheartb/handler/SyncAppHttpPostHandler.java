/*
 * Handles the response to the app-sync request. On a parsed reply with status 200, the user app
 * list is saved through DataUtils. Each package named in the server's need-icon list is then
 * looked up, its icon is uploaded through Api.updateAppIcon, and the listener is told of success.
 * The listener gets error code 100 for request, parse or non-200 failures, and 102 when the local
 * save fails. The string constants label sync triggers and are not used inside this class.
 */
package com.zalvedex.oneheartb.handler;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.AppInfoIcon;
import com.zalvedex.oneheartb.bean.SyncUserApp;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.SyncUserAppAck;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PictureUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

/**
 * 同步上传app
 */
public class SyncAppHttpPostHandler extends BaseHttpPostHandler {

    private final Context context;
    private final OnResultListener listener;

    public SyncAppHttpPostHandler(Context context, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public String start() {
        // This path is what the base class puts in its timing and failure reports.
        return "app/syncUserAppForV40";
    }

    @Override
    public AckBase ansyJson(String responseBody) {
        // The parser result is returned as is; a null makes the base class report it and call
        // failure().
        SyncUserAppAck ack = JSONUtils.parser(responseBody, SyncUserAppAck.class);
        return ack;
    }

    @Override
    public void failure(int statusCode, int errorMsg) {
        L.d("onehearts test", "statusCode=" + statusCode + "; resourceId=" + errorMsg);
        // The status code and resource id are only logged; the listener always gets code 100 here.
        listener.onError(100);
    }

    /**
     * There is nothing to clean up after the request, so this hook does nothing.
     */
    @Override
        public void finish() {

    }

    /**
     * 云服务返回给客户端列表
     */
    @Override
    public void success(AckBase ack) {
        L.d("onehearts test", "HTTP=" + ack.getMsg());
        if (200 == ack.getStatus()) {
            Api.notifyActionInfo(1017040106, "", "将后台返回的应用列表信息保存至本地");

            // The cast holds because ansyJson in this class always returns a SyncUserAppAck.
            SyncUserApp data = ((SyncUserAppAck) ack).getData();
            //保存本地数据
            List<UserBApp> userBApps = data.getUserAppList();
            // A failed local update stops the flow with error 102 before any icon is uploaded.
            if (!DataUtils.updateUserBApps(context, userBApps)) {
                Api.notifyActionInfo(1017040112, "", "用户应用列表信息更新失败");
                listener.onError(102);
                return;
            }
            Api.notifyActionInfo(1017030111, "", "用户应用列表信息更新成功");

            //上传需要图标的app
            final List<String> needIconList = data.getNeedIconList();
            Api.notifyActionInfo(1017040107, "", "后台返回的过滤后的应用列表信息数量：" + (needIconList == null ? 0 : needIconList.size()));

            // An empty list, as judged by ListUtils, means there are no icons to send, so success
            // is reported at once.
            if (ListUtils.isEmpty(needIconList)) {
                listener.onSuccess();
                return;
            }

            PackageManager pkManager = AppInfoGetHelper.getPackageManager(context);
            AppInfoIcon appInfoIcon;
            for (int i = 0; i < needIconList.size(); i++) {
                // Each package name is resolved through the shared PackageManager; a null result
                // means no app info was found.
                appInfoIcon = AppInfoGetHelper.getAppInfoByPackageName(needIconList.get(i), pkManager);
                if (appInfoIcon == null) {
                    // An unresolved package is reported and skipped, and the loop continues.
                    Api.notifyActionInfo(1017030158, "", "在上传图标时，无法获取应用信息:" + needIconList.get(i));
                } else {
                    //上传图标
                    Api.updateAppIcon(appInfoIcon.getVersionCode(), appInfoIcon.getVersionName(), appInfoIcon.getAppName(),
                            appInfoIcon.getPackageName(), PictureUtils.Drawable2InputStream(appInfoIcon.getAppIcon()));
                }
                // onSuccess fires once, on the last pass, after every upload call has been made;
                // with 3 packages it runs when i is 2. The reported count is the list size even if
                // some lookups failed.
                if (i == needIconList.size() - 1) {
                    Api.notifyActionInfo(1017040108, "", "应用列表同步完成，图标上传数量" + needIconList.size());
                    listener.onSuccess();
                }
            }
        } else {
            // A non-200 status gets the same code 100 as a transport or parse failure.
            listener.onError(100);
        }

    }

    public static final String APP_INSTALL = "应用安装";
    public static final String APP_UNINSTALL = "应用卸载";
    public static final String APP_UPDATE = "应用更新";
    public static final String NETWORD_CHANGE = "网络变化";
    public static final String TIMING_SYNC = "定时同步";
    public static final String APP_INIT = "初始化";
    public static final String SYNC_SETTING_SUBMIT = "设置应用分类页面，提交应用";
    public static final String SYNC_SETTING_RULE = "设置应用分类页面，应用同步";
    public static final String PUSH_NOTIFACTION = "收到push";
    public static final String FILTER_INSTALL_APP = "弹出阻挡窗中的新应用";

    /**
     * Receives the sync outcome; in this class onError gets 100 or 102.
     */
    public interface OnResultListener {
        public void onError(int errorcode);

        public void onSuccess();
    }


}

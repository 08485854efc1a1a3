package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.RequestParams;
import com.zalvedex.oneheartb.api.ApiAsyncHttpClient;
import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the list of apps the user installed on this phone to the server. The server answers with
 * the child's apps as it keeps them and the icons it still needs, which the handler stores and
 * uploads.
 */
public class SyncAPPListUtils {

    private static final String TAG = "SyncAPPListUtils";

    /**
     * @param reason      why the list is sent, e.g. {@link SyncAppHttpPostHandler#APP_INSTALL}
     * @param packageName the app that caused the sync, or "" for none
     */
    public static void ayncAppChange(Context context, String reason, String packageName, SyncAppHttpPostHandler handler) {
        L.d(TAG, "sync app list: " + reason + " " + packageName);
        PackageManager pm = context.getPackageManager();
        JSONArray appList = new JSONArray();
        try {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                if (info.applicationInfo == null
                        || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                JSONObject app = new JSONObject();
                app.put("packageName", info.packageName);
                app.put("appName", info.applicationInfo.loadLabel(pm).toString());
                app.put("versionName", info.versionName);
                app.put("versionCode", info.versionCode);
                app.put("installTime", info.firstInstallTime);
                appList.put(app);
            }
        } catch (JSONException e) {
            L.e(TAG, "app list not built: " + e.getMessage());
        }
        RequestParams params = new RequestParams();
        params.put("appList", appList.toString());
        params.put("reason", reason);
        params.put("packageName", packageName);
        ApiAsyncHttpClient.post("app/syncUserAppForV40", params, handler);
    }
}

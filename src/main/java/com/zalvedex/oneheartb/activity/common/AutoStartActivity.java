package com.zalvedex.oneheartb.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Starts the original default launcher (kept in preferences) and makes sure
 * the RuntimeService is running.
 */
public class AutoStartActivity extends Activity {
    public static final String DEFAULT_LAUNCHER_SAMSUNG = "com.sec.android.app.launcher/.activities.LauncherActivity";
    public static final String DEFAULT_LAUNCHER_SAMSUNG_PACKAGE = "com.sec.android.app.launcher";
    public static final String DEFAULT_LAUNCHER_SAMSUNG_EASY = "com.sec.android.app.easylauncher/.Launcher";
    public static final String DEFAULT_LAUNCHER_VIVO_4 = "com.bbk.launcher2/.Launcher";
    private static final String TAG = "AutoStartActivity_TAG";
    private static volatile boolean packageAdded;
    String defaultLauncher;

    /**
     * get the current default launcher, falling back to the first usable home app
     */
    private String getDefaultLauncher() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final PackageManager packageManager = getPackageManager();

        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo.activityInfo == null) {
            Log.d(TAG, "resolveActivity--->activityInfo null");
        } else {
            if (!resolveInfo.activityInfo.packageName.equals("android")) {
                Log.d(TAG, "默认桌面为：" + resolveInfo.activityInfo.packageName + "/." + resolveInfo.activityInfo.name);
                defaultLauncher = resolveInfo.activityInfo.packageName;
            } else {
                Log.d(TAG, "resolveActivity--->无默认设置");
            }
        }
        if (!TextUtils.isEmpty(defaultLauncher) && !TextUtils.equals(getPackageName(), resolveInfo.activityInfo.packageName)) {
            Log.d(TAG, "original default launcher is " + resolveInfo.activityInfo.packageName);
            return resolveInfo.activityInfo.packageName;
        } else {
            Intent in = new Intent(Intent.ACTION_MAIN);
            in.addCategory(Intent.CATEGORY_HOME);

            List<ResolveInfo> pkgList = getPackageManager().queryIntentActivities(in, 0);
            if (pkgList.isEmpty()) {
                Log.d(TAG, "original default launcher is [null]");
                return "";
            }
            Iterator<ResolveInfo> iterator = pkgList.iterator();
            String ret = "";
            int cnt = 0;
            // 判断厂商是否是三星  是得话优先存在三星桌面
            if ("SAMSUNG".equals(Build.BRAND)) {

                while (iterator.hasNext()) {
                    ResolveInfo info = iterator.next();

                    String pkgName = info.activityInfo.packageName;
                    if (pkgName == null || pkgName.equals("android") || pkgName.equals(getPackageName())) {
                        continue;
                    }
                    Log.d(TAG, "第" + cnt + "个可用桌面为：" + pkgName);
                    cnt++;
                    if (DEFAULT_LAUNCHER_SAMSUNG_PACKAGE.equals(pkgName)) {
                        return pkgName;
                    } else {
                        ret = pkgName;
                    }

                }

                Log.d(TAG, "original default launcher is [" + ret + "]");
                return ret;
            }


            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                String pkgName = info.activityInfo.packageName;
                if (pkgName == null || pkgName.equals("android") || pkgName.equals(getPackageName())) {
                    continue;
                } else {
                    Log.d(TAG, "第一个可用桌面为：" + pkgName);
                    return pkgName;
                }
            }
            Log.d(TAG, "original default launcher is [null]");
            return "";
        }
    }

    private void resumeRuntimeService(Context context) {
        String className = getPackageName() + ".service.RuntimeService";

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ArrayList<ActivityManager.RunningServiceInfo> serviceList =
                (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(Integer.MAX_VALUE);
        boolean isServiceRunning = false;

        for (int i = 0; i < serviceList.size(); i++) {

            String currentClassName = serviceList.get(i).service.getClassName();

            if (TextUtils.equals(currentClassName, className)) {

                isServiceRunning = true;

                break;
            }
        }
        if (isServiceRunning) {
            ToastUtils.show(context, "Service is working");

        } else {
            try {
                ToastUtils.show(context, "Resume runtimeService...");
                Intent runtimeService = new Intent(context, RuntimeService.class);
                runtimeService.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                runtimeService.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                runtimeService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startService(runtimeService);

                RuntimeService.setFlag(true);

            } catch (Exception e) {
                L.i(TAG, e.getMessage());
            }
        }

    }

    public static void setPackageAdded() {
        AutoStartActivity.packageAdded = true;
    }

    /**
     * start the AutoStartActivity
     */
    public static void start(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent(context, AutoStartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start);
        if (TextUtils.isEmpty(defaultLauncher)) {
            defaultLauncher = PreferencesUtils.getString(AutoStartActivity.this, "original default launcher", "");
            L.i(TAG, "[onCreate] defaultLauncher in preference = " + defaultLauncher);
            if ("".equals(defaultLauncher)) {
                defaultLauncher = getDefaultLauncher();
                PreferencesUtils.putString(AutoStartActivity.this, "original default launcher", defaultLauncher);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(defaultLauncher)) {
            defaultLauncher = PreferencesUtils.getString(AutoStartActivity.this, "original default launcher", "");
            L.i(TAG, "[onStart] defaultLauncher in preference = " + defaultLauncher);
            if ("".equals(defaultLauncher)) {
                defaultLauncher = getDefaultLauncher();
                PreferencesUtils.putString(AutoStartActivity.this, "original default launcher", defaultLauncher);
            }

        }
        if (!TextUtils.isEmpty(defaultLauncher) && !TextUtils.equals(defaultLauncher, getPackageName())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setPackage(defaultLauncher);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (AutoStartActivity.packageAdded) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            Log.d(TAG, "try to start " + defaultLauncher);
            try {
                startActivity(intent);
                AutoStartActivity.packageAdded = false;
                resumeRuntimeService(this);
                finish();
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }
}

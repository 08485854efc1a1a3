/*
 * Clears whichever app the system holds as the preferred home screen, so the next home press asks
 * the user to choose again. The activity runs this from onCreate with the application context, and
 * the static method can also be called directly.
 */
package com.zalvedex.oneheartb;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ClearDefaultLauncher extends Activity {
    public ClearDefaultLauncher(){
        Log.e("TAG","ClearDefaultLauncher: ");
    }

    /**
     * 清除默认的桌面程序
     *
     * @param context
     */
    public static void clearDefaultLauncher(Context context) {
        try {
            List<IntentFilter> filterList = new ArrayList<>();
            List<ComponentName> actList = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            // 获取系统中首选的Activity及其对应的IntentFilter
            packageManager.getPreferredActivities(filterList, actList, null);
            // getPreferredActivities fills filterList and actList in parallel, so index i pairs a
            // filter with its component. Only a filter with both MAIN and HOME marks a launcher
            // preference.
            for (int i = 0; i < actList.size(); i++) {
                IntentFilter filter = filterList.get(i);
                if (filter.hasAction(Intent.ACTION_MAIN)
                        && filter.hasCategory(Intent.CATEGORY_HOME)) {
                    // 清除系统中默认的桌面程序Activity
                    packageManager.clearPackagePreferredActivities(actList.get(i)
                            .getPackageName());
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from the package manager is printed and swallowed, and the
            // preferences stay as they were.
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG","ClearDefaultLauncher onCreate: ");
        clearDefaultLauncher(getApplicationContext());
    }
}

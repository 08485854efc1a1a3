package com.zalvedex.oneheartb.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.activity.lock.ScreenLockTransparentActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseBroadcastReceiver;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class SystemDialogsReceiver extends BaseBroadcastReceiver {
  final String reasonKey = "reason";
  final String recentAppsValue = "recentapps"; // 按菜单键显示最近程序时的值
  final String homeKeyValue = "homekey";
  Context context;
  Intent lockIntent;

  public void init(Context context) {
    this.context = context;
    if(lockIntent==null) {
      lockIntent = new Intent(this.context, ScreenLockTransparentActivity.class);
      lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      lockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      lockIntent.putExtra("packageName", "com.android.systemui");
      lockIntent.putExtra("lastUseApp", "");
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
      String reason = intent.getStringExtra(reasonKey);
      if (recentAppsValue.equals(reason)) {
        final RuntimeService runtimeService = RuntimeService.getInstance();
        Log.d("","注册事件监听。。。。。。。。。。。。");
        if (runtimeService != null&&!runtimeService.isUserIdFlag()&&RuntimeService.isFliterFlag() && "0".equals(PreferencesUtils.getString(this.context,"TASK_MANAGER_SWITCH","0"))) {
          try {
            L.d(TAG, "TASK BUTTON PRESSED");

            Api.notifyActionInfo(1015020601, "", "任务管理键弹出的阻挡窗");
            this.context.startActivity(lockIntent);
          } catch (Exception e) {
            Log.d(TAG, e.getMessage());
          }
        }
        if (TextUtils.equals(intent.getStringExtra(reasonKey),homeKeyValue)&&runtimeService!=null&&runtimeService.isUserIdFlag()) {
          AppInfoGetHelper.enterUserBMode(this.context, MApplication.getInstance().getUserId_2());
        }
        if (TextUtils.equals(intent.getStringExtra(reasonKey),recentAppsValue)) {
          L.d("注册了菜单键。。。。。。。。。。。。");
        }
      }
    }

  }
}

package com.zalvedex.oneheartb.receiver;

import android.content.Context;
import android.content.Intent;

import com.zalvedex.oneheartb.base.BaseBroadcastReceiver;
import com.zalvedex.oneheartb.bean.DeviceAppList;
import com.zalvedex.oneheartb.service.UpdateAppIconService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;

public class NetworkChangeReceiver extends BaseBroadcastReceiver {
	private Context context;

	private void checkLocalAppUpdate() {
		try {
			long lastUpdateTime = 0;
			for (DeviceAppList appInfo : AppInfoGetHelper.getAppListInfo(context)) {
				if (lastUpdateTime < appInfo.getLastInstallTime()) {
					lastUpdateTime = appInfo.getLastInstallTime();
				}
			}
			if (lastUpdateTime > PreferencesUtils.getLong(context, "LOCAL_LAST_UPDATE_TIME", 0)) {
				PreferencesUtils.putLong(context, "LOCAL_LAST_UPDATE_TIME",
						lastUpdateTime);
				Intent i = new Intent(context, UpdateAppIconService.class);
				i.putExtra("APP_LIST_SYNC_TYPE", "网络变化");
				i.putExtra("APP_LIST_SYNC_PACKAGENAME", "");
				context.startService(i);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		L.d(TAG, "能监听到网络变化");
		this.context = context;
		if (NetworkUtils.isConnected(context)) {
			L.d(TAG, "已连接到网络");
			ServiceUtils.startCheckService("网络变化", this.context);
			checkLocalAppUpdate();
		} else {
			L.d(TAG, "网络已断开");
		}
	}
}

package com.zalvedex.oneheartb.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseBroadcastReceiver;
import com.zalvedex.oneheartb.service.UpdateAppIconService;

public class AppChangeReceiver extends BaseBroadcastReceiver {

	private Context context;

	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING,
				false);
		if (isReplace) {
			return;
		}
		if (intent.getData() == null) {
			return;
		}
		Intent i = null;
		String str_type = "";
		String packageName = intent.getData().getSchemeSpecificPart();
		// 新安装:ACTION_PACKAGE_ADDED
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			Api.notifyActionInfo(1017030112, "", "APP安装包名：" + packageName);
			i = new Intent(this.context, UpdateAppIconService.class);
			i.putExtra("APP_LIST_SYNC_PACKAGENAME", packageName);
			str_type = "应用安装";
		}
		// 卸载:ACTION_PACKAGE_REMOVED
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			Api.notifyActionInfo(1017030113, "", "APP卸载包名：" + packageName);
			i = new Intent(this.context, UpdateAppIconService.class);
			i.putExtra("APP_LIST_SYNC_PACKAGENAME", packageName);
			str_type = "应用卸载";
		}
		// 更新:ACTION_PACKAGE_REPLACED
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			Api.notifyActionInfo(1017030114, "", "APP更新包名：" + packageName);
			i = new Intent(this.context, UpdateAppIconService.class);
			i.putExtra("APP_LIST_SYNC_PACKAGENAME", packageName);
			str_type = "应用更新";
		} else {
			return;
		}
		if (null != i) {
			i.putExtra("APP_LIST_SYNC_TYPE", str_type);
			this.context.startService(i);
		}
	}

	public void register(Context context) {
		context.registerReceiver(this, getIntentFilter());
	}

}

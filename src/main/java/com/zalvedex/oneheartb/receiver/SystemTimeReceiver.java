package com.zalvedex.oneheartb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.Calendar;

public class SystemTimeReceiver extends BroadcastReceiver {
	private final String tag = this.getClass().getSimpleName();
	
	@Override
	public void onReceive(final Context context, Intent intent) {

		if (null == DataUtils.queryAdminFirst(context)) {
			return;
		}
		Log.i(this.getClass().getSimpleName(), "这玩意有用");
		
		if (null == intent || null == intent.getAction()) {
			return;
		}
		final long t = Calendar.getInstance().getTime().getTime();
		long realTime = TimeUtils.getTimeFromInternet(t, context);
		L.d(tag, "当前时间是：" + realTime);

		
		if (Math.abs(t - realTime) < 5 * 60 * 1000) {
			// 设备修改时间标志复位
			PreferencesUtils.putBoolean(context, "flag of time change", false);
			PreferencesUtils.putLong(context, "time of open device", SystemClock.elapsedRealtime());
			PreferencesUtils.putLong(context, "time of system", Calendar.getInstance().getTime().getTime());
		}
	}
}

/*
 * Builds the User-Agent sent by the shared HTTP client, in the form client name, "/" app name, "_"
 * version name, "/Android", "/" OS release, "/" device model.
 */
package com.zalvedex.oneheartb.api;

import android.os.Build;

import com.zalvedex.oneheartb.utils.AppUtils;

public class ApiClientHelper {

	public static String getUserAgent() {
		String userAgent;
		StringBuilder ua = new StringBuilder("ExampleApp-Client");
		String appName = "/" + AppUtils.getAppName();
		String versionName = "_" + AppUtils.getVersionName();
		ua.append(appName + versionName);
		String os = "/Android";
		String osVersion = "/" + Build.VERSION.RELEASE;
		String deviceName = "/" + Build.MODEL;
		ua.append(os+osVersion+deviceName);
		userAgent = ua.toString();
		return userAgent;
	}
}

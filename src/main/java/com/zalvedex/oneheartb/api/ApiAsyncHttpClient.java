package com.zalvedex.oneheartb.api;

import android.content.Context;
import android.text.TextUtils;

import com.c.a.a.a_2;
import com.c.a.a.c_2;
import com.c.a.a.p;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * Static helpers around one shared client. Every request except locationPost gets the global
 * params added.
 */
public class ApiAsyncHttpClient {
	private static final a_2 client = new a_2(false, 80, 443);

	static {
		client.a(8000);
		client.a(ApiClientHelper.getUserAgent());
	}

	public static void get(String url, c_2 http) {
		get(url, new p(), http);
	}

	public static void get(String url, p params, c_2 http) {
		// setGlobalParams adds its keys to the same params object it returns, so the caller's
		// object is changed too.
		params = setGlobalParams(params);
		client.a(buildUrl(url), params, http);
	}

	public static void post(String url, c_2 http) {
		post(url, new p(), http);
	}

	public static void post(String url, p params, c_2 http) {
		params = setGlobalParams(params);
		String u = buildUrl(url);
		client.b(u, params, http);
	}

	public static void post(String url, p params, c_2 http, String filter) {
		if (TextUtils.isEmpty(filter))
			post(url, params, http);
		else {
			params = setGlobalParams(params);
			// A non-empty filter sends the relative url to the filter host instead of the console
			// base URL.
			String u = "https://filter.example/" + url;
			client.b(u, params, http);
		}
	}

	public static void locationPost(p params, c_2 http) {
		// Only appID is added here, not the rest of the global params.
		params.a("appID", Config.FLAG_OF_MC);
		client.b("https://api.map.baidu.com/location/ip" , params , http);
		L.d("ApiAsyncHttpClient" , "locationPost： " + params.toString());
	}

	public static void webPost(String url, p params, c_2 http) {
		params = setGlobalParams(params);
		client.b("https://www.portal.example/mcs/" + url, params, http);
		L.d("ApiAsyncHttpClient" , "webPost： " + params.toString());
	}

	public static p setGlobalParams(p params) {

		// When no value is available, userId falls back to the literal string "null" and adminId
		// falls back to "1".
		String userId = MApplication.getInstance() != null &&
				!TextUtils.isEmpty(MApplication.getInstance().getUserId_2())
				? MApplication.getInstance().getUserId_2() : "null";
		String adminId = MApplication.getInstance() != null && MApplication.getInstance().getAdmin() != null &&
				!TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())
				? MApplication.getInstance().getAdmin().getWeProtectUserId() : "1";
		params.a("userId", userId);
		params.a("adminId", adminId);
		params.a("language", AppUtils.getLanguage());
		params.a("imei", PreferencesUtils.getString(MApplication.getInstance(), "imei of phone"));
		params.a("versionCode", 600010);
		params.a("versionName", "6.0.1");
		params.a("appkey", Config.APPKEY);
		params.a("appID", Config.FLAG_OF_MC);
		return params;
	}

	public static void cancelAll(Context context) {
		client.a(context, true);
	}

	public static a_2 getHttpClient() {
		return client;
	}

	private static String buildUrl(String uri) {
		// For example, "login" becomes ".../console/v3/ws/login".
		return String.format("https://console.example/console/v3/ws/%s", uri);
	}
}

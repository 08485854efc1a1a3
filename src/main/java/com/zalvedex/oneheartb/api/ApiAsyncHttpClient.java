/*
 * Wraps one shared async HTTP client that all API calls in the app go through. The get and post
 * helpers fill the request parameters with app-wide identity fields, build the full URL from a
 * relative path, pass it through BackendAddress.rewrite and send it with the caller's handler. The
 * client's timeout and user agent are set once, when the class loads.
 */
package com.zalvedex.oneheartb.api;

import android.content.Context;
import android.text.TextUtils;

import backend.BackendAddress;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class ApiAsyncHttpClient {
	/**
	 * Plain HTTP on port 80 and HTTPS on 443.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient(false, 80, 443) {
		// Each request gets its own context over the shared one, so requests that overlap don't
		// pick up each other's connection.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	static {
		// Timeout in milliseconds for the shared client.
		client.setTimeout(8000);
		client.setUserAgent(ApiClientHelper.getUserAgent());
	}

	public static void get(String url, AsyncHttpResponseHandler http) {
		get(url, new RequestParams(), http);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler http) {
		params = setGlobalParams(params);
		client.get(BackendAddress.rewrite(buildUrl(url)), params, http);
	}

	public static void post(String url, AsyncHttpResponseHandler http) {
		post(url, new RequestParams(), http);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler http) {
		params = setGlobalParams(params);
		String u = buildUrl(url);
		client.post(BackendAddress.rewrite(u), params, http);
	}

	/**
	 * An empty or null filter falls back to the ordinary post; any other value sends the relative
	 * url under a different base prefix.
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler http, String filter) {
		if (TextUtils.isEmpty(filter))
			post(url, params, http);
		else {
			params = setGlobalParams(params);
			String u = "https://filter.example/" + url;
			client.post(BackendAddress.rewrite(u), params, http);
		}
	}

	/**
	 * Adds only the app id, not the global parameters, and posts to a fixed IP-location endpoint.
	 */
	public static void locationPost(RequestParams params, AsyncHttpResponseHandler http) {
		params.put("appID", Config.FLAG_OF_MC);
		client.post(BackendAddress.rewrite("https://api.map.baidu.com/location/ip"), params, http);
		L.d("ApiAsyncHttpClient" , "locationPost： " + params.toString());
	}

	public static void webPost(String url, RequestParams params, AsyncHttpResponseHandler http) {
		params = setGlobalParams(params);
		client.post(BackendAddress.rewrite("https://www.portal.example/mcs/" + url), params, http);
		L.d("ApiAsyncHttpClient" , "webPost： " + params.toString());
	}

	/**
	 * Puts values into the caller's RequestParams and returns the same object, so any keys of the
	 * same name the caller set are replaced.
	 */
	public static RequestParams setGlobalParams(RequestParams params) {

		// Falls back to the literal text "null" when there is no application instance or no user
		// id.
		String userId = MApplication.getInstance() != null &&
				!TextUtils.isEmpty(MApplication.getInstance().getUserId_2())
				? MApplication.getInstance().getUserId_2() : "null";
		// Falls back to "1" when the admin or its id is missing.
		String adminId = MApplication.getInstance() != null && MApplication.getInstance().getAdmin() != null &&
				!TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())
				? MApplication.getInstance().getAdmin().getWeProtectUserId() : "1";
		params.put("userId", userId);
		params.put("adminId", adminId);
		params.put("language", AppUtils.getLanguage());
		params.put("imei", PreferencesUtils.getString(MApplication.getInstance(), "imei of phone"));
		params.put("versionCode", 600010);
		params.put("versionName", "6.0.1");
		params.put("appkey", Config.APPKEY);
		params.put("appID", Config.FLAG_OF_MC);
		return params;
	}

	/**
	 * The true flag lets in-flight requests tied to this context be interrupted.
	 */
	public static void cancelAll(Context context) {
		client.cancelRequests(context, true);
	}

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	/**
	 * A relative path such as "user/info" is appended after the fixed console base path.
	 */
	private static String buildUrl(String uri) {
		return String.format("https://console.example/console/v3/ws/%s", uri);
	}
}

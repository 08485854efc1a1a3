package com.zalvedex.oneheartb.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.LimitAppInfo;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.http.manager.RetrofitServiceManager;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The server calls of the app: each method puts its arguments into request params and posts them
 * to its path through ApiAsyncHttpClient, which adds the global params (userId, adminId, imei, ...).
 * Ids passed as arguments go under their own keys (weProtectUserId, targetUserId) because the global
 * userId would overwrite a "userId" key. Images go as Base64 text.
 */
public class Api {
	private static final String TAG = "Api";

	/** Delivers the Retrofit results on the main thread. */
	private static final Executor MAIN_THREAD = new Executor() {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			handler.post(command);
		}
	};

	// ---- parent account ----

	public static void login(String account, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		ApiAsyncHttpClient.post("admin/loginForV40", params, handler);
	}

	public static void register(String account, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		ApiAsyncHttpClient.post("admin/registerForV40", params, handler);
	}

	public static void register(String email, String province, String city, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("province", province);
		params.put("city", city);
		ApiAsyncHttpClient.post("admin/register", params, handler);
	}

	/** Asks for a verification code for registering the phone number. */
	public static void getVCode(String phone, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		ApiAsyncHttpClient.post("admin/getCheckCode", params, handler);
	}

	public static void verUserCodeForRegister(String phone, String vcode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("vcode", vcode);
		ApiAsyncHttpClient.post("admin/verifyCheckCode", params, handler);
	}

	/** Asks for a verification code for resetting the password of a registered account. */
	public static void obtainUserVerCode(String account, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", account);
		ApiAsyncHttpClient.post("admin/getCheckCode", params, handler);
	}

	public static void verUserCode(String account, String vcode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("vcode", vcode);
		ApiAsyncHttpClient.post("admin/verifyCheckCode", params, handler);
	}

	/** Sets a new password after the account's code was verified. */
	public static void setPassw(String account, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		ApiAsyncHttpClient.post("adminInfo/retrievePwd", params, handler);
	}

	public static void getParentAccountStatus(String weProtectUserId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.post("admin/getParentAccountStatus", params, handler);
	}

	/** Registers this device (from the global params) without changing a security code. */
	public static void setSecurityCode(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("admin/setSecurityCode", new RequestParams(), handler);
	}

	public static void setSecurityCode(String weProtectUserId, String securityCode, String deviceKey, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		params.put("securityCode", securityCode);
		params.put("deviceKey", deviceKey);
		ApiAsyncHttpClient.post("admin/setSecurityCode", params, handler);
	}

	public static void updateAadminSecurityCode(String weProtectUserId, String securityCode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		params.put("securityCode", securityCode);
		ApiAsyncHttpClient.post("admin/updateAadminSecurityCode", params, handler);
	}

	/** Times the parent entered with the security code, comma separated. */
	public static void updateUserASccodeTime(String times, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("times", times);
		ApiAsyncHttpClient.post("admin/updateUserASccodeTime", params, handler);
	}

	/** Asks the web console about the parent's login; the action names the console path. */
	public static void checkMCSLoginStatus(String weProtectUserId, String action, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.webPost(action, params, handler);
	}

	// ---- child user ----

	/** Creates the user of this device with its default rules. */
	public static void addUserInit(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("admin/addUserInitForV40", new RequestParams(), handler);
	}

	/** Binds the user of this device to the logged-in parent with the given details. */
	public static void uploadNewProtageUserInfo(String nickname, String school, String grade, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("nickname", nickname);
		params.put("school", school);
		params.put("grade", grade);
		ApiAsyncHttpClient.post("admin/addUserForV40", params, handler);
	}

	/** Creates a user for the parent, or updates it when userId names one. */
	public static void uploadNewProtageUserInfo(String scCode, String weProtectUserId, String nickname, String school,
			String grade, String userId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("scCode", scCode);
		params.put("weProtectUserId", weProtectUserId);
		params.put("nickname", nickname);
		params.put("school", school);
		params.put("grade", grade);
		params.put("targetUserId", userId);
		ApiAsyncHttpClient.post("user/uploadNewProtageUserInfo", params, handler);
	}

	public static void deleteUser(String userId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		ApiAsyncHttpClient.post("user/deleteUser", params, handler);
	}

	public static void updateNickname(String userId, String nickname, String grade, String school, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("nickname", nickname);
		params.put("grade", grade);
		params.put("school", school);
		ApiAsyncHttpClient.post("user/updateNickname", params, handler);
	}

	public static void updateUserSecurityCode(String userId, String securityCode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("securityCode", securityCode);
		ApiAsyncHttpClient.post("user/updateUserSecurityCode", params, handler);
	}

	public static void setUserBSecurityCode(String userId, String securityCode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("securityCode", securityCode);
		ApiAsyncHttpClient.post("user/setUserBSecurityCode", params, handler);
	}

	public static void setRuleMode(String userId, int ruleMode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("ruleMode", ruleMode);
		ApiAsyncHttpClient.post("user/setRuleMode", params, handler);
	}

	/** Asks the parent to allow the given apps (JSON). */
	public static void uploadUserAddApply(String appInfos, String applyTime, String images, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("appInfos", appInfos);
		params.put("applyTime", applyTime);
		params.put("images", images);
		ApiAsyncHttpClient.post("user/addApply", params, handler);
	}

	/** Asks the parent for extra minutes of use. */
	public static void applyTempTime(int tempTime, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("tempTime", tempTime);
		ApiAsyncHttpClient.post("limit/applyTempTime", params, handler);
	}

	// ---- device and rules ----

	/** Removes what the server holds for this device. */
	public static void cleanUserData(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("sys/cleanUserData", new RequestParams(), handler);
	}

	public static void getUiPropertyName(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("app/getUiPropertyName", new RequestParams(), handler);
	}

	public static void getPolicy(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("app/getPolicyForV60", new RequestParams(), handler);
	}

	public static void getAntiUnloadState(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("app/getDeviceAntiUnintall", new RequestParams(), handler);
	}

	public static void getAdaptionPagesBySingle(int page, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		ApiAsyncHttpClient.post("app/getAdaptionPagesToAppSingle", params, handler);
	}

	/** A device code sends the request to the filter host; without one it goes to the console. */
	public static void getFilters(AsyncHttpResponseHandler handler, String deviceCode) {
		RequestParams params = new RequestParams();
		params.put("deviceCode", deviceCode);
		ApiAsyncHttpClient.post("app/getDeviceAppFilter", params, handler, deviceCode);
	}

	/** Uploads the user's apps with their limit types (JSON list). */
	public static void uploadAppInfo(String userId, String userAppInfoList, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("appInfoList", userAppInfoList);
		ApiAsyncHttpClient.post("app/uploadAppInfo", params, handler);
	}

	/** Uploads new limit types for apps known by id. */
	public static void uploadAppInfo(List<LimitAppInfo> limitAppInfos, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("limitAppInfos", new Gson().toJson(limitAppInfos));
		ApiAsyncHttpClient.post("app/updateUserAppCategoryNative", params, handler);
	}

	public static void updateAppIcon(int versionCode, String versionName, String appName, String packageName,
			InputStream icon) {
		RequestParams params = new RequestParams();
		params.put("appVersionCode", versionCode);
		params.put("appVersionName", versionName);
		params.put("appName", appName);
		params.put("packageName", packageName);
		params.put("icon", base64(icon));
		ApiAsyncHttpClient.post("app/updateAppIcon", params, quietHandler());
	}

	public static void updateSysAlertStatus(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("app/updateSysAlertStatus", new RequestParams(), handler);
	}

	public static void updateJGRegisterId(String registrationId, String alias, String tag, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("registrationId", registrationId);
		params.put("alias", alias);
		params.put("tag", tag);
		ApiAsyncHttpClient.post("app/updateJGRegisterId", params, handler);
	}

	public static void systemTimeChanged(long bootTime, long systemTime, long elapsedTime, long intervalTime,
			long currentTime, String username, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("bootTime", String.valueOf(bootTime));
		params.put("systemTime", String.valueOf(systemTime));
		params.put("elapsedTime", String.valueOf(elapsedTime));
		params.put("intervalTime", String.valueOf(intervalTime));
		params.put("currentTime", String.valueOf(currentTime));
		params.put("username", username);
		ApiAsyncHttpClient.post("behavior/changeTime", params, handler);
	}

	/** Reports times the protection service was found stopped (JSON list). */
	public static void addAbortRecord(String weProtectUserId, String abortRecords, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		params.put("abortRecords", abortRecords);
		ApiAsyncHttpClient.post("app/addAbortRecord", params, handler);
	}

	/** Confirms received pushes; body is a JSON list of push ids. */
	public static void notificationConfirm(String body, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("body", body);
		ApiAsyncHttpClient.post("app/notificationConfirm", params, handler);
	}

	/** Fetches the pushes the server holds for this device (see GetPushService). */
	public static void getNotification(AsyncHttpResponseHandler handler) {
		ApiAsyncHttpClient.post("app/getNotification", new RequestParams(), handler);
	}

	/** Uploads the event log: a JSON list of the user's logs, each with its days and their events. */
	public static void uploadEventLogs(String logs, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("logs", logs);
		ApiAsyncHttpClient.post("app/uploadEventLogs", params, handler);
	}

	/** Reads the weekly limit times of a user. */
	public static void getLimitTime(String userId, String weProtectUserId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.post("app/getLimitTime", params, handler);
	}

	/** Saves the weekly limit times (JSON list of days); type says who set them. */
	public static void limitTime(String userId, String type, String limitTimes, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("type", type);
		params.put("limitTimes", limitTimes);
		ApiAsyncHttpClient.post("app/limitTime", params, handler);
	}

	public static void getNewArticles(String userId, String type, String category, int start, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("type", type);
		params.put("category", category);
		params.put("start", start);
		params.put("size", size);
		ApiAsyncHttpClient.post("app/getNewArticles", params, handler);
	}

	public static void getRecommendArticles(String userId, String type, int start, int size, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("targetUserId", userId);
		params.put("type", type);
		params.put("start", start);
		params.put("size", size);
		ApiAsyncHttpClient.post("app/getRecommendArticles", params, handler);
	}

	public static void uploadImage(InputStream image, String remark, long time, String latitude, String longitude,
			String address, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("image", base64(image));
		params.put("remark", remark);
		params.put("time", String.valueOf(time));
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("address", address);
		ApiAsyncHttpClient.post("app/uploadImage", params, handler);
	}

	// ---- action reports ----

	public static void notifyActionInfo(int actionCode, String actionData, String description) {
		RequestParams params = new RequestParams();
		params.put("actionCode", actionCode);
		params.put("actionData", actionData);
		params.put("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, quietHandler());
	}

	public static void notifyActionInfo(int actionCode, String description, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("actionCode", actionCode);
		params.put("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	public static void notifyActionInfo(String actionCode, String description, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("actionCode", actionCode);
		params.put("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	public static void notifyActionInfo(String weProtectUserId, String userId, String actionCode, String description,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("weProtectUserId", weProtectUserId);
		params.put("targetUserId", userId);
		params.put("actionCode", actionCode);
		params.put("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	/** Reports how long a request to apiPath took. */
	public static void notifyActionInfo(long duration, long endTime, long startTime, String apiPath) {
		RequestParams params = new RequestParams();
		params.put("duration", String.valueOf(duration));
		params.put("endTime", String.valueOf(endTime));
		params.put("startTime", String.valueOf(startTime));
		params.put("apiPath", apiPath);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, quietHandler());
	}

	/** Sends an action report through Retrofit; the observer gets the answer on the main thread. */
	public static void notifySyncActionInfo(int actionCode, String description, Observer<AckBase> observer) {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("actionCode", String.valueOf(actionCode));
		fields.put("description", description == null ? "" : description);
		MApplication app = MApplication.getInstance();
		String userId = app != null ? app.getUserId_2() : null;
		fields.put("userId", userId == null ? "null" : userId);
		fields.put("imei", PreferencesUtils.getString(app, "imei of phone", ""));
		RetrofitServiceManager.getInstance().create(ApiService.class)
				.notifyActionInfo(fields)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.from(MAIN_THREAD))
				.subscribe(observer);
	}

	/** A handler for requests whose answer nobody reads; it reports nothing, so it can't loop. */
	private static AsyncHttpResponseHandler quietHandler() {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				L.d(TAG, "report not sent: " + statusCode);
			}
		};
		// reports are also sent from worker threads (no looper); their answer needs no main thread
		handler.setUsePoolThread(true);
		return handler;
	}

	private static String base64(InputStream in) {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			L.e(TAG, "read failed: " + e.getMessage());
			return "";
		}
	}
}

package com.zalvedex.oneheartb.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import a.a.a.a.e_2;
import b.a.b.b_2;
import b.a.g_2;

import com.c.a.a.c_2;
import com.c.a.a.p;
import com.google.gson.Gson;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.LimitAppInfo;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.http.manager.RetrofitServiceManager;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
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

	public static void login(String account, String password, c_2 handler) {
		p params = new p();
		params.a("account", account);
		params.a("password", password);
		ApiAsyncHttpClient.post("admin/loginForV40", params, handler);
	}

	public static void register(String account, String password, c_2 handler) {
		p params = new p();
		params.a("account", account);
		params.a("password", password);
		ApiAsyncHttpClient.post("admin/registerForV40", params, handler);
	}

	public static void register(String email, String province, String city, c_2 handler) {
		p params = new p();
		params.a("email", email);
		params.a("province", province);
		params.a("city", city);
		ApiAsyncHttpClient.post("admin/register", params, handler);
	}

	/** Asks for a verification code for registering the phone number. */
	public static void getVCode(String phone, c_2 handler) {
		p params = new p();
		params.a("phone", phone);
		ApiAsyncHttpClient.post("admin/getCheckCode", params, handler);
	}

	public static void verUserCodeForRegister(String phone, String vcode, c_2 handler) {
		p params = new p();
		params.a("phone", phone);
		params.a("vcode", vcode);
		ApiAsyncHttpClient.post("admin/verifyCheckCode", params, handler);
	}

	/** Asks for a verification code for resetting the password of a registered account. */
	public static void obtainUserVerCode(String account, c_2 handler) {
		p params = new p();
		params.a("account", account);
		ApiAsyncHttpClient.post("admin/getCheckCode", params, handler);
	}

	public static void verUserCode(String account, String vcode, c_2 handler) {
		p params = new p();
		params.a("account", account);
		params.a("vcode", vcode);
		ApiAsyncHttpClient.post("admin/verifyCheckCode", params, handler);
	}

	/** Sets a new password after the account's code was verified. */
	public static void setPassw(String account, String password, c_2 handler) {
		p params = new p();
		params.a("account", account);
		params.a("password", password);
		ApiAsyncHttpClient.post("adminInfo/retrievePwd", params, handler);
	}

	public static void getParentAccountStatus(String weProtectUserId, c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.post("admin/getParentAccountStatus", params, handler);
	}

	/** Registers this device (from the global params) without changing a security code. */
	public static void setSecurityCode(c_2 handler) {
		ApiAsyncHttpClient.post("admin/setSecurityCode", new p(), handler);
	}

	public static void setSecurityCode(String weProtectUserId, String securityCode, String deviceKey, c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		params.a("securityCode", securityCode);
		params.a("deviceKey", deviceKey);
		ApiAsyncHttpClient.post("admin/setSecurityCode", params, handler);
	}

	public static void updateAadminSecurityCode(String weProtectUserId, String securityCode, c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		params.a("securityCode", securityCode);
		ApiAsyncHttpClient.post("admin/updateAadminSecurityCode", params, handler);
	}

	/** Times the parent entered with the security code, comma separated. */
	public static void updateUserASccodeTime(String times, c_2 handler) {
		p params = new p();
		params.a("times", times);
		ApiAsyncHttpClient.post("admin/updateUserASccodeTime", params, handler);
	}

	/** Asks the web console about the parent's login; the action names the console path. */
	public static void checkMCSLoginStatus(String weProtectUserId, String action, c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.webPost(action, params, handler);
	}

	// ---- child user ----

	/** Creates the user of this device with its default rules. */
	public static void addUserInit(c_2 handler) {
		ApiAsyncHttpClient.post("admin/addUserInitForV40", new p(), handler);
	}

	/** Binds the user of this device to the logged-in parent with the given details. */
	public static void uploadNewProtageUserInfo(String nickname, String school, String grade, c_2 handler) {
		p params = new p();
		params.a("nickname", nickname);
		params.a("school", school);
		params.a("grade", grade);
		ApiAsyncHttpClient.post("admin/addUserForV40", params, handler);
	}

	/** Creates a user for the parent, or updates it when userId names one. */
	public static void uploadNewProtageUserInfo(String scCode, String weProtectUserId, String nickname, String school,
			String grade, String userId, c_2 handler) {
		p params = new p();
		params.a("scCode", scCode);
		params.a("weProtectUserId", weProtectUserId);
		params.a("nickname", nickname);
		params.a("school", school);
		params.a("grade", grade);
		params.a("targetUserId", userId);
		ApiAsyncHttpClient.post("user/uploadNewProtageUserInfo", params, handler);
	}

	public static void deleteUser(String userId, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		ApiAsyncHttpClient.post("user/deleteUser", params, handler);
	}

	public static void updateNickname(String userId, String nickname, String grade, String school, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("nickname", nickname);
		params.a("grade", grade);
		params.a("school", school);
		ApiAsyncHttpClient.post("user/updateNickname", params, handler);
	}

	public static void updateUserSecurityCode(String userId, String securityCode, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("securityCode", securityCode);
		ApiAsyncHttpClient.post("user/updateUserSecurityCode", params, handler);
	}

	public static void setUserBSecurityCode(String userId, String securityCode, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("securityCode", securityCode);
		ApiAsyncHttpClient.post("user/setUserBSecurityCode", params, handler);
	}

	public static void setRuleMode(String userId, int ruleMode, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("ruleMode", ruleMode);
		ApiAsyncHttpClient.post("user/setRuleMode", params, handler);
	}

	/** Asks the parent to allow the given apps (JSON). */
	public static void uploadUserAddApply(String appInfos, String applyTime, String images, c_2 handler) {
		p params = new p();
		params.a("appInfos", appInfos);
		params.a("applyTime", applyTime);
		params.a("images", images);
		ApiAsyncHttpClient.post("user/addApply", params, handler);
	}

	/** Asks the parent for extra minutes of use. */
	public static void applyTempTime(int tempTime, c_2 handler) {
		p params = new p();
		params.a("tempTime", tempTime);
		ApiAsyncHttpClient.post("limit/applyTempTime", params, handler);
	}

	// ---- device and rules ----

	/** Removes what the server holds for this device. */
	public static void cleanUserData(c_2 handler) {
		ApiAsyncHttpClient.post("sys/cleanUserData", new p(), handler);
	}

	public static void getUiPropertyName(c_2 handler) {
		ApiAsyncHttpClient.post("app/getUiPropertyName", new p(), handler);
	}

	public static void getPolicy(c_2 handler) {
		ApiAsyncHttpClient.post("app/getPolicyForV60", new p(), handler);
	}

	public static void getAntiUnloadState(c_2 handler) {
		ApiAsyncHttpClient.post("app/getDeviceAntiUnintall", new p(), handler);
	}

	public static void getAdaptionPagesBySingle(int page, c_2 handler) {
		p params = new p();
		params.a("page", page);
		ApiAsyncHttpClient.post("app/getAdaptionPagesToAppSingle", params, handler);
	}

	/** A device code sends the request to the filter host; without one it goes to the console. */
	public static void getFilters(c_2 handler, String deviceCode) {
		p params = new p();
		params.a("deviceCode", deviceCode);
		ApiAsyncHttpClient.post("app/getDeviceAppFilter", params, handler, deviceCode);
	}

	/** Uploads the user's apps with their limit types (JSON list). */
	public static void uploadAppInfo(String userId, String userAppInfoList, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("appInfoList", userAppInfoList);
		ApiAsyncHttpClient.post("app/uploadAppInfo", params, handler);
	}

	/** Uploads new limit types for apps known by id. */
	public static void uploadAppInfo(List<LimitAppInfo> limitAppInfos, c_2 handler) {
		p params = new p();
		params.a("limitAppInfos", new Gson().toJson(limitAppInfos));
		ApiAsyncHttpClient.post("app/updateUserAppCategoryNative", params, handler);
	}

	public static void updateAppIcon(int versionCode, String versionName, String appName, String packageName,
			InputStream icon) {
		p params = new p();
		params.a("appVersionCode", versionCode);
		params.a("appVersionName", versionName);
		params.a("appName", appName);
		params.a("packageName", packageName);
		params.a("icon", base64(icon));
		ApiAsyncHttpClient.post("app/updateAppIcon", params, quietHandler());
	}

	public static void updateSysAlertStatus(c_2 handler) {
		ApiAsyncHttpClient.post("app/updateSysAlertStatus", new p(), handler);
	}

	public static void updateJGRegisterId(String registrationId, String alias, String tag, c_2 handler) {
		p params = new p();
		params.a("registrationId", registrationId);
		params.a("alias", alias);
		params.a("tag", tag);
		ApiAsyncHttpClient.post("app/updateJGRegisterId", params, handler);
	}

	public static void systemTimeChanged(long bootTime, long systemTime, long elapsedTime, long intervalTime,
			long currentTime, String username, c_2 handler) {
		p params = new p();
		params.a("bootTime", String.valueOf(bootTime));
		params.a("systemTime", String.valueOf(systemTime));
		params.a("elapsedTime", String.valueOf(elapsedTime));
		params.a("intervalTime", String.valueOf(intervalTime));
		params.a("currentTime", String.valueOf(currentTime));
		params.a("username", username);
		ApiAsyncHttpClient.post("behavior/changeTime", params, handler);
	}

	/** Reports times the protection service was found stopped (JSON list). */
	public static void addAbortRecord(String weProtectUserId, String abortRecords, c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		params.a("abortRecords", abortRecords);
		ApiAsyncHttpClient.post("app/addAbortRecord", params, handler);
	}

	/** Confirms received pushes; body is a JSON list of push ids. */
	public static void notificationConfirm(String body, c_2 handler) {
		p params = new p();
		params.a("body", body);
		ApiAsyncHttpClient.post("app/notificationConfirm", params, handler);
	}

	/** Fetches the pushes the server holds for this device (see GetPushService). */
	public static void getNotification(c_2 handler) {
		ApiAsyncHttpClient.post("app/getNotification", new p(), handler);
	}

	/** Uploads the event log: a JSON list of the user's logs, each with its days and their events. */
	public static void uploadEventLogs(String logs, c_2 handler) {
		p params = new p();
		params.a("logs", logs);
		ApiAsyncHttpClient.post("app/uploadEventLogs", params, handler);
	}

	/** Reads the weekly limit times of a user. */
	public static void getLimitTime(String userId, String weProtectUserId, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("weProtectUserId", weProtectUserId);
		ApiAsyncHttpClient.post("app/getLimitTime", params, handler);
	}

	/** Saves the weekly limit times (JSON list of days); type says who set them. */
	public static void limitTime(String userId, String type, String limitTimes, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("type", type);
		params.a("limitTimes", limitTimes);
		ApiAsyncHttpClient.post("app/limitTime", params, handler);
	}

	public static void getNewArticles(String userId, String type, String category, int start, int size,
			c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("type", type);
		params.a("category", category);
		params.a("start", start);
		params.a("size", size);
		ApiAsyncHttpClient.post("app/getNewArticles", params, handler);
	}

	public static void getRecommendArticles(String userId, String type, int start, int size, c_2 handler) {
		p params = new p();
		params.a("targetUserId", userId);
		params.a("type", type);
		params.a("start", start);
		params.a("size", size);
		ApiAsyncHttpClient.post("app/getRecommendArticles", params, handler);
	}

	public static void uploadImage(InputStream image, String remark, long time, String latitude, String longitude,
			String address, c_2 handler) {
		p params = new p();
		params.a("image", base64(image));
		params.a("remark", remark);
		params.a("time", String.valueOf(time));
		params.a("latitude", latitude);
		params.a("longitude", longitude);
		params.a("address", address);
		ApiAsyncHttpClient.post("app/uploadImage", params, handler);
	}

	// ---- action reports ----

	public static void notifyActionInfo(int actionCode, String actionData, String description) {
		p params = new p();
		params.a("actionCode", actionCode);
		params.a("actionData", actionData);
		params.a("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, quietHandler());
	}

	public static void notifyActionInfo(int actionCode, String description, c_2 handler) {
		p params = new p();
		params.a("actionCode", actionCode);
		params.a("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	public static void notifyActionInfo(String actionCode, String description, c_2 handler) {
		p params = new p();
		params.a("actionCode", actionCode);
		params.a("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	public static void notifyActionInfo(String weProtectUserId, String userId, String actionCode, String description,
			c_2 handler) {
		p params = new p();
		params.a("weProtectUserId", weProtectUserId);
		params.a("targetUserId", userId);
		params.a("actionCode", actionCode);
		params.a("description", description);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, handler);
	}

	/** Reports how long a request to apiPath took. */
	public static void notifyActionInfo(long duration, long endTime, long startTime, String apiPath) {
		p params = new p();
		params.a("duration", String.valueOf(duration));
		params.a("endTime", String.valueOf(endTime));
		params.a("startTime", String.valueOf(startTime));
		params.a("apiPath", apiPath);
		ApiAsyncHttpClient.post("app/notifyActionInfo", params, quietHandler());
	}

	/** Sends an action report through Retrofit; the observer gets the answer on the main thread. */
	public static void notifySyncActionInfo(int actionCode, String description, final g_2<AckBase> observer) {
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
				.subscribe(new Observer<AckBase>() {
					@Override
					public void onSubscribe(Disposable d) {
						observer.onSubscribe(new b_2(d));
					}

					@Override
					public void onNext(AckBase ack) {
						observer.onNext(ack);
					}

					@Override
					public void onError(Throwable e) {
						observer.onError(e);
					}

					@Override
					public void onComplete() {
						observer.onComplete();
					}
				});
	}

	/** A handler for requests whose answer nobody reads; it reports nothing, so it can't loop. */
	private static c_2 quietHandler() {
		c_2 handler = new c_2() {
			@Override
			public void onSuccess(int statusCode, e_2[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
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

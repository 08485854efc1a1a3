/*
 * Exposes native Android operations to JavaScript in a WebView. Each annotated method logs its
 * call through L, then returns a value or acts on the hosting activity. The constructor reads
 * admin and student identity once, from MApplication and the local database. So getAdminId,
 * getUserId and getUsername return those cached values, while getNickname rereads the database on
 * every call. Settings pages read and write string pairs through PreferencesUtils, and navigation
 * methods either start intents or forward through the activity's operation helper. Four
 * device-management methods act only when the application's service mode equals 129.
 */
package com.zalvedex.oneheartb.base;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.AccessibilityGuideActivity;
import com.zalvedex.oneheartb.activity.active.RetrievePasswAccountActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.HuaweiSecurityUtil;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PermissionUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BaseWebAppInterface {

    /**
     * Built from the runtime class, so subclasses log under their own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Non-null only when the constructor receives a BaseActivity. Most methods call through it, so
     * they need an instance created with an activity.
     */
    protected BaseActivity mWebActivity;

    /**
     * Used by the Huawei helper calls and by the toast in showCustomerActivity, which need only a
     * Context.
     */
    private final Context mContext;

    /**
     * These identity fields are filled once in the constructor and are not refreshed afterwards.
     */
    protected Admin mAdmin;
    protected long mAdminId;
    protected String mAdminType;
    protected long mUserId;
    protected String mNickName;

    public BaseWebAppInterface(Context context) {
        if (context instanceof BaseActivity) {
            mWebActivity = (BaseActivity) context;
        }
        mContext = context;

        // mAdminId stays 0 when there is no admin or when its ID is not numeric. For example,
        // "abc" makes parseLong throw, and the exception is only logged.
        mAdminId = 0;
        mAdmin = MApplication.getInstance().getAdmin();
        if (mAdmin != null) {
            mAdminType = mAdmin.getWeProtectUserType();
            try {
                mAdminId = Long.parseLong(mAdmin.getWeProtectUserId());
            } catch (Exception e) {
                L.d(TAG, e.getMessage());
            }
        }

        // These defaults are replaced only when exactly one student record exists; with zero, two
        // or more rows they remain. If the nickname is read but the user ID fails to parse,
        // mNickName keeps the record's nickname while mUserId stays 0.
        mNickName = "学生手机";
        mUserId = 0;
        try {
            // The query is given mWebActivity, which is null for a non-activity context. Any
            // exception from the query or the parse is caught and logged.
            List<UserBRule> mConfigindex = DataUtils.queryAllUserB(mWebActivity);
            if (mConfigindex != null && mConfigindex.size() == 1) {
                mNickName = mConfigindex.get(0).getNickname();
                mUserId = Long.parseLong(mConfigindex.get(0).getUserId());
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /** 输出网页日志 */
    @JavascriptInterface
    public void jsLogcat(String logcat) {
        L.d(TAG, "javascript log: " + logcat);
    }

    /** 离开当前页面 */
    @JavascriptInterface
    public void backToApp() {
        L.d(TAG, "javascript backToApp()");
        // Finishing the hosting activity returns the user to whatever is below it on the back
        // stack.
        mWebActivity.finish();
    }

    /** 滑动离开当前页面 */
    @JavascriptInterface
    public void slideBackToApp() {
        L.d(TAG, "javascript slideBackToApp()");
        mWebActivity.finish();
        // Must follow finish() to replace the default exit transition with the slide animations.
        mWebActivity.overridePendingTransition(R.anim.base_slide_up_in, R.anim.base_slide_bottom_out);
    }

    /** 关闭全部页面并返回桌面 */
    @JavascriptInterface
    public void ensureSkipAlert() {
        L.d(TAG, "javascript ensureSkipAlert()");
        // MApplication.removeAll runs first and the home screen is started after it. If no home
        // activity resolves, a toast asks the user to press Home.
        MApplication.getInstance().removeAll();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            mWebActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mWebActivity, "请按Home键进入桌面");
        }
    }

    /** 打开其他应用 */
    @JavascriptInterface
    public void launchApp(String packageName) {
        L.d(TAG, "javascript launchApp(" + packageName + ")");
        if (TextUtils.isEmpty(packageName)) {
            ToastUtils.show(mWebActivity, "包名为空");
            return;
        }

        // Null when the package is not installed or has no launchable activity; that case shows a
        // toast instead.
        Intent mIntent = mWebActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != mIntent) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebActivity.startActivity(mIntent);
        } else {
            ToastUtils.show(mWebActivity, "找不到此应用");
        }
    }

    /** 调用系统浏览器打开指定网址 */
    @JavascriptInterface
    public void loadUrlWithBrowser(String url) {
        L.d(TAG, "javascript loadUrlWithBrowser(" + url + ")");
        try {
            // Only ActivityNotFoundException is handled. On that path the URL is also shown in a
            // single-button dialog, so the user still sees it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mWebActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mWebActivity, "手机上未安装浏览器，无法打开");
            mWebActivity.showSingleBtnDialog(url);
            L.d(TAG, e.getMessage());
        }
    }

    /** 显示APK版本与构建时间 */
    @JavascriptInterface
    public void showApkVersion() {
        L.d(TAG, "javascript showApkVersion()");
        // The version and build strings here are literals repeated in getApkVersion and
        // getApkBuildTime, and getAppVersion has a numeric form; they must be changed together.
        ToastUtils.show(mWebActivity, "6.0.1 build at 20201225.080834", Toast.LENGTH_LONG);
    }

    /** 返回APK版本 */
    @JavascriptInterface
    public String getApkVersion() {
        L.d(TAG, "javascript getApkVersion()");
        return "6.0.1";
    }

    /** 返回APK build 日期 */
    @JavascriptInterface
    public String getApkBuildTime() {
        L.d(TAG, "javascript getApkBuildTime()");
        return "20201225.080834";
    }

    /** 返回系统版本号 */
    @JavascriptInterface
    public String getSysVersion() {
        L.d(TAG, "javascript getSysVersion()");
        // Build.DISPLAY is the user-visible build ID string of the system image.
        return Build.DISPLAY;
    }

    /** 返回机型信息 */
    @JavascriptInterface
    public String getModel() {
        L.d(TAG, "javascript getModel()");
        return SysEnv.MODEL_NUMBER;
    }

    /** 返回UI版本 */
    @JavascriptInterface
    public String getUiVersion() {
        L.d(TAG, "javascript getUiVersion()");
        return ImeiUtils.getUIVersion();
    }

    /** 返回品牌 */
    @JavascriptInterface
    public String getBrand() {
        L.d(TAG, "javascript getBrand()");
        return SysEnv.DEVICE_NAME;
    }

    /** 保存规则阻挡页面设置 */
    @JavascriptInterface
    public boolean setRulesService(String key, String value) {
        L.d(TAG, "javascript setRulesService(" + key + "\",\"" + value + ")");

        // Only the exact string "1" counts as on; any other value, such as "0" or "true", is
        // labelled off. A null value throws here before anything is reported or stored.
        String mLabel = (value.equals("1") ? "规则阻挡页面 - " + "开启" : "规则阻挡页面 - " + "关闭");
        // The change is reported before the preference is written, whatever the result of
        // putString.
        Api.notifyActionInfo(1012010301, mLabel, "服务设置-规则阻挡页面" + mLabel);
        return PreferencesUtils.putString(mWebActivity, key, value);
    }

    /** 读取规则阻挡页面设置 */
    @JavascriptInterface
    public String getRulesService(String key) {
        L.d(TAG, "javascript setRulesService(" + key + "\")");
        // The default "1" makes an unset key read as on, matching the meaning setRulesService
        // gives to "1".
        return PreferencesUtils.getString(mWebActivity, key, "1");
    }

    /** 读取本地存储数据 */
    @JavascriptInterface
    public String getLocalData(String key) {
        // A missing key yields an empty string.
        return PreferencesUtils.getString(mWebActivity, key, "");
    }

    /** 保存本地存储数据，账号与密码交由应用保存 */
    @JavascriptInterface
    public boolean saveLocalData(String key, String value) {
        L.d(TAG, "javascript saveLocalData(\"" + key + "\")");
        // ACCOUNT and PASSWORD never reach preferences; they go to MApplication.assignData and
        // always return true. A null key fails both equals checks and then returns false at the
        // empty test.
        if ("ACCOUNT".equals(key) || "PASSWORD".equals(key)) {
            MApplication.assignData(key, value);
            return true;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return PreferencesUtils.putString(mWebActivity, key, value);
    }

    /** 返回当前过滤模式 */
    @JavascriptInterface
    public int getPageMode() {
        L.d(TAG, "javascript getPageMode()");
        // The initial 1 is returned only if getInt throws. A missing key returns -9.
        int value = 1;
        try {
            value = PreferencesUtils.getInt(mWebActivity, "filter_mode", -9);
        } catch (Exception e) {
        }
        return value;
    }

    /** 跳转到用户B页面 */
    @JavascriptInterface
    public void openStudentMode() {
        L.d(TAG, "javascript openStudentMode()");
        // active_steps is written before the mode switch; jumpToStudentDesktop does the same
        // lookup without this write.
        PreferencesUtils.putInt(mWebActivity, "active_steps", 100);

        // The global "userId" attribute takes precedence over the database. If it is empty, the
        // first student record is used; if there is none, enterUserBMode receives the empty or
        // null value. This local variable shadows the mUserId field.
        String mUserId = (String) mWebActivity.getOperation().getGloableAttribute("userId");
        if (TextUtils.isEmpty(mUserId)) {
            List<UserBRule> mConfigindex = DataUtils.queryAllUserB(mWebActivity);
            if (!ListUtils.isEmpty(mConfigindex)) {
                mUserId = mConfigindex.get(0).getUserId();
            }
        }

        AppInfoGetHelper.enterUserBMode(mWebActivity, mUserId);
    }

    /** 获取APP版本号 */
    @JavascriptInterface
    public long getAppVersion() {
        L.d(TAG, "javascript getAppVersion()");
        return 600010L;
    }

    /** 获取应用标识 */
    @JavascriptInterface
    public String getAppID() {
        L.d(TAG, "javascript getAppID()");
        return Config.FLAG_OF_MC;
    }

    /** 获取IMEI */
    @JavascriptInterface
    public String getImei() {
        L.d(TAG, "javascript getImei()");
        // A missing key returns an empty string.
        return PreferencesUtils.getString(mWebActivity, "imei of phone", "");
    }

    /** 获取设备码 */
    @JavascriptInterface
    public long getDeviceCode() {
        L.d(TAG, "javascript getDeviceCode()");
        long deviceCode = 0;
        try {
            // The code is stored as a string. A missing key gives "0" and so 0, and a non-numeric
            // value is swallowed and also gives 0.
            deviceCode = Long.parseLong(PreferencesUtils.getString(mWebActivity, "device code", "0"));
        } catch (Exception e) {
        }

        return deviceCode;
    }

    /** 获取设备的手机型号与品牌 */
    @JavascriptInterface
    public String getDeviceName() {
        L.d(TAG, "javascript getDeviceName()");
        // Joins brand and model with " | ", for example "Brand | Model".
        return SysEnv.DEVICE_NAME + " | " + SysEnv.MODEL_NUMBER;
    }

    /** 获取管理员Id */
    @JavascriptInterface
    public long getAdminId() {
        L.d(TAG, "javascript getAdminId()");
        return mAdminId;
    }

    /** 获取userId */
    @JavascriptInterface
    public long getUserId() {
        L.d(TAG, "javascript getUserId()");
        return mUserId;
    }

    /** 获取管理员帐号 */
    @JavascriptInterface
    public String getUsername() {
        L.d(TAG, "javascript getUsername()");
        // Returns an empty string when no admin was loaded at construction.
        return mAdmin == null ? "" : mAdmin.getUsername();
    }

    /** 返回用户类型 */
    @JavascriptInterface
    public String getUserType() {
        L.d(TAG, "javascript getUserType()");
        // Always "child", independent of mAdminType.
        return "child";
    }

    /** 获取学生昵称 */
    @JavascriptInterface
    public String getNickname() {
        L.d(TAG, "javascript getNickname()");
        try {
            // Unlike the constructor, this accepts any non-empty list and uses its first row. It
            // rereads the database on every call, so it reflects changes made after construction.
            List<UserBRule> mConfigindex = DataUtils.queryAllUserB(mWebActivity);
            if (!ListUtils.isEmpty(mConfigindex)) {
                return mConfigindex.get(0).getNickname();
            }
        } catch (Exception e) {
            L.d(TAG, e.toString());
        }

        return "学生";
    }

    /** 获取安卓版本号 */
    @JavascriptInterface
    public int getAndroidVersion() {
        L.d(TAG, "javascript getAndroidVersion()");
        return Build.VERSION.SDK_INT;
    }

    /** 振动接口，目前只获取振动服务 */
    @JavascriptInterface
    public void vibrate(long milliseconds) {
        L.d(TAG, "javascript vibrate(" + milliseconds + ")");
        try {
            Vibrator v = (Vibrator) mWebActivity.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            L.d(TAG, e.toString());
        }
    }

    /** 提供跳转指定页面接口 */
    @JavascriptInterface
    public void jumpWebActivity(String url) {
        L.d(TAG, "javascript jumpWebActivity()");
        // The argument is appended to a fixed base address as given, and the result is passed to
        // WebBActivity under the "load web url" parameter.
        String mUrl = "https://www.portal.example/mcs/" + url;
        // The page load is reported before forwarding.
        Api.notifyActionInfo(1017030120, "", "页面载入-" + url);
        mWebActivity.getOperation().addParameter("load web url", mUrl);
        mWebActivity.getOperation().forward(WebBActivity.class);
    }

    /** 进入学生模式 */
    @JavascriptInterface
    public void jumpToStudentDesktop() {
        L.d(TAG, "javascript jumpToStudentDesktop()");
        // Same userId lookup as openStudentMode: global attribute first, then the first student
        // record.
        String mUserId = (String) mWebActivity.getOperation().getGloableAttribute("userId");
        if (TextUtils.isEmpty(mUserId)) {
            List<UserBRule> mConfigindex = DataUtils.queryAllUserB(mWebActivity);
            if (!ListUtils.isEmpty(mConfigindex)) {
                mUserId = mConfigindex.get(0).getUserId();
            }
        }
        AppInfoGetHelper.enterUserBMode(mWebActivity, mUserId);
    }

    /** 保存当前可用用户并返回桌面 */
    @JavascriptInterface
    public void jumpToDesktop() {
        L.d(TAG, "javascript jumpToDesktop()");
        // Without an admin ID nothing happens at all: no save and no navigation to home.
        if (mAdmin == null || TextUtils.isEmpty(mAdmin.getWeProtectUserId())) {
            return;
        }

        // The save runs off the calling thread, and the home launch below does not wait for it, so
        // the event may be posted after home is shown. Only a successful save rechecks the runtime
        // service and posts a UserBAvailableId with flag true to EventBus subscribers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DataUtils.saveAvailableUserId(mWebActivity, mAdmin.getWeProtectUserId(), true)) {
                    ServiceUtils.checkRuntimeService(mWebActivity);

                    UserBAvailableId index = new UserBAvailableId();
                    index.setUserId(mAdmin.getWeProtectUserId());
                    index.setFlag(true);

                    EventBus.getDefault().post(index);
                }
            }
        }).start();

        // Both flags are cleared on the calling thread before home is launched, regardless of the
        // save outcome.
        MApplication.isSettingStudent = false;
        RuntimeService.setFliterFlag(false);

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            mWebActivity.startActivity(intent);

            // Runs only if starting home did not throw, independent of the background save result.
            ServiceUtils.checkRuntimeService(mWebActivity);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mWebActivity, "请按Home键进入桌面");
        }
    }

    /** 华为手机本地接口：卸载指定应用 */
    @JavascriptInterface
    public void huaweiUninstallPackage(String packageName) {
        L.d(TAG, "javascript huaweiUninstallPackage()");
        // In any other service mode the call silently does nothing.
        if (129 == MApplication.getInstance().getServiceMode()) {
            HuaweiSecurityUtil.getInstance(mContext).uninstallPackage(packageName);
        }
    }

    /** 华为手机本地接口：跳转至关闭设备管理器激活的页面 */
    @JavascriptInterface
    public void huaweiDeactivateDeviceManager() {
        L.d(TAG, "javascript huaweiDeactivateDeviceManager");

        // Also requires device administration to be active; setDeviceManager repeats exactly this
        // check and forward.
        if (129 == MApplication.getInstance().getServiceMode() && PermissionUtils.isDeviceActivate(mWebActivity)) {
            mWebActivity.getOperation().addParameter("ACTIVATE_SETTINGS", "DEVICE_MANAGER_ACTIVATE_CLOSE");
            mWebActivity.getOperation().forward(AccessibilityGuideActivity.class);
        }
    }

    /** 华为手机本地接口：解除防卸载 */
    @JavascriptInterface
    public void huaweiStopAntiUninstall() {
        L.d(TAG, "javascript huaweiStopAntiUninstall()");
        if (129 == MApplication.getInstance().getServiceMode()) {
            HuaweiSecurityUtil.getInstance(mContext).removeDisallowedUninstallPackage();
        }
    }

    /** 本地接口：设备管理器Device Manager Interface */
    @JavascriptInterface
    public void setDeviceManager() {
        L.d(TAG, "javascript setDeviceManager()");
        // Behaves identically to huaweiDeactivateDeviceManager.
        if (129 == MApplication.getInstance().getServiceMode() && PermissionUtils.isDeviceActivate(mWebActivity)) {
            mWebActivity.getOperation().addParameter("ACTIVATE_SETTINGS", "DEVICE_MANAGER_ACTIVATE_CLOSE");
            mWebActivity.getOperation().forward(AccessibilityGuideActivity.class);
        }
    }

    /** 本地接口：跳转指定应用的指定页面 */
    @JavascriptInterface
    public boolean showCustomerActivity(String packageName, String className) {
        L.d(TAG, "javascript showCustomerActivity(\"" + packageName + "\",\"" + className + "\")");

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            ToastUtils.show(mContext, "页面信息缺失，无法打开");
            return false;
        }

        Intent intent = null;

        // Four alias pairs, where both arguments are the same word, are mapped before any
        // component lookup. For example, ("plugin", "plugin") opens the system app-details
        // settings for the plugin package, and ("launcher", "launcher") opens home.
        if ("oneheartb".equals(packageName) && "oneheartb".equals(className)) {
            Uri uri = Uri.fromParts("package", "com.zalvedex.oneheartb", null);
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        } else if ("onehearta".equals(packageName) && "onehearta".equals(className)) {
            Uri uri = Uri.fromParts("package", "com.zalvedex.oneheartac", null);
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        } else if ("plugin".equals(packageName) && "plugin".equals(className)) {
            Uri uri = Uri.fromParts("package", "com.zalvedex.oneheartb.plugin", null);
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        } else if ("launcher".equals(packageName) && "launcher".equals(className)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
        } else {
            intent = new Intent();
            // Any other pair is used as an explicit component, so className must be the fully
            // qualified activity class, for example package "com.a" with class "com.a.Main".
            intent.setComponent(new ComponentName(packageName, className));
        }

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Returns true as soon as the start call does not throw. Only
            // ActivityNotFoundException is caught here.
            mWebActivity.startActivityForResult(intent, 0);
            return true;
        } catch (ActivityNotFoundException e) {
            L.e(TAG, e.getMessage());
        }

        return false;
    }

    /** 打开找回密码页面 */
    @JavascriptInterface
    public void startRetirevePaaswActivity() {
        L.d(TAG, "javascript startRetirevePaaswActivity()");
        // Uses an explicit intent from the activity context, so no NEW_TASK flag is added.
        Intent intent1 = new Intent(mWebActivity, RetrievePasswAccountActivity.class);
        mWebActivity.startActivity(intent1);
    }
}

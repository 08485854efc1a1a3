/*
 * Runs the start screen of the activation flow. It settles the current mode, loads a mode-specific
 * web page with user, parent and imei parameters appended, and wires a start button that leads
 * into the setting steps or straight to UpdateChooseAppActivity or EndSettingActivity. doBusiness
 * asks SettingItemList for the step list and, on a background thread, requests the app filter
 * list, whose handler stores its flags and list in preferences. On resume, a stored "active_steps"
 * counter sends a user who has already started to the matching page. The mode lives in a static
 * field and in the application's data map, and BaseEvent values 8 and 9 show and hide the loading
 * view.
 */
package com.zalvedex.oneheartb.activity.active;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.base.BaseWebAppInterface;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.FilterDeviceAppsAck;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.config.WebAddress;
import com.zalvedex.oneheartb.event.BaseEvent;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 开始设置（初次）
 */
public class StartSettingActivity extends BaseActivity {
    /**
     * Static, so the mode outlives a single instance of this activity; resume reloads it from the
     * application data only when it is empty.
     */
    private static String currentActiveMode = null;
    /**
     * Read from preferences in initView; routeByActiveSteps relies on that value, while the start
     * button rereads the flag itself before using it.
     */
    private boolean activationFinished = false;
    /**
     * Handles the getDeviceAppFilter request. On a 200 status it stores the device-admin flag,
     * page mode and device code, then saves the filter list; any other status changes nothing.
     */
    private final BaseHttpPostHandler filterAppsHandler = new BaseHttpPostHandler() {
        @Override
        public void success(AckBase ackBase) {
            if (200 == ackBase.getStatus()) {
                FilterDeviceAppsAck filterDevice = (FilterDeviceAppsAck) ackBase;
                PreferencesUtils.putBoolean(getContext(), "device_admin", filterDevice.getData().getDeviceAdmin());
                PreferencesUtils.putInt(getContext(), "filter_mode", filterDevice.getData().getPageMode());
                PreferencesUtils.putString(getContext(), "device code",filterDevice.getData().getDeviceCode());
                if (DataUtils.saveFilterDeviceApps(getContext(), filterDevice.getData().getFilterList())) {
                    L.d("TAG", "保存过滤app名单成功");

                    // The collection returned by AppInfoGetHelper.getFilterDeviceApps is cleared
                    // only after the save reports success.
                    AppInfoGetHelper.getFilterDeviceApps(getContext()).clear();
                } else {
                    L.d("TAG", "保存过滤app名单失败");
                }
            }
        }

        @Override
        public void failure(int action, int preferenceKeyResourceId) {

            // A failed request is only reported with its status code and resource id; no
            // preference is written.
            Api.notifyActionInfo(1017020201,"","getDeviceAppFilter请求异常 statusCode："+action+ "resourceId:"+preferenceKeyResourceId);
        }

        @Override
        public String start() {
            return "app/getDeviceAppFilter";
        }

        @Override
        public void finish() {

        }

        @Override
        public AckBase ansyJson(String str) {
            return JSONUtils.parser(str, FilterDeviceAppsAck.class);
        }
    };

    /**
     * 在页面中加载的网页URL地址后面拼接全局参数
     *
     * @param url 基础网页URL地址
     * @return URL
     */
    private String appendGlobalParams(String url) {
        // Each value falls back to a default (empty user id, parent id "1", empty imei), so the
        // returned URL always carries the keys aid, userid, imei and userId.
        String userId = "";
        if (MApplication.getInstance() != null && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userId = MApplication.getInstance().getUserId_2();
        }

        String parentId = "1"; // 默认定为1
        if ((MApplication.getInstance() != null) && (MApplication.getInstance().getAdmin() != null)
                && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())) {
            parentId = MApplication.getInstance().getAdmin().getWeProtectUserId();
        }

        String imei = PreferencesUtils.getString(getContext(), "imei of phone", "");
        // Example: a base "page" with parent id "1", user id "u" and an empty imei gives
        // "page?aid=1&userid=u&imei=&userId=u"; a base that already contains "?" gets "&aid="
        // instead. The user id appears twice, under keys that differ only in case.
        String returnUrl = (url.contains("?") ? url + "&aid=" : url + "?aid=") + parentId + "&userid=" + userId + "&imei=" + imei + "&userId=" + userId;

        L.d(TAG, "setGlobalParam=" + returnUrl);
        return returnUrl;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_start;
    }


    @Override
    public void initView(View view) {
        // Any stored value other than KEEP_ALIVE_MODE, including null, is replaced by
        // ACTIVATE_MODE and written back, so after this block the mode is one of those two.
        currentActiveMode = (String) MApplication.gainData("CURRENT_ACTIVE_MODE");
        activationFinished=PreferencesUtils.getBoolean(getContext(),"activation finish",false);
        try {
            if (!TextUtils.equals("KEEP_ALIVE_MODE", currentActiveMode)) {
                currentActiveMode = "ACTIVATE_MODE";
                MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }

        // Only activate mode records START_SETTING as the current page in preferences.
        if ("ACTIVATE_MODE".equals(currentActiveMode)) {
            PreferencesUtils.putString(getContext(), "CURRENT_PAGE", "START_SETTING");
        }

        RuntimeService.setFliterFlag(false);
        EventBus.getDefault().post(this);
        //WebView 网络数据加载
        WebView webViewInfo = findViewById(R.id.wb_activate_start);

        configureWebView(webViewInfo);

        //如果为激活模式
        if ("ACTIVATE_MODE".equals(currentActiveMode)) {
            // Each mode reports its own load event and loads its own start address, both passed
            // through appendGlobalParams.
            Api.notifyActionInfo(1007010102,"","页面载入-激活设置-开始设置页面");

            webViewInfo.loadUrl(appendGlobalParams(WebAddress.START_ACTIVATE));
        } else if ("KEEP_ALIVE_MODE".equals(currentActiveMode)) {
            Api.notifyActionInfo(1007010103,"","页面载入-服务设置-重新激活-开始设置页面");

            webViewInfo.loadUrl(appendGlobalParams(WebAddress.PARENT_RE_ACTIVATE));
        }


        //按屏幕高度的六分之一设置按钮高度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Example: on a screen 1920 pixels tall the start button is set to 320 pixels high.
        int height = dm.heightPixels / 6;

        Button btnStartSetting = findViewById(R.id.btn_start_setting);
        btnStartSetting.setHeight(height);

        btnStartSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("KEEP_ALIVE_MODE".equals(currentActiveMode)) {
                    Api.notifyActionInfo(1007010203,"","点击按钮-服务设置-重新激活-设置开始");
                } else if ("ACTIVATE_MODE".equals(currentActiveMode)) {
                    L.d(TAG, "ACTIVATE_MODE");
                    Api.notifyActionInfo(1007010102,"","点击按钮-激活设置-开始设置");
                }

                // Without a network only the error dialog is shown; no counter is written and
                // nothing is forwarded.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                } else {
                    List<SettingItemRecord> recordList = SettingItemList.getData();
                    // A non-empty step list resets the counter to 0 before forwarding to
                    // SettingGuideActivity.
                    if ((null != recordList) && recordList.size()>0) {//加载步骤
                        PreferencesUtils.putInt(getContext(), "active_steps", 0);
                        L.d(TAG, "forward to SettingGuideActivity");
                        getOperation().forward(SettingGuideActivity.class);
                    } else {//直接进入应用打开权限设置
                        // The finish flag is read again here rather than taken from initView. If
                        // activation is not finished, the mode becomes NO_NEED_SETTING and
                        // UpdateChooseAppActivity opens with "rules read only" false; otherwise
                        // EndSettingActivity opens.
                        activationFinished = PreferencesUtils.getBoolean(getContext(), "activation finish", false);

                        if (!activationFinished) {
                            MApplication.assignData("CURRENT_ACTIVE_MODE","NO_NEED_SETTING");
                            getOperation().addParameter("rules read only", false);
                            getOperation().forward(UpdateChooseAppActivity.class);
                            L.d(TAG, "forward to UpdateChooseAppActivity");
                            return;
                        } else {
                            getOperation().forward(EndSettingActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for BaseEvent posts. A what of 8 shows the loading
     * view, 9 dismisses it, and any other value is ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        L.d(TAG, "enter onEventMainThread");
        if (event.getWhat() == 8) {
            showLoading();
        } else if (event.getWhat() == 9) {
            dismissLoading();
        }
    }

    /**
     * JavaScript is enabled for pages that use the BaseWebAppInterface object exposed as "Android"
     * at the end of this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(final WebView wbSketchMap) {
        //配置WebView的基本属性
        wbSketchMap.getSettings().setUseWideViewPort(true);
        wbSketchMap.getSettings().setJavaScriptEnabled(true);
        wbSketchMap.getSettings().setDisplayZoomControls(false);
        wbSketchMap.getSettings().setSupportZoom(true);
        wbSketchMap.getSettings().setBuiltInZoomControls(true);
        wbSketchMap.getSettings().setLoadWithOverviewMode(true);
        String ua = wbSketchMap.getSettings().getUserAgentString();
        // The suffix is appended to the platform's default user agent rather than replacing it.
        wbSketchMap.getSettings().setUserAgentString(ua + " 6.0.1_mc_oneheartsWebView");
        wbSketchMap.getSettings().setDomStorageEnabled(true);
        wbSketchMap.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wbSketchMap.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    L.d("onehearts_test: 主体request" + wbSketchMap.getUrl() + "; 错误request=" + request.getUrl());
                    // Only an error on the main page URL swaps in the bundled error page and hides
                    // the loading view. Errors on other requests are only logged, and below SDK 21
                    // errors are ignored.
                    if (TextUtils.equals(wbSketchMap.getUrl(), request.getUrl().toString())) {
                        super.onReceivedError(view, request, error);
                        view.loadUrl("file:///android_asset/error.html");
                        dismissLoading();
                    }

                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        wbSketchMap.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 90 or more counts as loaded. Since progress keeps rising, the
                // loading view may be dismissed several times.
                if (newProgress >= 90) {                                                                    //加载到90%时关闭加载视图
                    dismissLoading();
                }
            }
        });

        // Script in the loaded page reaches this BaseWebAppInterface instance under the name
        // "Android".
        wbSketchMap.addJavascriptInterface(new BaseWebAppInterface(StartSettingActivity.this), "Android");
    }

    /**
     * requestData is called on the calling thread with a null second argument; the filter request
     * and the device info upload run on a new thread.
     */
    @Override
    public void doBusiness(final Context mContext) {
        //设置步骤记录
        SettingItemList.requestData(mContext, null);
        //获取需要过滤的应用
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Api.getFilters(filterAppsHandler, "");

                // The upload happens at most once: IS_UPLOAD_DEVICE_INFO is set as soon as
                // setSecurityCode returns, without waiting on handler_nothing, and only when the
                // network was connected.
                if (NetworkUtils.isConnected(getContext()) && !PreferencesUtils.getBoolean(getContext(), Config.IS_UPLOAD_DEVICE_INFO)) {
                    Api.setSecurityCode(handler_nothing);
                    PreferencesUtils.putBoolean(getContext(), Config.IS_UPLOAD_DEVICE_INFO, true);
                }
            }
        });
        thread.start();
    }


    public void requestDataCallback(int action) {

    }


    @Override
    public void resume() {
        // If the static mode is empty, it is reloaded from the application data.
        if (TextUtils.isEmpty(currentActiveMode)) {
            currentActiveMode = (String) MApplication.gainData("CURRENT_ACTIVE_MODE");
        }

        List<SettingItemRecord> recordList = SettingItemList.getData();

        // Routing is tried only when a step list is already loaded; a missing or empty list leaves
        // the user on this page.
        if ((null != recordList) && recordList.size() > 0) {
            routeByActiveSteps(recordList.size());
        }
    }

    /**
     * 根据激活步骤决定要进入的页面
     *
     * @param totalStep 激活设置总步骤数量
     */
    private void routeByActiveSteps(int totalStep) {
        // A non-positive total is only reported, and the method carries on.
        if (totalStep <= 0) {
            Api.notifyActionInfo(1007010401, "设置流程获取数据异常", "API-无法获取到任何配置项");
        }
        //已经开始设置了
        int activeSteps = PreferencesUtils.getInt(StartSettingActivity.this, "active_steps", -999);
        boolean _is_action_complete = false;
        if (activationFinished) {
            _is_action_complete = true;
        } else {
            _is_action_complete = false;
        }
        // -999 is the default when no counter is stored, and -1 is the value this method writes.
        // Routing happens only when activation is not finished and neither value is stored.
        // Example: with 5 steps, a counter of 5 or more goes to UpdateChooseAppActivity and a
        // counter from 0 to 4 goes to SettingGuideActivity; every other case saves -1.
        if ((true != _is_action_complete) && (-999 != activeSteps) && (-1 != activeSteps)) {
            if (_is_action_complete) {//激活完成不需要处理
            } else if ((activeSteps > 0) && (activeSteps >= totalStep)) { //最后一个步骤
                getOperation().forward(UpdateChooseAppActivity.class);
            } else { //进入设置步骤
                getOperation().forward(SettingGuideActivity.class);
            }
        } else {
            PreferencesUtils.putInt(this, "active_steps", -1);
        }
    }


    @Override
    public void destroy() {
        // After this unregister, EventBus no longer delivers events to onEventMainThread for this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
}

/*
 * Final page of the activation flow. It reads the active mode stored in MApplication, then picks
 * the title and which web page, if any, the WebView loads. The WebView's progress and main-page
 * errors are posted to EventBus as plain integers (10, 11, 9). They come back through
 * onEventMainThread, which shows or hides the loading indicator. The button checks the network,
 * then on a worker thread reports the click and updates the alert status. In NO_NEED_SETTING mode
 * it also binds the push alias. finishActivation then marks activation done and forwards to the
 * next screen. EventBus is registered in initView and unregistered in destroy.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.base.BaseWebAppInterface;
import com.zalvedex.oneheartb.config.WebAddress;
import com.zalvedex.oneheartb.event.BaseEvent;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class EndSettingActivity extends BaseActivity {

    /**
     * Set once in initView from MApplication data and may be null; every comparison calls equals
     * on a literal, so a null mode just matches no branch.
     */
    private String activeMode;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_end;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        MApplication.getInstance().removeExceptTop();
    }

    @Override
    public void initView(View view) {
        activeMode = (String) MApplication.gainData("CURRENT_ACTIVE_MODE");
        // Only ACTIVATE_MODE and NO_NEED_SETTING record SETTING_END as the current page;
        // KEEP_ALIVE_MODE leaves the stored page as it was.
        if ("ACTIVATE_MODE".equals(activeMode) || "NO_NEED_SETTING".equals(activeMode)) {
            PreferencesUtils.putString(this, "CURRENT_PAGE", "SETTING_END");
        }
        // The filter flag stays off while this page is shown; finishActivation turns it back on.
        RuntimeService.setFliterFlag(false);
        TextView activateTitle = (TextView) findViewById(R.id.tv_activate_title);
        WebView webView = (WebView) findViewById(R.id.wb_activate_end);
        Button endSettingBtn = (Button) findViewById(R.id.btn_end_setting);

        // Registered before any loadUrl call, so the first progress events posted by the chrome
        // client already reach onEventMainThread.
        EventBus.getDefault().register(this);

        setupWebView(webView);

        // NO_NEED_SETTING gets the activate-student-mode title; every other mode, null included,
        // gets the re-activate title.
        activateTitle.setText("NO_NEED_SETTING".equals(activeMode) ? "激 活 学 生 模 式" : "重 新 激 活");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Button height is 10% of the screen height, truncated by the cast; a 1920 px tall display
        // gives 192 px.
        endSettingBtn.setHeight((int) (dm.heightPixels * 0.1));

        // Only these two modes load a page; ACTIVATE_MODE or a null mode leaves the WebView blank.
        if ("NO_NEED_SETTING".equals(activeMode)) { // 无需设置结束页面
            Api.notifyActionInfo(1007070101, "", "页面载入--无需设置设置结束页面");
            String noNeedSettingWebUrl;
            noNeedSettingWebUrl = WebAddress.NO_SETTING_END;
            webView.loadUrl(buildWebUrl(noNeedSettingWebUrl));
        } else if ("KEEP_ALIVE_MODE".equals(activeMode)) { // 保活设置结束

            Api.notifyActionInfo(1007070103, "", "页面载入--保活设置结束");

            String parentReActivateEndUrl;
            parentReActivateEndUrl = WebAddress.PARENT_RE_ACTIVATE_END;
            webView.loadUrl(buildWebUrl(parentReActivateEndUrl));
        }

        endSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on the UI thread, so the error dialog appears before any spinner or
                // background work starts.
                if (!NetworkUtils.isConnected(getContext())) { // 检测网络是否连接
                    showNetWorkErrorDialog();
                } else {
                    showDHProgress();
                    // The network calls run off the main thread, and finishActivation is also
                    // called from this worker thread, so the preference writes and forwards happen
                    // there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if ("NO_NEED_SETTING".equals(activeMode)) { // 无需设置点击按钮-返回首页
                                Api.notifyActionInfo(1007070207, "", "点击按钮--无需设置-返回首页");
                            } else if ("KEEP_ALIVE_MODE".equals(activeMode)) {
                                Api.notifyActionInfo(1007070202, "", "点击按钮-保活设置家长模式");
                            }
                            Api.updateSysAlertStatus(handler_nothing); //更新系统提示状态
                            if ("NO_NEED_SETTING".equals(activeMode)) {
                                // Only NO_NEED_SETTING binds the push alias; KEEP_ALIVE_MODE skips
                                // it.
                                bindPushAlias(); //绑定极光推送IMEI 别名
                            }
                            finishActivation(); //激活结束
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Sets up wide-viewport zoom, JavaScript and DOM storage, and tags the user agent. It attaches
     * a client that replaces a failed main page with a bundled error page, and a chrome client
     * that turns load progress into EventBus integers.
     */
    private void setupWebView(final WebView webView) {
        WebSettings mWebSettingsactivate = webView.getSettings();
        mWebSettingsactivate.setUseWideViewPort(true);
        mWebSettingsactivate.setJavaScriptEnabled(true);
        mWebSettingsactivate.setDisplayZoomControls(false); // 不显示webview缩放按钮
        mWebSettingsactivate.setSupportZoom(true);
        mWebSettingsactivate.setBuiltInZoomControls(true);
        mWebSettingsactivate.setLoadWithOverviewMode(true);
        // The marker is appended to the existing user agent rather than replacing it, so the
        // default browser details are still sent.
        mWebSettingsactivate.setUserAgentString(mWebSettingsactivate.getUserAgentString() + " 6.0.1_mc_oneheartsWebView");//设置UA
        mWebSettingsactivate.setDomStorageEnabled(true);
        mWebSettingsactivate.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    L.d("onehearts_test: 主体request" + webView.getUrl()
                            + "; 错误request=" + request.getUrl());
                    // Only an error on the page's own URL swaps in the error page; failures of
                    // sub-resources such as images or scripts are only logged.
                    if (TextUtils.equals(webView.getUrl(), request.getUrl().toString())) {
                        super.onReceivedError(view, request, error);
                        view.loadUrl("file:///android_asset/error.html");
                        // This activity's onEventMainThread acts only on 10 and 11, so 9 changes
                        // nothing on this screen.
                        EventBus.getDefault().post(9);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; there is no path that proceeds.
                handler.cancel();// 拒绝无效证书
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                L.d(TAG, "onProgressChanged=" + newProgress);
                // Every progress value below 100 posts 10 (show loading) and 100 posts 11
                // (dismiss). For example, updates of 10, 60 and 100 show the indicator twice and
                // then hide it.
                if (newProgress == 100) {
                    EventBus.getDefault().post(11);
                } else {
                    EventBus.getDefault().post(10);
                }
            }
        });
        // Page scripts reach BaseWebAppInterface under the name Android.
        webView.addJavascriptInterface(new BaseWebAppInterface(this), "Android"); //js调用android
    }

    /**
     * Uses the stored IMEI as the JPush alias and "1#" plus the IMEI as the only tag, both with
     * sequence 1. It then reports the registration id and sends it to the server together with the
     * IMEI and the same tag.
     */
    private void bindPushAlias() {
        String imei = PreferencesUtils.getString(getContext(), "imei of phone");

        JPushInterface.setAlias(getContext(), 1, imei); // 注册唯一标识, 别名

        // 设置tag，tag id = 1
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("1#" + imei);

        JPushInterface.setTags(getContext(), 1, tagSet);// 注册标签

        Log.e(TAG, "initJiGuangMsgPush: " + JPushInterface.getRegistrationID(getContext()));
        Api.notifyActionInfo(1017030104, "",
                "initJiGuangMsgPush: " + JPushInterface.getRegistrationID(getContext()));

        Api.updateJGRegisterId(JPushInterface.getRegistrationID(getContext()), imei, "1#" + imei,
                handler_nothing); //服务器绑定极光推送IMEI 别名
    }

    // 接收EventBus传递的事件what
    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent event) {
        // Only 10 and 11 are acted on; any other value is ignored.
        if (event.getWhat() == 10) { // 加载进度条:正在加载
            showLoading();
        } else if (event.getWhat() == 11) { // 加载进度条:加载完成
            dismissLoading();
        }
    }

    // 接收EventBus传递的整数what
    @SuppressWarnings("unused")
    public void onEventMainThread(Integer what) {
        // The WebView callbacks post bare Integers, which arrive here and are wrapped so that both
        // event shapes share one handler.
        onEventMainThread(new BaseEvent(what));
    }

    /**
     * Appends aid, userid, imei and userId to the page URL without encoding them. For example,
     * "page" with no admin and no user id becomes "page?&aid=1&userid=&imei=<stored
     * imei>&userId=".
     */
    private String buildWebUrl(String url) {
        String userId;
        if ((MApplication.getInstance() != null)
                && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userId = MApplication.getInstance().getUserId_2();
        } else {
            userId = "";
        }

        String aid;
        if ((MApplication.getInstance() != null) && (MApplication.getInstance()
                .getAdmin() != null) && !TextUtils
                .isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())) {
            aid = MApplication.getInstance().getAdmin()
                    .getWeProtectUserId();
        } else {
            // Falls back to "1" when there is no application, no admin, or an empty admin id.
            aid = "1";
        }
        String imei = PreferencesUtils.getString(getContext(), "imei of phone", "");
        // An existing query string is extended with "&"; otherwise "?&" starts one, so the first
        // parameter still follows an "&". The user id is sent twice, under userid and userId.
        if (url.contains("?")) {
            return url + "&aid=" + aid + "&userid=" + userId + "&imei=" + imei + "&userId=" + userId;
        } else {
            return url + "?&aid=" + aid + "&userid=" + userId + "&imei=" + imei + "&userId=" + userId;
        }
    }

    /**
     * Any mode marks activation finished and turns the filter on. KEEP_ALIVE_MODE goes by the
     * service mode; every other mode, null included, opens the student main screen.
     */
    private void finishActivation() {
        // 设置页面激活完成
        PreferencesUtils.putBoolean(getContext(), "activation finish", true);
        // Runs on the click's worker thread, after the alert-status update has been issued.
        RuntimeService.setFliterFlag(true);
        if (!"KEEP_ALIVE_MODE".equals(activeMode)) { // 无需设置或激活
            AppInfoGetHelper.studentModeSetting(getContext());
            // Only this branch passes the activation-finish flag to MainInfoActivity.
            getOperation().addParameter("activation finish", true);
            getOperation().forward(MainInfoActivity.class);
            MApplication.getInstance().removeExceptTop();
        } else if ("KEEP_ALIVE_MODE".equals(activeMode)) { // 保活模式
            // Service mode 129 goes to the parent home screen; any other value goes to the student
            // main screen.
            if (129 == MApplication.getInstance().getServiceMode()) { // 响应不同的服务模式
                getOperation().forward(ParentHomeActivity.class);
            } else {
                getOperation().forward(MainInfoActivity.class);
            }
            MApplication.getInstance().removeExceptTop();
        }
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // super runs first for every key. Back is then reported and returns false; every other key
        // returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击手机返回键
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return false;
        }
        return true;
    }

    @Override
    public void resume() {

    }
}

/*
 * Shows a single web page inside a WebView, with the app's user, admin and device identifiers
 * appended to its address, plus a back label that finishes the screen and a button that opens the
 * privacy page in WebBActivity. initView configures the WebView before loading, so JavaScript,
 * zoom, DOM storage, the extended user agent, SSL-error cancellation and the "Android" JavaScript
 * bridge already apply to the first page.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.base.BaseWebAppInterface;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class PolicyActivity extends BaseActivity {

    private TextView backText;
    private Button privacyButton;
    private WebView webView;

    /**
     * Builds the query from three values: userId from getUserId_2() or empty, adminId from the
     * admin's WeProtectUserId or "1" when either is missing, and phoneId from the stored "imei of
     * phone" preference or empty. Example: "page.jsp" with admin "42", user "7" and no stored imei
     * becomes "page.jsp?&aid=42&userid=7&imei=&userId=7"; an address already holding "?" gets
     * "&aid=…" instead. The user id is sent twice, under userid and userId.
     */
    private String appendUserParams(String url) {
        String userId = "";
        String adminId = "";
        String phoneId;
        if (MApplication.getInstance() != null && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userId = MApplication.getInstance().getUserId_2();
        }
        if (MApplication.getInstance() != null && MApplication.getInstance().getAdmin() != null && !TextUtils
                .isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())) {
            adminId = MApplication.getInstance().getAdmin().getWeProtectUserId();
        } else {
            adminId = "1";
        }
        phoneId = PreferencesUtils.getString(getContext(), "imei of phone", "");
        if (url.contains("?")) {
            url += "&aid=" + adminId + "&userid=" + userId + "&imei=" + phoneId + "&userId="+userId;
        } else {
            url += "?&aid=" + adminId + "&userid=" + userId + "&imei=" + phoneId + "&userId="+userId;
        }
        return url;
    }

    @Override
    public void initView(View view) {
        backText = (TextView) findViewById(R.id.tv_back);
        privacyButton = (Button) findViewById(R.id.btn_privacy);
        webView = (WebView) findViewById(R.id.wb_info);
        // Configuration must come before loadUrl so its settings and the JavaScript bridge take
        // effect for the first page.
        configureWebView(webView);
        webView.loadUrl(appendUserParams("https://www.app.example/mcs/experience_mode/customer_mc.jsp"));
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().finish();
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/rules/privacy.html");
                getOperation().forward(WebBActivity.class);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_policy;
    }

    @Override
    public void resume() {
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void start() {
    }

    @Override
    public void destroy() {
    }

    private void configureWebView(WebView wb) {

        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setJavaScriptEnabled(true); // 支持js
        wb.getSettings().setDisplayZoomControls(false);
        wb.getSettings().setSupportZoom(true); // 设置可以支持缩放
        wb.getSettings().setBuiltInZoomControls(true); // 启用内置缩放
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setScrollContainer(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.setHorizontalScrollBarEnabled(false);
        // The suffix is appended to the platform's default agent string, letting served pages
        // recognise this app's WebView.
        wb.getSettings().setUserAgentString(wb.getSettings()
                .getUserAgentString()
                + " 6.0.1_mc_appWebView");
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load rather than proceeding, so the page stays
                // blank on such errors.
                handler.cancel(); // 拒绝无效证书
            }
        });
        // Exposes BaseWebAppInterface to page scripts under the global name "Android"; it relies
        // on JavaScript being enabled above.
        wb.addJavascriptInterface(new BaseWebAppInterface(this), "Android");
    }
}

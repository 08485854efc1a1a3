/*
 * Shows a full-screen dialog holding a WebView that loads the parent login page with user and
 * device parameters added to its query string. onCreate configures the WebView first, then loads
 * the URL built by buildLoginUrl, then wires the close button. The page can call into the app
 * through a BaseWebAppInterface exposed to JavaScript as Android, and a failure of the main page
 * swaps in a bundled error page.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.base.BaseWebAppInterface;
import com.zalvedex.oneheartb.config.WebAddress;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * 家长监护人绑定微信
 */
public class BindWeixinDialog extends Dialog {

    private final BaseActivity activity;

    public BindWeixinDialog(Activity activity) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim1);
        // The activity must be a BaseActivity, since it is cast here and later handed to the
        // JavaScript interface.
        this.activity = (BaseActivity) activity;
    }

    /**
     * Appends aid, userid, imei and userId to the address, joined with '&' if it already has a '?'
     * and with '?&' otherwise, so the user id is sent twice under both spellings. For example,
     * with no admin, no user id and no stored imei, the address base becomes
     * base?&aid=1&userid=&imei=&userId=.
     */
    private String buildLoginUrl(String address) {
        StringBuilder result = new StringBuilder(address);
        String userID = "";

        if (MApplication.getInstance() != null && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userID = MApplication.getInstance().getUserId_2();
        }

        String uildx="";
        // aid falls back to 1 when the application, its admin, or the admin's WeProtectUserId is
        // missing or empty.
        if (MApplication.getInstance()!=null&&MApplication.getInstance().getAdmin()!=null&&!TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())){
            uildx=MApplication.getInstance().getAdmin().getWeProtectUserId();
        }else {
            uildx="1";
        }
        // Read from preferences under the key shown; an empty string is used when nothing is
        // stored.
        String imeiOfPhone = PreferencesUtils.getString(getContext(), "imei of phone","");
        if (address.contains("?")) {
            result.append("&aid=").append(uildx).append("&userid=").append(userID)
                    .append("&imei=").append(imeiOfPhone).append("&userId=").append(userID);
        } else {
            result.append("?&aid=").append(uildx).append("&userid=").append(userID)
                    .append("&imei=").append(imeiOfPhone).append("&userId=").append(userID);
        }
        return result.toString();
    }

    /**
     * Must run before loadUrl so the settings, client and JavaScript bridge apply to the first
     * page; it also clears cache, history and SSL choices so each dialog starts without earlier
     * state.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(final WebView mWebView) {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true); // 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()+" 6.0.1"+"_mc_oneheartsWebView");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearSslPreferences();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    L.d("onehearts_test: 主体request"+mWebView.getUrl()+"; 错误request="+request.getUrl());
                    // Only a failure of the page itself, whose URL equals the WebView's current
                    // URL, triggers the local error page; failed sub-resources such as images are
                    // ignored.
                    if(TextUtils.equals(mWebView.getUrl(),request.getUrl().toString())) {
                        super.onReceivedError(view, request, error);
                        view.loadUrl("file:///android_asset/error.html");
                    }
                }
            }

            // Cancelling the handler stops the load of any page whose certificate fails validation
            // instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        // Pages loaded here can call the interface's methods from JavaScript under the name
        // Android.
        mWebView.addJavascriptInterface(new BaseWebAppInterface(activity), "Android");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_weixin);

        WebView wbLogin = (WebView) findViewById(R.id.wb_login_parent);
        configureWebView(wbLogin);
        wbLogin.loadUrl(buildLoginUrl(WebAddress.VIEW_LOGIN_PARENT_POPUP));

        ImageButton btnDismiss = (ImageButton) findViewById(R.id.btn_dismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}

/*
 * Shows a full-screen dialog that hosts a WebView built in code and loads a URL with account and
 * device query parameters appended. The constructor builds the final URL once. onCreate must set
 * the layout, then create the WebView, then configure it, then load, because setupWebView uses the
 * WebView field directly. Page script can call Android.backToApp(), which injects a BACK key;
 * onKeyDown turns BACK into dismiss, and dismiss releases the WebView before the dialog closes.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class WebDialog extends Dialog {
    private final BaseActivity activity;
    private final String url;
    protected WebView webView;

    public WebDialog(Activity activity, String url) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim1);
        this.activity = (BaseActivity) activity;
        // buildUrl reads preferences through activity, so activity must be assigned before this
        // call.
        this.url = buildUrl(url);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private String buildUrl(String url) {
        String userId = "";
        if (MApplication.getInstance() != null
                && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userId = MApplication.getInstance().getUserId_2();
        }

        String weProtectUserId = "1";
        if (MApplication.getInstance() != null
                && MApplication.getInstance().getAdmin() != null
                && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())) {
            weProtectUserId = MApplication.getInstance().getAdmin().getWeProtectUserId();
        }

        String imei = PreferencesUtils.getString(activity, "imei of phone",
                "");


        if (url.contains("?")) {
            url = url + "&aid=" + weProtectUserId + "&userid=" + userId
                    + "&imei=" + imei + "&userId=" + userId;
        } else {
            url = url + "?&aid=" + weProtectUserId + "&userid=" + userId
                    + "&imei=" + imei + "&userId=" + userId;
        }
        return url;
    }

    private void initWebView() {
        // The WebView is created with the application context rather than the activity and fills
        // the fl_webview frame from the layout.
        FrameLayout flLayout = (FrameLayout) findViewById(R.id.fl_webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(activity
                .getApplicationContext());
        webView.setLayoutParams(params);
        flLayout.addView(webView);

    }

    /**
     * Blanks the page and history, detaches the view from its parent and destroys it. Setting the
     * field to null makes a second call do nothing, so repeated dismiss calls are harmless.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Must run after initWebView, since every line dereferences webView. Pinch zoom is enabled
     * while the on-screen zoom buttons stay hidden. Pages are always fetched from the network, not
     * the cache.
     */
    protected void setupWebView() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Appends a fixed marker to the default user agent so the server can recognise requests
        // from this dialog.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + " 6.0.1_mc_sampleappWebView");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setBackgroundColor(255);

        webView.addJavascriptInterface(new WebJsBridge(), "Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Only the main page's failure switches to the local error page
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    L.d("sampleapp_test: 主体request" + webView.getUrl() + "; 错误request=" + request.getUrl());
                    // Compares the WebView's current URL with the URL of the failed request.
                    if (TextUtils.equals(webView.getUrl(), request.getUrl().toString())) {
                        super.onReceivedError(view, request, error);
                        view.loadUrl("file:///android_asset/error.html");
                    }

                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }
        });
    }

    @Override
    public void dismiss() {
        // Release runs first so the WebView is torn down while the dialog's views still exist.
        releaseWebView();
        super.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Api.notifyActionInfo(1004020100, "", "页面载入--帮助页面");

        initWebView();
        setupWebView();

        webView.loadUrl(url);
    }

    class WebJsBridge {
        @JavascriptInterface
        public void backToApp() {
            // Simulates a BACK key press
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK dismisses the dialog and releases the WebView before default handling; other keys
        // only get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // After dismiss, default handling still runs for BACK as well as for every other key.
        return super.onKeyDown(keyCode, event);

    }
}

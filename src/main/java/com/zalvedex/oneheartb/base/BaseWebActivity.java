/*
 * Hosts a web page screen. initView creates a WebView in code inside the fl_webview container and
 * creates a loading dialog, which is published through a static field; a static Handler shows or
 * hides that dialog as page progress changes. setWebViewSettings and setWebClient are not called
 * here, so they must be called before loading for the settings and the progress and offline
 * handling to apply. When the device is offline, link navigation and the back key are intercepted:
 * the network error dialog appears, and the target or current URL is kept in intent_url. destroy
 * tears down the WebView and releases the dialog.
 */
package com.zalvedex.oneheartb.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.widget.dialog.ProgressDialog;

public class BaseWebActivity extends BaseActivity {
    protected WebView webview;
    protected static final int DOUBLE_PRESS_DURATION_MAX = 2600;
    protected String intent_url; // 用来存断网之前的链接
    /**
     * Static and points at the dialog of the web activity most recently created or resumed; each
     * instance builds its own in initView and its destroy() nulls this only if it is still its own.
     */
    public static ProgressDialog webLoadingDialog;
    private ProgressDialog ownLoadingDialog;
    /**
     * Message 1 shows the shared dialog if it is not already showing, and 2 dismisses it. Both do
     * nothing when no web activity has published a dialog.
     */
    public static Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 加载中: 显示加载框
                    if (webLoadingDialog != null && !webLoadingDialog.isShowing()) {
                        // Unlike the base class progress dialog, this one can be cancelled with
                        // back.
                        webLoadingDialog.setCancelable(true);
                        webLoadingDialog.show();
                    }
                    break;
                case 2: // 加载完成: 关闭加载框
                    if (webLoadingDialog != null) {
                        webLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View view) {
        createWebView();
        // This is separate from the base class progressDialog, so closing one leaves the other
        // untouched.
        ownLoadingDialog = new ProgressDialog(this);
        ownLoadingDialog.setMessage("加速中...");
        webLoadingDialog = ownLoadingDialog;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {
        // Reclaims the static slot on resume, so progress messages target the dialog of the screen
        // now in the foreground.
        if (ownLoadingDialog != null) {
            webLoadingDialog = ownLoadingDialog;
        }
    }

    @Override
    public void destroy() {
        // The WebView is torn down before the dialog is released.
        destryWebView();
        if (ownLoadingDialog != null) {
            ownLoadingDialog.dismiss();
            // The static field is cleared only if it still points to this instance's dialog, so
            // another web activity's dialog stays published.
            if (webLoadingDialog == ownLoadingDialog) {
                webLoadingDialog = null;
            }
            ownLoadingDialog = null;
        }
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    protected class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to the system as a VIEW intent for the URL, so another app
            // handles them instead of this WebView.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public String getIntent_url() {
        return intent_url;
    }

    /**
     * 内置浏览器的实例化&设置
     */
    private void createWebView() {
        LinearLayout.LayoutParams mParams = null;
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_webview);
        mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built with the application context rather than the activity, sized to
        // fill its parent, and added to the container from the layout.
        webview = new WebView(getApplicationContext());
        webview.setLayoutParams(mParams);
        fl.addView(webview);
    }

    protected void setWebViewSettings() {
        // The debugging switch exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webview.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webview.getSettings().setJavaScriptEnabled(true); // 设置支持Js调用
        webview.getSettings().setDisplayZoomControls(false); // 不显示缩放控件
        webview.getSettings().setSupportZoom(true); // 设置支持缩放
        webview.getSettings().setBuiltInZoomControls(true); // 设置支持使用内置缩放控件
        webview.getSettings().setLoadWithOverviewMode(true);// 页面自适应屏幕
        webview.getSettings().setTextZoom(100);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false); // 设置支持自动播放视频，音频
        // Appends an app-specific suffix, which loaded pages receive in the User-Agent header.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " 6.0.1_mc_oneheartsWebView");
        webview.getSettings().setDomStorageEnabled(true);
        // With no cache, every load goes to the network, so offline navigation depends on the
        // checks in setWebClient.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        webview.setBackgroundColor(0x00FF);
    }

    protected void setWebClient() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                L.d(TAG, "onProgressChanged=" + newProgress);
                Message msg = null;
                // Exactly 100 sends 2, which closes the dialog; any other value sends 1, which
                // opens it if it is hidden. For example, 10 and 60 keep it shown, and 100 closes
                // it.
                if (newProgress == 100) {
                    msg = new Message();
                    msg.what = 2;
                } else {
                    msg = new Message();
                    msg.what = 1;
                }
                myHandler.sendMessage(msg);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself. Returning true cancels the
                // navigation, and the URL is kept for later.
                if (NetworkUtils.isConnected(mContext)) {
                    return false;
                } else {
                    // 显示网络异常弹窗
                    showNetWorkErrorDialog();
                    // 如果断网跳过来
                    intent_url = url;
                    return true;
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
                // With history to go back to, the back key never finishes the activity. If the
                // previous entry is the network_anomaly page, it is skipped: with history [A,
                // anomaly, B] at index 2, going back -2 lands on A. canGoBack guarantees the
                // current index is at least 1, so index minus 1 is valid.
                if (webview.canGoBack()) {
                    if (NetworkUtils.isConnected(mContext)) {
                        // 上一页是网络异常页时跳过它再返回
                        WebBackForwardList copyBackForwardList = webview.copyBackForwardList();
                        if (copyBackForwardList == null) {
                            return true;
                        }
                        if (copyBackForwardList != null && copyBackForwardList.getSize() == 0) {
                            return true;
                        }
                        WebHistoryItem currentItem = copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() - 1);
                        if (currentItem.getUrl().contains("network_anomaly")) {
                            webview.goBackOrForward(-2);
                        } else {
                            webview.goBack();
                        }
                    } else {
                        showNetWorkErrorDialog();
                        // When offline, the page stays where it is and its current URL is kept in
                        // intent_url.
                        intent_url = webview.getUrl();
                    }
                    return true;
                } else {
                    // With no history, back closes the screen and is consumed without calling the
                    // base handler.
                    finish();
                    return true;
                }
        }
        // Other keys fall through to BaseActivity.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * web页面销毁
     */
    private void destryWebView() {
        if (webview != null) {
            // Loading an empty page and clearing history come first. The view is then detached
            // from its parent before destroy, as the platform requires for a WebView that is being
            // destroyed.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空loadUrl产生的历史
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
    }

    /**
     * web的加载
     *
     * @param url 要加载的页面地址
     */
    public void loadUrl(final String url) {
        // Posting defers loadUrl to the view's UI thread queue, so this may be called from other
        // threads, but webview must exist when it is called.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });
    }
}

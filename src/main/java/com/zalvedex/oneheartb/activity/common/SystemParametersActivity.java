/*
 * Shows a remote update page in a WebView and controls where its links and downloads go. If a
 * connection exists, initView sets up the WebView settings and clients before loading UPDATE_URL,
 * so the first page already gets the JavaScript bridge and the changed user agent. Otherwise it
 * shows a dialog whose button closes the screen. Links stay inside the WebView only when they use
 * http or https and point at the same host as UPDATE_URL. Any other link goes to an external app,
 * and a lost connection cancels navigation. Downloads are handed to an external viewer, and then
 * the screen closes.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.WebAppInterface;

public class SystemParametersActivity extends BaseActivity {
    /**
     * The host of this URL also decides which links stay inside the WebView, through isUpdateHost.
     */
    private static final String UPDATE_URL = "https://www.acmeapp.example/mcs/auth/update.jsp";

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.title)
    ImageView bgView;

    @Bind(R.id.webview)
    WebView webview;

    private void initWebSettings() {
        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDisplayZoomControls(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // The suffix is added straight onto the WebView's default user agent string, so every
        // request from this WebView carries it.
        String userAgent = webview.getSettings().getUserAgentString();
        userAgent += "mc_acmeappWebView";
        webview.getSettings().setUserAgentString(userAgent);
        // Page JavaScript can reach the WebAppInterface object under the global name "Android".
        webview.addJavascriptInterface(new WebAppInterface(mContext), "Android");
        webview.getSettings().setDomStorageEnabled(true);
        // Only the last setCacheMode call takes effect, so pages are always loaded from the
        // network and never from the cache.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setDownloadListener(new MyWebViewDownLoadListener());

    }

    /**
     * Sends the download URL out as an ACTION_VIEW intent, so another app handles the file, then
     * closes this screen.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            getContext().finish();
        }
    }

    private void initWebClients() {
        webview.setWebChromeClient(new WebChromeClient() {

        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The offline check comes first. Returning true cancels the navigation, and the
                // dialog explains why.
                if (!NetworkUtils.isConnected(mContext)) {
                    showSingleBtnDialog(R.string.connect_error);
                    return true;
                }
                if (isUpdateHost(url)) {
                    return false;
                }
                // If no installed app can open the link, it is silently dropped, and true is still
                // returned, so the WebView stays on its current page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no application can open this link
                }
                return true;
            }
        });
    }

    /**
     * Checks whether the URL uses http or https and has the same host as UPDATE_URL, ignoring
     * case, port and path. A null URL, or one without a host, returns false.
     */
    private static boolean isUpdateHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(Uri.parse(UPDATE_URL).getHost());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_system_parameters;
    }

    @OnClick({R.id.bt_return})
    public void click(View v) {
        // Only the return button is handled here. A click from any other id does nothing.
        switch (v.getId()) {
            case R.id.bt_return:
                finish();
                break;
        }
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(final View mainView) {
        // The background image is set whether or not a connection exists.
        bgView.setImageResource(R.drawable.bg_download_plugin);
        if (NetworkUtils.isConnected(mContext)) {
            initWebSettings();
            initWebClients();
            webview.loadUrl(UPDATE_URL);
        } else {
            // Without a connection there is nothing to show, so the dialog's button listener
            // closes the screen.
            showSingleBtnDialog(R.string.connect_error, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().finish();
                }
            });
        }
    }

    @Override
    protected void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

}

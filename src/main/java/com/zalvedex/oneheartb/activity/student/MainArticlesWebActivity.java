/*
 * Shows a single article page inside an embedded web view. initView reads the user id. If the
 * network is connected, it configures settings and clients and then loads the URL passed as the
 * "web_article_url" parameter; otherwise it shows a dialog whose button finishes the activity. The
 * article URI kept from that first URL decides later link handling: links to the same host stay
 * inside the view, and other links go to an external viewer. Downloads also go to an external
 * viewer. The back key walks the page history before closing the screen with a slide animation.
 */
package com.zalvedex.oneheartb.activity.student;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.WebAppInterface;

public class MainArticlesWebActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webview;
    private String userRole = "child";
    private String userId;
    /**
     * Reference for which clicked links stay inside the view. It is set only once, in initView, so
     * later navigation does not change the host being compared. It is null when no URL parameter
     * was passed.
     */
    private Uri articleUri;


    @Override
    public int bindLayout() {
        return R.layout.activity_show_web_news;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(View view) {
        userId = getIntent().getStringExtra("userId");

        // Settings and clients are installed before loadUrl so the first page already runs with
        // JavaScript enabled and with the link rules below.
        if (NetworkUtils.isConnected(mContext)) {
            initWebSettings();
            initWebClients();

            String url = (String) getOperation().getParameters("web_article_url");
            articleUri = url == null ? null : Uri.parse(url);
            webview.loadUrl(url);
        }else{
            showSingleBtnDialog(R.string.connect_error,null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().finish();
                }
            });
        }

    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void start() {
    }

    @Override
    protected void stop() {
    }

    @SuppressLint({ "JavascriptInterface", "NewApi" })
    private void initWebSettings() {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The marker is appended straight onto the end of the default agent string, with no space
        // before it, so pages and servers can recognise this view.
        String userAgent = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(userAgent + "mc_oneheartsWebView");

        // Page scripts can reach the WebAppInterface object through the global name "Android".
        webview.addJavascriptInterface(new WebAppInterface(mContext),"Android");

        webview.getSettings().setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This call replaces the mode set on the line above, so pages are loaded without the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setDownloadListener(new MyWebViewDownLoadListener());

    }

    private void initWebClients() {

        webview.setWebChromeClient(new WebChromeClient() {

        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isConnected(mContext)) {
                    Uri target = Uri.parse(url);
                    // The host comparison ignores case, so "News.Host" and "news.host" count as
                    // the same site and the link stays inside. A null article URI or host sends
                    // every link outside.
                    if (articleUri == null || articleUri.getHost() == null
                            || !articleUri.getHost().equalsIgnoreCase(target.getHost())) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (ActivityNotFoundException ignored) {
                        }
                        return true;
                    }
                } else {
                    // While offline, every link is blocked and the connection-error dialog is
                    // shown.
                    showSingleBtnDialog(R.string.connect_error);
                    return true;
                }
                return false;
            }

        });
    }

    //使用系统浏览器打开下载链接
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download is never fetched here; its URL is handed to whatever app handles
            // ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * 根据返回按钮回到H5页面之前的页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the web page history. Only when no history remains does it finish with
        // the slide-up/slide-down animation. Both branches consume the event, and other keys fall
        // through to the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if(webview.canGoBack()){
                //监控返回按钮
                webview.goBack();
                return true;
            }else{
                finish();
                overridePendingTransition(R.anim.base_slide_up_in, R.anim.base_slide_bottom_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}

package com.zalvedex.oneheartb.activity.student;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

/**
 * 显示网页文章.
 */
public class ShowWebNewsActivity extends BaseActivity {
    private String userId;
    private String userRole = "child";
    private String articleUrl;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_web_news;
    }

    @Override
    public void initView(View v) {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");

        if (NetworkUtils.isConnected(mContext)) {
            initWebSettings();
            initWebClients();
            String todayUrl = (String) getOperation().getParameters("web_article_url");
            articleUrl = todayUrl;
            webview.loadUrl(todayUrl);

        }else {
            showSingleBtnDialog(R.string.connect_error, null, new View.OnClickListener() {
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
    public void doBusiness(Context mContext) {
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void stop() {
    }

    /*=====WebView Methods Start=====*/

    /**
     * 下载时交由系统打开链接
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * 初始化webView参数
     */
    private void initWebSettings() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置缩放
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        // 自适用屏幕
        settings.setUseWideViewPort(true);// 将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 设置Android标识
        String ua = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(ua
                + "mc_clientWebView");
        // 创建js桥梁
        webview.addJavascriptInterface(new WebAppInterface(mContext), "Android");
        webview.getSettings().setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 初始化WebClients
     */
    private void initWebClients() {
        webview.setWebChromeClient(new WebChromeClient() {
        });
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isConnected(mContext)) {
                    if (isArticleOrigin(url)) {
                        return false;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                    return true;
                } else {
                    showSingleBtnDialog(R.string.connect_error);
                }
                return true;
            }
        });
    }

    /**
     * 判断链接是否与文章页面同源
     */
    private boolean isArticleOrigin(String url) {
        if (url == null || articleUrl == null) {
            return false;
        }
        Uri base = Uri.parse(articleUrl);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(base.getScheme(), target.getScheme())
                && base.getPort() == target.getPort();
    }

    /**
     * 监听物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    /*=====WebView Methods End=====*/

}

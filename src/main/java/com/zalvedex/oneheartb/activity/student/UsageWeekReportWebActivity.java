package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.NetworkUtils;

/**
 * 显示使用周报网页.
 */
public class UsageWeekReportWebActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_week_report_web;
    }

    @Override
    public void initView(View v) {

        if (NetworkUtils.isConnected(mContext)) {
            initWebSettings();
            initWebClients();
            Admin admin = MApplication.getInstance().getAdmin();
            String psUserId = admin != null ? admin.getWeProtectUserId() : "0";
            String url = "https://weekly-report.example/console/data/weekly/emails/" + psUserId +".html";
            webview.loadUrl(url);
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
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 下载监听
         webview.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * 初始化WebClients
     */
    private void initWebClients() {
        webview.setWebChromeClient(new WebChromeClient() {
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isConnected(mContext)) {
                    return false;
                } else {
                    showSingleBtnDialog(R.string.connect_error);
                }
                return true;
            }
        });
    }

    /*=====WebView Methods End=====*/

}

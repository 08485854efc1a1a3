/*
 * Shows a help page inside a WebView under a two-line title. ButterKnife fills the @Bind fields
 * and the return-button handler in onCreate through the generated view binder. initView sets both
 * titles, loads the help URL and sets up the WebView. Its WebViewClient lets the page follow links
 * only while a network connection exists; otherwise it shows an error dialog and cancels the
 * navigation. The start, resume, stop and destroy hooks are empty.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.NetworkUtils;

public class SystemHelperActivity extends BaseActivity {
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.wv_helper)
    WebView wvHelper;
    @Bind(R.id.tv_title_en)
    TextView tvTitleEn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title)
    ImageView bgView;

    @Override
    public int bindLayout() {
        return R.layout.activity_system_helper;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(final View mainView) {
        tvTitle.setText(R.string.title_hepler_cn);
        tvTitleEn.setText(R.string.title_hepler_en);
        wvHelper.loadUrl("http://www.acmeapp.example/mcs/download?apk=mcpluginapk/gotoHelp?appkey=YOUR_APP_KEY");
        WebSettings settings = wvHelper.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wvHelper.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself, while returning true
                // cancels it and leaves the current page showing.
                if (NetworkUtils.isConnected(mContext)) {
                    return false;
                }
                showSingleBtnDialog(R.string.connect_error);
                return true;
            }
        });


    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs the generated view binder after super.onCreate, so the bound fields are null until
        // this call returns.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        // Closes this screen.
        finish();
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

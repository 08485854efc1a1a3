package com.zalvedex.oneheartb.activity.common;

import android.text.TextUtils;
import android.view.View;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.base.BaseWebActivity;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class WebBActivity extends BaseWebActivity {

    @Override
    public void initView(View view) {
        super.initView(view);

        String url = (String) getOperation().getParameters("load web url");
        if (url != null) {
            url = appendUserParams(url);
        }
        if (!TextUtils.isEmpty(url)) {
            if (NetworkUtils.isConnected(mContext)) {
                setWebViewSettings();
                setWebClient();
                webview.loadUrl(url);
            } else {
                showNetWorkErrorDialog();
                intent_url = url;
            }
        }
    }

    @Override
    protected void setWebViewSettings() {
        super.setWebViewSettings();
        // config business flow
        webview.addJavascriptInterface(new ActivateWebAppInterface(WebBActivity.this, myHandler), "Android");
    }

    /**
     * append current params of student user to the web load url
     */
    private String appendUserParams(String url) {
        String userid = "";
        if (MApplication.getInstance() != null && !TextUtils.isEmpty(MApplication.getInstance().getUserId_2())) {
            userid = MApplication.getInstance().getUserId_2();
        }
        String aid = "1";
        if (MApplication.getInstance() != null && MApplication.getInstance().getAdmin() != null
                && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())) {

            aid = MApplication.getInstance().getAdmin().getWeProtectUserId();

        }
        String imei = PreferencesUtils.getString(getContext(), "imei of phone", "");
        return url + (url.contains("?") ? "&aid=" : "?&aid=") + aid + "&userid=" + userid + "&imei=" + imei
                + "&userId=" + userid;
    }

}

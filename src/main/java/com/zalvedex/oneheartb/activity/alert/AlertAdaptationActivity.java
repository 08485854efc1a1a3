/*
 * Shows a device-adaptation prompt whose button opens a help page in WebActivity, with this
 * device's details in the query. The userId read in initView is sent both in that URL and as a
 * forwarded parameter, so initView must have run before onClick. Both showing the prompt and
 * opening the page are reported through Api.notifyActionInfo.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.os.Build;
import android.view.View;

import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.utils.ImeiUtils;

public class AlertAdaptationActivity extends BaseActivity {
    private String userId;

    @OnClick(R.id.btn_close)
    public void closePage() {
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_adaptation;
    }

    @Override
    public void initView(View view) {
        userId = (String) getOperation().getParameters("userId");
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo("10330", "适配提醒框弹出", handler_nothing);
    }

    @Override
    public void resume() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }


    @Override
    public void destroy() {

    }


    @OnClick(R.id.btn_alert_adaptation)
    public void onClick() {
        // The query carries the user id, brand, model, SDK level, build display string and UI
        // version; a null userId would appear as the text null.
        String web_adaptation = "https://www.sampleapp.example/mcs/m/tips/login_remind.jsp?" +
                "userid=" + userId + "&brand=" + SysEnv.DEVICE_NAME
                + "&model=" + SysEnv.MODEL_NUMBER + "&androidVersion=" + Build.VERSION.SDK_INT
                + "&sysVersion=" + Build.DISPLAY
                + "&uiVersion=" + ImeiUtils.getUIVersion();
        getOperation().addParameter("userId", userId);
        getOperation().addParameter("load web url", web_adaptation);
        getOperation().addParameter("action_code", "1102");
        getOperation().forward(WebActivity.class);
        Api.notifyActionInfo("10331", "打开适配提醒网页", handler_nothing);
    }
}

package com.zalvedex.oneheartb.activity.common;

import android.text.TextUtils;
import android.view.View;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.base.BaseWebActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class WebActivity extends BaseWebActivity {

    @Override
    public void initView(View view) {
        super.initView(view);

        String url = (String) getOperation().getParameters("load web url");
        url = appendUserParams(url);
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
        webview.addJavascriptInterface(new ActivateWebAppInterface(WebActivity.this, myHandler), "Android");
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

    /**
     * 离开界面 -跳到B模式，设置过滤
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (PreferencesUtils.getBoolean(mContext, "activation finish", false)) {
            if (MApplication.isSettingStudent) {
                openStudentMode();
            }
            MApplication.isSettingStudent = true;
        }
    }

    public void openStudentMode() {
        RuntimeService.setFliterFlag(true);
        String userId = (String) getOperation().getGloableAttribute("userId");
        if (TextUtils.isEmpty(userId)) {
            List<UserBRule> userBRuleList = DataUtils.queryAllUserB(mContext);
            if (!ListUtils.isEmpty(userBRuleList)) {
                UserBRule userBRule = userBRuleList.get(0);
                userId = userBRule.getUserId();
            }
        }
        AppInfoGetHelper.enterUserBMode(mContext, userId);
    }


}

/*
 * Presents the usage-settings page. doBusiness reports a page-load action and fills the nickname
 * from the UserBRule read through DataUtils. Two image buttons each report an action and open a
 * web page, passing the address under the "load web url" parameter. The rule-manager button opens
 * WebActivity and the policy button opens WebBActivity. Back reports its action and finishes the
 * activity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvedex.oneheartb.ParentBaseActivity;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.db.DataUtils;

public class ServiceSettingActivity extends ParentBaseActivity {

    private TextView backButton;
    private TextView nicknameView;
    private ImageView ruleManagerView;
    private ImageView policyView;

    @Override
    public int bindLayout() {
        return R.layout.activity_service_setting;
    }

    @Override
    public void initView(View view) {
        backButton = (TextView) findViewById(R.id.tv_back);
        nicknameView = (TextView) findViewById(R.id.tv_service_setting_nickname);
        ruleManagerView = (ImageView) findViewById(R.id.iv_rule_manager);
        policyView = (ImageView) findViewById(R.id.iv_policy);

        ruleManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1009010106, "", "点击按钮--手机使用规则管理");
                // The parameter is added to the operation before forward, so the web activity
                // receives the address it should load.
                getOperation().addParameter("load web url", "https://www.service.example/mcs/hybrid/parents_mode/use_rule_controller.html");
                getOperation().forward(WebActivity.class);
            }
        });

        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1009010107, "", "点击按钮--用户信息保护指引");
                getOperation().addParameter("load web url", "https://www.service.example/mcs/hybrid/rules/privacy.html");
                // The privacy guide goes to WebBActivity rather than WebActivity, though it uses
                // the same parameter key.
                getOperation().forward(WebBActivity.class);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1009010108, "", "点击按钮--页面返回键");
                getContext().finish();
            }
        });
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1009010105, "", "页面载入--使用设置");
        // The nickname comes from local data rather than a network call, so it shows immediately
        // on load.
        UserBRule userBRule = DataUtils.queryUserBRule(mContext);
        nicknameView.setText(userBRule.getNickname());
    }
}

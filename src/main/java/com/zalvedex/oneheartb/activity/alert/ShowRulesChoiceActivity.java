package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class ShowRulesChoiceActivity extends BaseActivity {

    ImageButton timeRulesButton;
    ImageButton appRulesButton;
    ImageButton closeButton;

    private String webUrl;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_rules_choice;
    }

    @Override
    public void initView(View view) {
        webUrl = getIntent().getStringExtra("load web url");

        timeRulesButton = (ImageButton) findViewById(R.id.btn_time_rules);
        appRulesButton = (ImageButton) findViewById(R.id.btn_app_rules);
        closeButton = (ImageButton) findViewById(R.id.btn_close);

        timeRulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010302, "", "查看时间规则");
                PreferencesUtils.putBoolean(mContext, "rules read only", true);
                getOperation().addParameter("load web url", webUrl);
                getOperation().forward(WebActivity.class);
                getContext().finish();
            }
        });
        appRulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010303, "", "查看应用分类");
                getOperation().addParameter("rules read only", true);
                getOperation().forward(UpdateChooseAppActivity.class);
                getContext().finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // the back key is reported but swallowed
            Api.notifyActionInfo(1018010203,"","点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resume() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {
        Api.notifyActionInfo(1008010301, "", "弹窗-时间规则选择查看");
    }

    @Override
    protected void stop() {

    }

    @Override
    public void doBusiness(Context context1) {

    }
}

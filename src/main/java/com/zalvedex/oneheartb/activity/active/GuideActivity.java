/*
 * Guide page whose lists and buttons depend on the service mode. Activate goes to
 * StartSettingActivity in ACTIVATE_MODE when the stored login flag is set, and to LoginActivity
 * otherwise. The other-solution button opens a fixed instructions page in WebBActivity, and back
 * closes the page.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class GuideActivity extends BaseActivity {

    private ImageButton activateButton;
    private ImageView manageServiceList;
    private ImageView experienceServiceList;
    private ImageButton otherSolutionButton;

    @Override
    public int bindLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1019010113, "", "页面载入-操作指引");
    }

    @Override
    public void initView(View view) {

        activateButton = (ImageButton) findViewById(R.id.btn_guide_activate);
        manageServiceList = (ImageView) findViewById(R.id.iv_guide_manage_service_list);
        experienceServiceList = (ImageView) findViewById(R.id.iv_guide_experience_service_list);
        otherSolutionButton = (ImageButton) findViewById(R.id.btn_guide_other_solution);

        // Service mode 129 shows the manage list and hides both the experience list and the
        // other-solution button; every other mode does the reverse.
        if (129 == MApplication.getInstance().getServiceMode()) {
            manageServiceList.setVisibility(View.VISIBLE);
            experienceServiceList.setVisibility(View.GONE);
            otherSolutionButton.setVisibility(View.GONE);
        } else {
            manageServiceList.setVisibility(View.GONE);
            experienceServiceList.setVisibility(View.VISIBLE);
            otherSolutionButton.setVisibility(View.VISIBLE);
        }

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtils.getBoolean(getContext(), "USER_LOGIN_SUCCESS", false)) {
                    // ACTIVATE_MODE stored here is what EndSettingActivity later reads as the
                    // current active mode.
                    MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
                    getOperation().forward(StartSettingActivity.class); // 跳转准备激活界面
                } else {
                    getOperation().forward(LoginActivity.class); // 未登录 跳转登录界面
                }
            }
        });

        otherSolutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instructions URL is passed under "load web url" for WebBActivity to read.
                getOperation().addParameter("load web url", "https://www.app.example/mcs/" +
                        "hybrid/app/software_instructions.jsp");
                getOperation().forward(WebBActivity.class);
            }
        });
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击手机返回键
            // Back stores START_SERVICE_STATUS as false on the operation and closes the page. No
            // forward follows, and false is returned for every key.
            getOperation().addParameter("START_SERVICE_STATUS", false);
            finish();
        }
        return false;
    }
}

/*
 * Download prompt page. Skip continues activation in ACTIVATE_MODE if the incoming intent says
 * login succeeded, and otherwise goes to LoginActivity. Download clears the app's activities and
 * sends the user to the home screen.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.AppUtils;

public class HuaweiAPPDownloadActivity extends BaseActivity {

    private ImageView skipSettingView;
    private ImageView downloadAppView;
    private boolean loginSuccess;

    @Override
    public int bindLayout() {
        return R.layout.activity_huawei_appdownload;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {

        skipSettingView = (ImageView) findViewById(R.id.iv_skip_setting);
        downloadAppView = (ImageView) findViewById(R.id.ibtn_download_app);
        // The field's current value, false, is the default, so a missing extra counts as not
        // logged in.
        loginSuccess = this.getIntent().getBooleanExtra("isLoginSuccess", loginSuccess);

        skipSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same branch as the guide's activate button, but it reads the login state
                // from the intent extra rather than from preferences.
                if (!loginSuccess) {
                    getOperation().forward(LoginActivity.class);
                } else {
                    MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
                    getOperation().forward(StartSettingActivity.class);
                }
            }
        });

        downloadAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activities are cleared first, then the system desktop is opened.
                MApplication.getInstance().removeAll();
                AppUtils.startActivityToDesktop(getContext()); // 回到系统桌面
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
}

/*
 * Shows a page whose reason icons depend on the application's service mode, and wires two buttons:
 * one tears the app down through MApplication, and the other opens a fixed web address in
 * WebBActivity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.base.BaseActivity;

/**
 * 设备型号不支持
 */

public class ServiceUnsupportActivity extends BaseActivity {
    private ImageView androidVersionIcon;
    private ImageView emuiVersionIcon;
    private ImageView noTestIcon;
    private ImageButton supportTipButton;
    private ImageButton exitButton;

    @Override
    public int bindLayout() {
        return R.layout.activity_service_unsupport;
    }

    @Override
    public void initView(View view) {
        androidVersionIcon = findViewById(R.id.tv_android_version_unsupport);
        emuiVersionIcon = findViewById(R.id.tv_emui_version_unsupport);
        noTestIcon = findViewById(R.id.tv_no_test_unsupport);

        int result_code = MApplication.getInstance().getServiceMode();

        // A service mode of -1 shows the no-test icon in place of the Android-version icon, and
        // any other value does the reverse, so exactly one of the two is visible.
        if (result_code == -1) {
            androidVersionIcon.setVisibility(View.GONE);
            noTestIcon.setVisibility(View.VISIBLE);
        } else {
            androidVersionIcon.setVisibility(View.VISIBLE);
            noTestIcon.setVisibility(View.GONE);
        }

        // emuiVersionIcon is hidden whatever the mode is.
        emuiVersionIcon.setVisibility(View.GONE);

        exitButton = findViewById(R.id.ibtn_exit_app);


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application's removeAll runs before this page finishes, and exit is called
                // last with the saved mContext.
                MApplication.getInstance().removeAll();
                finish();
                MApplication.getInstance().exit(mContext);
            }
        });
        supportTipButton = findViewById(R.id.btn_support_tip);

        supportTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is added to the same operation object that then forwards, so
                // addParameter has to run before forward for the "load web url" value to go with
                // it.
                getOperation().addParameter("load web url", "https://app.example/mcs/activate_page/recommend_equipment.jsp");
                getOperation().forward(WebBActivity.class);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
}

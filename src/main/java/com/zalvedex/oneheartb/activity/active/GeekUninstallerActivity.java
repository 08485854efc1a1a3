/*
 * Parent-side uninstall page with two buttons, each of which reports its click before navigating.
 * Back returns to ParentHomeActivity and trims the stack. Uninstall passes a settings parameter
 * and opens AccessibilityGuideActivity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.ParentBaseActivity;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;

public class GeekUninstallerActivity extends ParentBaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_geek_uninstall;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        ImageButton geekUnInstallBtn = (ImageButton) findViewById(R.id.btn_uninstall);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1013010201, "", "点击按钮--页面返回键");
                // The same pair of steps as the tip page's button: forward to parent home, then
                // removeExceptTop.
                getOperation().forward(ParentHomeActivity.class);
                getMApplication().removeExceptTop();
            }
        });

        geekUnInstallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1013010204, "", "点击按钮--卸载软件-开始卸载");
                // The value is stored under ACTIVATE_SETTINGS on the operation before forwarding,
                // so AccessibilityGuideActivity receives it. Unlike back, this path leaves the
                // stack as it is.
                getOperation().addParameter("ACTIVATE_SETTINGS", "START_UNINSTALL_APPLICATION");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
    }

    @Override
    protected void start() {
        // do nothing
    }

    @Override
    public void resume() {
        // do nothing
    }

    @Override
    protected void stop() {
        // do nothing
    }
}

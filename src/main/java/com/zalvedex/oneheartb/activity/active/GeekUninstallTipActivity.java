/*
 * Page shown after deactivation has finished. Loading it reports an action, and its only button
 * reports the click, forwards to ParentHomeActivity and trims the activity stack.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;

public class GeekUninstallTipActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_geek_uninstall_tip;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1013010102, "", "页面载入--取消激活已完成");
    }

    @Override
    public void initView(View view) {
        Button backHomeBtn = (Button) findViewById(R.id.btn_back_home);

        backHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1013010205, "", "点击按钮--取消激活已完成-返回");
                // forward is called before removeExceptTop, so the parent home screen is started
                // before the stack is trimmed.
                getOperation().forward(ParentHomeActivity.class);
                getMApplication().removeExceptTop();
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

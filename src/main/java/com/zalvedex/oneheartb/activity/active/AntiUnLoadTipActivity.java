/*
 * Shows a status image for the anti-uninstall feature and lets the user leave. The image depends
 * on PermissionUtils.isDeviceActivate, with one drawable when the device is activated and another
 * when it is not. initView sets the image first and resume checks again, so a change made on
 * another screen is shown on return. Page load, the back button and the hardware back key each
 * report their own action code through Api.notifyActionInfo.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PermissionUtils;

public class AntiUnLoadTipActivity extends BaseActivity {
    /**
     * Kept as a field because resume updates this same view after initView has looked it up.
     */
    private ImageView iv_anti_unload_tip;
    @Override
    public int bindLayout() {
        return R.layout.activity_anti_un_load_tip;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
       Api.notifyActionInfo(1011010102,"","页面载入--防卸载状态显示页面");

    }

    @Override
    public void initView(View view) {
        iv_anti_unload_tip = (ImageView)findViewById(R.id.iv_anti_unload_tip);
        Button btn_back = (Button)findViewById(R.id.btn_back);
        if(PermissionUtils.isDeviceActivate(this)){
            iv_anti_unload_tip.setBackgroundResource(R.drawable.abti_unload08);
        }else{
            iv_anti_unload_tip.setBackgroundResource(R.drawable.abti_unload09);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button simply finishes, so control returns to whatever screen
                // launched this one.
                Api.notifyActionInfo(1011010103, "", "点击按钮--防卸载状态显示页面-返回");
                finish();
            }
        });
    }
    @Override
    public void resume() {
        if(PermissionUtils.isDeviceActivate(this)){
            iv_anti_unload_tip.setBackgroundResource(R.drawable.abti_unload08);
        }else{
            iv_anti_unload_tip.setBackgroundResource(R.drawable.abti_unload09);
        }
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back button, which finishes, the back key here forwards to ParentHomeActivity;
        // other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        Api.notifyActionInfo(1011010104, "", "点击按钮--防卸载状态显示页面-手机返回键");
        getOperation().forward(ParentHomeActivity.class);
        return false;
    }

}

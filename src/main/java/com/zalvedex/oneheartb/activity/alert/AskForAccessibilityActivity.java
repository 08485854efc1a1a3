/*
 * Prompt shown when the accessibility service has been turned off. Its button records that
 * reactivation is in progress and forwards to the guide with ACCESSIBILITY_ACTIVATE. The back key
 * is swallowed so the prompt cannot be dismissed. The screen closes itself on resume once
 * accessibility is reported as enabled.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.AccessibilityGuideActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.AssistantUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * 无障碍服务被关闭时，询问弹框。
 */
public class AskForAccessibilityActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_ask_for_accessibility;
    }

    @Override
    public void initView(View view) {
        ImageButton open = findViewById(R.id.btn_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1015041058, "", "试着重新打开辅助功能");
                // The flag is stored before forwarding so it is already set while the guide screen
                // is in front. The log line refers to the same key by a config name.
                PreferencesUtils.putBoolean(mContext, "B is opening accessibility", true);
                L.d("RuntimeService", "put Config.B_OPING_ACCESSIBILITY true");
                // This parameter tells AccessibilityGuideActivity which setting to walk the user
                // through.
                getOperation().addParameter("ACTIVATE_SETTINGS", "ACCESSIBILITY_ACTIVATE");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the only effect of the key is the reported event.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1015041057, "", "因辅助功能被关闭，弹出提醒");
    }

    @Override
    public void resume() {
        // When resume runs after the user returns from the guide with accessibility enabled, the
        // prompt closes itself. Otherwise it stays open.
        if(AssistantUtils.isAccessibilitySettingsOn(mContext)) {
            finish();
        }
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
}

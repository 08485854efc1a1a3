/*
 * Prompt shown when usage-access permission has been revoked. Its button forwards to the guide
 * with USAGE_ACTIVATE, and the back key is consumed. start and stop set and clear a
 * waiting-for-usage flag around the screen's visible period. On resume, if the permission is back
 * on, the screen sends the user to the desktop and closes.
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
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PermissionUtils;

/**
 * 询问开启使用历史权限
 */
public class AskForUsageStatsActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_for_usagestats;
    }

    @Override
    public void initView(View view) {
        ImageButton open = findViewById(R.id.btn_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1015041056, "", "试着重新打开可访问量权限");
                // The parameter value selects the usage-access flow in the shared guide screen.
                getOperation().addParameter("ACTIVATE_SETTINGS", "USAGE_ACTIVATE");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1015041055, "", "因可访问量权限被取消，弹出提醒");
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {
        if (PermissionUtils.isSwitchOn(mContext)) {
            // Going to the desktop before finishing keeps the user from landing back on whatever
            // screen was under this prompt.
            AppUtils.startActivityToDesktop(AskForUsageStatsActivity.this);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after reporting, so the prompt stays open until the permission is
        // granted.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void start() {
        L.d("TEST", "这里设置为true");
        // The flag is true from start until stop, covering the time this prompt is started.
        setFlagWaitingForOpenUsage(true);
    }

    @Override
    protected void stop() {
        setFlagWaitingForOpenUsage(false);
        L.d("TEST", "这里设置为false");

    }
}

/*
 * Prompt shown when this app's device-administrator status has been removed. Its button forwards
 * to AccessibilityGuideActivity with DEVICE_MANAGER_ACTIVATE so the guide shows device-admin
 * activation. The back key is consumed and only reported. On resume the screen closes once
 * DevicePolicyManager reports ActivateDeviceAdminReceiver as an active admin.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.AccessibilityGuideActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;

/**
 * 设备管理器被取消时的提醒
 */
public class AskForDeviceManageActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_ask_for_device_manage;
    }

    @Override
    public void initView(View view) {
        ImageButton active = (ImageButton) findViewById(R.id.btn_active_device_manage);
        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1015041054, "", "试着恢复设备管理器");
                // The parameter value selects which activation flow the shared guide screen
                // presents.
                getOperation().addParameter("ACTIVATE_SETTINGS", "DEVICE_MANAGER_ACTIVATE");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1015041053, "", "因设备管理器被取消，弹出提醒");
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {
        // getSystemService can return null, so the check below requires a manager before asking
        // about admin status. With no manager the prompt stays open.
        DevicePolicyManager mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The component must name the same receiver that was registered as device admin, otherwise
        // isAdminActive would stay false and the prompt would never close.
        ComponentName mComponentName = new ComponentName(getContext(), ActivateDeviceAdminReceiver.class);
        if (mDevicePolicyManager != null && mDevicePolicyManager.isAdminActive(mComponentName)) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after reporting, so leaving requires restoring the device admin or
        // taking another route out.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

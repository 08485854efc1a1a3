/*
 * Prompts the parent to switch this device into child mode by making the app the launcher.
 * setLauncher needs exactly one child user in the local database: with none it offers to create
 * one, and with more than one it asks for the extra users to be deleted. With exactly one user,
 * child mode is entered directly if the app is already the default home screen. Otherwise the
 * system home settings open, a preference flag is set and StartUserModeService is started. The
 * back key is swallowed, so the prompt closes through the cancel button or after the launcher
 * step.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ProtectionAddNewUserActivity;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.StartUserModeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class AlertEnterStudenModeActivity extends BaseActivity {

    @Bind(R.id.btn_cancel)
    ImageButton btnCancel;
    @Bind(R.id.btn_set_launcher)
    ImageButton btnSetLauncher;

    @OnClick(R.id.btn_cancel)
    public void cancelAlert() {
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_enter_student_mode;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_set_launcher)
    public void setLauncher() {
        List<UserBRule> list = DataUtils.queryAllUserB(getContext());
        if (list.size() < 1) {
            // Both dialog buttons call dismissLoading first; the confirm button then forwards to
            // the screen that adds a new user.
            showTwoBtnDialog(R.string.create_b_user, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            getOperation().forward(ProtectionAddNewUserActivity.class);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                        }
                    }
            );
        } else if (1 == list.size()) {
            // The prompt finishes right after the launcher step, whichever path applyLauncherMode
            // took.
            applyLauncherMode(list.get(0).getUserId());
            finish();
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }

    private void applyLauncherMode(String userid) {

        boolean isMyAppLauncherDefault = AppInfoGetHelper.isMyAppLauncherDefault(mContext);
        if (isMyAppLauncherDefault) {// 已经是默认桌面

            L.d(TAG, "home is sampleapp");

            // 直接进入孩子模式

            AppInfoGetHelper.enterUserBMode(mContext, userid);

        } else {
            // 用系统设置修改
            if (!openHomeSettings()) {
                // If the settings page could not be opened, neither the flag nor the service is
                // set up.
                return;
            }
            // The flag is written before the service is started, so it is already stored when
            // StartUserModeService runs.
            L.d("launcher", "start set launcher");

            /** 标记家长模式正在设置Launcher */
            PreferencesUtils.putBoolean(mContext, "parent is changing launcher", true);
            // 启动StartUserModeService
            startService(new Intent(mContext, StartUserModeService.class));
        }
    }

    /**
     * 打开系统的默认桌面设置
     *
     * @return false when the settings page could not be started
     */
    private boolean openHomeSettings() {
        // 用系统设置修改
        try {
            // Any failure to start the system home-settings screen, such as no activity for the
            // action, is logged and reported as false.
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}

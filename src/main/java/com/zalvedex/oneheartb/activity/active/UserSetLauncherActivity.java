/*
 * Screen that has the user make this app the default home launcher before continuing. initView
 * starts BaseSettingsService and doBusiness runs ServiceUtils.checkRuntimeService. The
 * set-launcher button either reports that setup is complete or opens the system home settings. The
 * next button forwards to UserDeviceActivatedActivity only once AppInfoGetHelper reports this app
 * as the default launcher.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.service.BaseSettingsService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;

/**
 * 设置本应用为桌面
 */
public class UserSetLauncherActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_user_set_launcher;
    }

    @Override
    public void initView(View view) {
        startService(new Intent(mContext, BaseSettingsService.class));
    }

    @Override
    public void doBusiness(Context context) {
        ServiceUtils.checkRuntimeService(context);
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


    @OnClick(R.id.btn_set_launcher)
    public void setLauncher() {
        // 如果已经桌面设置完成
        if (AppInfoGetHelper.isMyAppLauncherDefault(mContext)) {
            showSingleBtnDialog("桌面已设置完成");
        } else {//设置桌面
            openLauncherSettings();
        }
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // The check is repeated on every tap, so returning from settings without choosing this app
        // keeps the user on this screen.
        if (AppInfoGetHelper.isMyAppLauncherDefault(mContext)) {
            getOperation().forward(UserDeviceActivatedActivity.class);
        } else {
            showSingleBtnDialog("请先设置桌面为示例应用");
        }
    }

    //跳转到系统设置界面
    private void openLauncherSettings() {
        //开启页面
        try {
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The preference flag and the 1023 action report run only after startActivity returns;
            // if the settings screen cannot be launched, the exception skips both and the user
            // sees the error dialog instead.
            PreferencesUtils.putBoolean(mContext, "opening launcher settings", true);
            Api.notifyActionInfo("1023","点击设置桌面",handler_nothing);
        } catch (Exception e) {
            e.printStackTrace();
            showSingleBtnDialog("无法打开桌面设置");
        }
    }

}

/*
 * Shows a blocking alert when another launcher has replaced this app's home screen, and counts
 * down on a background thread. doBusiness starts the countdown; each 100 ms tick refreshes the
 * label, or a toast while paused, and checks whether this app is the default launcher again. If it
 * is, the thread goes home and stops; if the ticks run out, or the user gives up, exitApp stops
 * the runtime service and exits the app. The exiting flag is shared with the countdown thread, so
 * the countdown stops after the user gives up.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

/**
 * Alert that the launcher is replaced.
 */
public class AlertLauncherReplacedActivity extends BaseActivity {

    @Bind(R.id.btn_give_up)
    ImageButton btnGiveUp;
    @Bind(R.id.btn_revert)
    ImageButton btnRevert;
    @Bind(R.id.tv_countdown)
    TextView tvCountDown;

    private int countDownTicks;
    private boolean exiting;
    /**
     * True while the screen is paused or the home settings screen was just opened; it decides
     * whether each second goes to the label or to a toast.
     */
    private boolean paused;

    private void startCountDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Post-decrement: starting from 300, the body runs with the values 299 down to 0,
                // then the loop ends and exitApp runs.
                while (countDownTicks-- > 0) {
                    if (exiting) {
                        return;
                    }
                    updateCountDown(countDownTicks);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Checked after each sleep, so making this app the default launcher again ends
                    // the alert within about one tick, without exiting.
                    if (AppInfoGetHelper.isMyAppLauncherDefault(mContext)) {
                        goToHome();
                        PreferencesUtils.putBoolean(mContext, "launcher changed and not alert", false);
                        return;
                    }
                }
                exitApp();
            }
        }).start();
    }

    private void updateCountDown(final int countDown) {
        // Only every tenth tick, about once a second, reaches the UI; tick 290 shows 29 and tick 0
        // shows 0, so 30 is never displayed.
        if (countDown % 10 == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        tvCountDown.setText(String.valueOf(countDown / 10));
                    } else {
                        // While paused, the remaining seconds go to a toast that asks the user to
                        // set this app's launcher again.
                        ToastUtils.show(mContext, "请尽快设置桌面为合心学生桌面！倒计时:" + countDown / 10);
                    }
                }
            });
        }
    }

    private void exitApp() {
        exiting = true;

        // Saves the placeholder user id on its own thread and posts it through EventBus with flag
        // false only if the save succeeds; exitApp does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DataUtils.saveAvailableUserId(getContext(), "have not userId to use", false)) {

                    UserBAvailableId userB = new UserBAvailableId();
                    userB.setUserId("have not userId to use");
                    userB.setFlag(false);
                    EventBus.getDefault().post(userB);
                } else {
                    L.i(TAG, "保存可用userId失败");
                }
            }
        }).start();
        stopRuntimeService();

        getMApplication().removeAll();

        EventLogUtils.saveCurrentTimeEventLog(mContext, "SS", null);
        getMApplication().exit(mContext);
    }

    private void openHomeSettings() {
        try {
            Intent mIntent = new Intent(Settings.ACTION_HOME_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses request code 1; any exception, such as a device without this settings screen,
            // is only printed and the countdown keeps running.
            startActivityForResult(mIntent, 1);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Go to HOME screen
     */
    private void goToHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.d("TAG", "can not enter home");
            e.printStackTrace();
        }
    }

    private void stopRuntimeService() {
        RuntimeService.setFlag(false);

        Intent i = new Intent(mContext, RuntimeService.class);
        stopService(i);
        BaseActivity.setFlagOfService(false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_launcher_replaced;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // 300 ticks of 100 ms each give a countdown of about 30 seconds.
        countDownTicks = 5 * 60;
        startCountDown();

        //数据上报
        // tag;//1062 因桌面被替换，弹出提醒
        Api.notifyActionInfo("1062", "因桌面被替换，弹出提醒", handler_nothing);
    }

    @Override
    public void resume() {
        paused = false;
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

    @OnClick(R.id.btn_give_up)
    public void giveUpLauncher() {
        exitApp();

        //数据上报
        // tag;//1064 桌面被替换，选择放弃恢复
        Api.notifyActionInfo("1064", "桌面被替换，选择放弃恢复", handler_nothing);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the alert ends only through the buttons, the countdown or the
        // launcher check.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();

    }

    @OnClick(R.id.btn_revert)
    public void revertLauncher() {
        openHomeSettings();
        // Marked as paused right away because the settings screen opens on top of this one.
        paused = true;

        //数据上报
        // tag;//1063 桌面被替换，选择试着恢复
        Api.notifyActionInfo("1063", "桌面被替换，选择试着恢复", handler_nothing);
    }
}

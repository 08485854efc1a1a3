/*
 * Prompt shown when the system clock looks changed. Two stored references, "time of open device"
 * (an elapsedRealtime value) and "time of system" (a wall-clock value), are compared against the
 * current readings. If both clocks ran normally, the two intervals match. If they drift apart, the
 * wall clock was moved. doBusiness reports the change once, and resume closes the prompt once the
 * drift is back within a minute.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ReUserAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ScreenUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.net.HttpURLConnection;
import java.util.Calendar;

/**
 * 询问系统时间是否要修改。
 */
public class AskForResetTimeActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_time_change;
    }

    /**
     * Handles both buttons. The parent-mode button only closes the prompt; the settings button
     * opens date settings, but only while the network is connected.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.user_a_psw_bt:
                finish();
                Api.notifyActionInfo(1015041061, "", "设备时间改变，进入家长模式");
                break;
            case R.id.device_setting_bt:
                if (NetworkUtils.isConnected(this)) {
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    startActivity(intent);
                    finish();
                    Api.notifyActionInfo(1015041060, "", "试着恢复设备时间");
                } else {
                    ToastUtils.show(this, R.string.connect_error);
                }
                break;
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void doBusiness(Context mContext) {
        boolean isScreenOn = ScreenUtils.isScreenOn(mContext);
        L.d(TAG, "当前是否锁屏: " + (isScreenOn ? "否" : "是"));
        if (isScreenOn) {
            // For example, if 10 minutes passed on both clocks, both intervals are 600000 ms and
            // their difference is 0. If the user also moved the clock forward one hour,
            // intervalLongTime grows by 3600000 ms.
            long elapsedTime = SystemClock.elapsedRealtime() - PreferencesUtils.getLong(mContext, "time of open device");
            long currentMillis = Calendar.getInstance().getTime().getTime();
            long intervalLongTime = currentMillis - PreferencesUtils.getLong(mContext, "time of system");
            // 100 * 60 * 60 is 360000 ms, i.e. six minutes of drift. The one-hour example exceeds
            // it and is reported; smaller drift closes the prompt right away.
            if (Math.abs(elapsedTime - intervalLongTime) > 100 * 60 * 60) {
                // The flag is set before uploading and stays true, so later visits skip the upload
                // even if it fails or no admin exists.
                if(!(PreferencesUtils.getBoolean(mContext, "flag of time change"))) {
                    PreferencesUtils.putBoolean(mContext, "flag of time change", true);
                    L.d(TAG, "PreferencesUtils.getBoolean(mContext, Config.FLAG_OF_TIME_CHANGE) = "+PreferencesUtils.getBoolean(mContext, "flag of time change"));
                    L.d(TAG, "上传修改时间");
                    Admin admin = DataUtils.queryAdminFirst(mContext);
                    // Without a stored admin there is no username to send, so a connection-error
                    // toast is shown instead of uploading.
                    if (admin != null) {
                        Api.systemTimeChanged(PreferencesUtils.getLong(mContext, "time of open device"),
                                PreferencesUtils.getLong(mContext, "time of system"),
                                elapsedTime, intervalLongTime, currentMillis, admin.getUsername(), changeTimeHandler);
                    } else {
                        ToastUtils.show(mContext, R.string.connect_error);
                    }
                }
            } else {
                finish();
            }
        }
        // Reported on every doBusiness run, including while the screen is locked and after the
        // prompt has closed itself.
        Api.notifyActionInfo(1015041059, "", "因设备时间被修改，弹出提醒");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the settings button: with a connection it opens date settings and
        // closes; without one it toasts. It is always consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(this, R.string.connect_error);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void destroy() {

    }

    /**
     * Fire-and-forget upload handler: failure and finish do nothing, and success only logs an OK
     * status.
     */
    protected BaseHttpPostHandler changeTimeHandler = new BaseHttpPostHandler() {
        @Override
        public void failure(int errorNo, int errorCode) {

        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, ReUserAck.class);
        }

        @Override
        public String start() {
            return "behavior/changeTime";
        }

        @Override
        public void success(AckBase message) {
            // The cast matches ansyJson, which parses the response as ReUserAck.
            ReUserAck reUserAck = (ReUserAck) message;
            if (reUserAck.getStatus() == HttpURLConnection.HTTP_OK) {
                L.d(TAG, "上传修改系统时间成功");
            }
        }

        @Override
        public void finish() {

        }
    };

    @Override
    public void resume() {
        Calendar calendar = Calendar.getInstance();
        long elapsedTime = SystemClock.elapsedRealtime() - PreferencesUtils.getLong(mContext, "time of open device");
        long intervalLongTime = calendar.getTime().getTime() - PreferencesUtils.getLong(mContext, "time of system");
        // Resume uses a tighter 60000 ms tolerance than doBusiness. The prompt closes once the
        // clocks agree within one minute, e.g. after the user restores the date.
        if (Math.abs(elapsedTime - intervalLongTime) <= 1000 * 60) {
            finish();
        }
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
}

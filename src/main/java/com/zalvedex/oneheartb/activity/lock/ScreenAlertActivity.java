/*
 * Shows a prompt about one app, named by the "packageName" intent extra, that lets the user go on
 * using it or go back to the home screen. initView reads the package name and wires the two
 * buttons, and doBusiness later uses that name to look up the app's label and report that the
 * prompt appeared. Choosing to keep using the app logs the event, posts a UserBLimitMode on the
 * default EventBus with the user id, the package and the current limit mode, then finishes. The
 * hardware back key is consumed without closing the prompt, and pressing home finishes it.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBLimitMode;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;

import de.greenrobot.event.EventBus;

public class ScreenAlertActivity extends BaseActivity {

    ImageButton backButton;
    TextView appNameText;
    ImageButton useButton;
    /**
     * Null when the launching intent has no "packageName" extra; the label lookup is then skipped
     * and the text keeps its layout value.
     */
    private String packageName;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_alert;
    }

    @Override
    public void doBusiness(final Context mContext) {
        // The label is resolved through PackageManager on a new thread, and the result is handed
        // to runOnUiThread because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != packageName) {
                    //获取PackageManager
                    PackageManager pm = mContext.getPackageManager();

                    //获取 ApplicationInfo
                    ApplicationInfo applicationInfo = AppInfoGetHelper.getApplicationInfoFromName(pm, packageName);
                    final String appName;
                    if (null != applicationInfo) {
                        appName = applicationInfo.loadLabel(pm).toString();

                    } else {
                        // If the package can't be resolved, the label becomes an empty string, so
                        // the text view is blanked instead of keeping its placeholder.
                        appName = "";
                    }
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appNameText.setText(appName);
                        }
                    });
                }
            }
        }).start();
        // This runs as soon as the thread is started, so the report does not wait for the label
        // lookup to finish.
        Api.notifyActionInfo(1015020301, packageName
                , "“再用一会儿”弹出：" + packageName);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    protected void start() {

    }

    @Override
    public void initView(View contentView) {

        Intent intent = getIntent();
        packageName = intent.getStringExtra("packageName");
        L.d("ScreenLockActivity1", "packageName = " + packageName);

        backButton = (ImageButton)findViewById(R.id.btn_back);
        appNameText = (TextView) findViewById(R.id.app_name_tv);
        useButton = (ImageButton)findViewById(R.id.btn_use);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.startActivityToDesktop(getContext());

            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogUtils.saveCurrentTimeEventLog(mContext, "CU", packageName);

                // The limit mode is read at click time rather than when the screen opens, so the
                // posted event carries the mode that is current when the user chooses.
                int limitMode = DataUpdate.getLimitMode(mContext);
                L.d("limitMode", "close page: limitMode is  " + limitMode);
                UserBLimitMode limitBean = new UserBLimitMode();
                limitBean.setUserId(MApplication.getInstance().getUserId_2());
                limitBean.setFreeApp(packageName);
                limitBean.setLimitMode(limitMode);
                // Any subscriber for UserBLimitMode on the default EventBus receives this bean,
                // carrying the package the user chose to keep using.
                EventBus.getDefault().post(limitBean);
                // finish only schedules teardown, so the report call below it still runs.
                ScreenAlertActivity.this.finish();

                Api.notifyActionInfo(1015030200, "", packageName);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true swallows the back key, so the prompt can't be dismissed that way; it
        // closes through the use button or when the user leaves the screen.
        if (keyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
            //点击返回按钮，手机本身的返回键
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Finishing when the user presses home drops the prompt, so it isn't left behind in the
        // task to reappear later.
        this.finish();
    }
}

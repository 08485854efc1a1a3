/*
 * Shows a blocking screen for the app named by the "packageName" intent extra, with no way back to
 * what was beneath it. initView binds the views and wires the click handlers. doBusiness reports
 * the block and fills in the app label. resume picks between a refresh-rules button and a
 * set-schedule button from a stored preference flag. The back button, the lock frame and the
 * hardware back key all go to the desktop, and leaving through home also calls removeAll on the
 * application. Refreshing syncs the rules behind a loading indicator and a result dialog. Setting
 * a schedule needs a safety code and a network connection, then opens a web page.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SyncAPPRulesUtils;
import com.zalvedex.oneheartb.widget.dialog.SafetyCodeDialog;

public class ScreenLockActivity extends BaseActivity {

    ImageButton backButton;
    TextView appNameText;
    ImageButton refuseSyncRulesButton;
    ImageButton limitSetButton;
    ImageView limitSetTipImage;
    /**
     * Filled in initView from the intent and may be null; doBusiness reports it and uses it to
     * look up the label.
     */
    private String packageName;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_not_inwhite;
    }

    @Override
    public void doBusiness(final Context mContext) {
        //记录阻挡页面弹出
        Api.notifyActionInfo(1015020201, this.packageName
                , "普通受限阻挡页面弹出：" + this.packageName);

        // Unlike the alert screen, the label is loaded on the calling thread, so appNameText must
        // already be bound by initView; an unknown or missing package leaves the text empty.
        String appName = "";
        if (null != packageName) {
            //获取PackageManager
            PackageManager pm = mContext.getPackageManager();

            //获取 ApplicationInfo
            ApplicationInfo applicationInfo = AppInfoGetHelper.getApplicationInfoFromName(pm, packageName);

            if (null != applicationInfo) {
                appName = applicationInfo.loadLabel(pm).toString();

            }
        }
        appNameText.setText(appName);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {
        // The flag is re-read on every resume, so a value saved while this screen was hidden takes
        // effect when it returns. When true, only the refresh-rules button shows; when false or
        // unset, the set-limit button and its tip image show instead.
        if (PreferencesUtils.getBoolean(getContext(), "flag of time limit set", false)) {
            refuseSyncRulesButton.setVisibility(View.VISIBLE);
            limitSetButton.setVisibility(View.GONE);
            limitSetTipImage.setVisibility(View.GONE);
        } else {
            refuseSyncRulesButton.setVisibility(View.GONE);
            limitSetButton.setVisibility(View.VISIBLE);
            limitSetTipImage.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void initView(View contentView) {
        Intent intent = getIntent();
        packageName = intent.getStringExtra("packageName");
        L.d("ScreenLockActivity1", "packageName = " + packageName);
        ImageView mongoliaImage = (ImageView)findViewById(R.id.iv_mongolia);
        FrameLayout limitFl = (FrameLayout)findViewById(R.id.fl_lock_limit);

        // The image is always hidden here, whatever the layout sets.
        mongoliaImage.setVisibility(View.GONE);


        refuseSyncRulesButton = (ImageButton)findViewById(R.id.ibtn_refuse_syncrules);
        limitSetButton = (ImageButton)findViewById(R.id.ibtn_lock_limit_set);
        limitSetTipImage = (ImageView)findViewById(R.id.iv_lock_limit_set_tip);
        backButton = (ImageButton)findViewById(R.id.btn_back);
        appNameText = (TextView) findViewById(R.id.app_name_tv);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回按钮
                Api.notifyActionInfo(1015020202, "", "点击按钮-黄名单阻挡页面-返回");
                AppUtils.startActivityToDesktop(getContext());

            }
        });
        // Tapping the lock frame acts just like the back button, including the same action code in
        // the report.
        limitFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回按钮
                Api.notifyActionInfo(1015020202, "", "点击按钮-黄名单阻挡页面-返回");
                AppUtils.startActivityToDesktop(getContext());

            }
        });
       refuseSyncRulesButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // 防止快速点击
               if (AntiShakeUtils.isInvalidClick(v))
                   return;
               // The loading indicator is shown before the sync starts and dismissed in both the
               // success and the error callback, so it is cleared on either outcome.
               showLoading();
               new SyncAPPRulesUtils(getContext(), new SyncAPPRulesUtils.OnResultListener() {
                   @Override
                   public void onSuccess() {
                       dismissLoading();
                       showSingleBtnDialog("已获取最新使用规则", new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               dismissLoading();
                               // After the user confirms, removeAll is called on the application
                               // object and the user is sent to the desktop rather than left on
                               // this screen.
                               getMApplication().removeAll();
                               AppUtils.startActivityToDesktop(getContext());
                           }
                       });

                   }

                   @Override
                   public void onError(int res) {
                       dismissLoading();
                       showSingleBtnDialog("网络异常，请稍后再试");
                   }
               }).start();

           }
       });
        limitSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速点击
                if (AntiShakeUtils.isInvalidClick(v))
                    return;
                // The schedule page can only be reached through the dialog's loginParentMode
                // callback, so a correct safety code is needed before anything below runs.
                new SafetyCodeDialog(getContext(), 1229, (new SafetyCodeDialog.CallBack() {
                    @Override
                    public void loginParentMode() {
                        // When there is no connection, an error dialog is shown and the page is
                        // not opened.
                        if(!NetworkUtils.isConnected(getContext())) {
                            showNetWorkErrorDialog();
                            return;
                        }
                        Api.notifyActionInfo(1009010211, ""
                                , "（阻挡页面）点击按钮-设置开放时间段");
                        // The page address travels as the "load web url" parameter on the
                        // operation, which forward then passes along when starting WebActivity.
                        getOperation().addParameter("load web url", "https://www.lockservice.example/mcs/hybrid/rules/schedule2.jsp");
                        getOperation().forward(WebActivity.class);
                    }
                })).show();

            }
        });



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and replaced by a jump to the desktop, so it never returns to
        // whatever was below this screen.
        if (keyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
            //点击返回按钮，手机本身的返回键
            AppUtils.startActivityToDesktop(getContext());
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
        // When the user leaves through home, removeAll runs before going to the desktop, so this
        // screen does not stay in the back stack to be resumed.
        MApplication.getInstance().removeAll();
        AppUtils.startActivityToDesktop(getContext());
    }
}

/*
 * Shows the screen that blocks the app named by the "packageName" extra and lets the user ask for
 * it to be allowed. initView reads extras and preferences, binds views, loads a mask image with
 * Glide and wires four click handlers. doBusiness then fills in the app label and appInfos, the
 * list that a request sends. The request button posts appInfos with a timestamp through
 * Api.uploadUserAddApply. applyHandler parses the reply, optionally syncs a newly installed app,
 * and then shows WeixinBindTipDialog or returns to the desktop. The other buttons open rule
 * editing behind SafetyCodeDialog, refresh rules through SyncAPPRulesUtils, or go straight to the
 * desktop.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.AppInfos;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ApplyIdAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SyncAPPListUtils;
import com.zalvedex.oneheartb.utils.SyncAPPRulesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.SafetyCodeDialog;
import com.zalvedex.oneheartb.widget.dialog.WeixinBindTipDialog;
import com.json.core.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传用户申请请求，并显示结果
 */
public class ScreenLockUploadAppActivity extends BaseActivity {

    private String packageName;
    private String appName;
    private String nickname;
    /**
     * Created empty in initView and filled in doBusiness; it is the payload serialized to JSON
     * when the user taps request.
     */
    private List<AppInfos> appInfos;
    /**
     * When true, a successful request also reports this package as an app change through
     * SyncAPPListUtils.
     */
    private boolean newInstallApp;
    private String currentPage;
    private boolean activationFinished;
    /**
     * Starts true, is loaded from the "SHOW_BIND_ALERT_SCREEN_LOCK" preference in doBusiness, and
     * is re-read after each accepted request while it is still true.
     */
    private boolean showBindAlert = true;

    private FrameLayout refuseLayout;
    private ImageButton requestUseButton;// 申请使用
    private ImageButton redLockRulesButton;// 修改规则
    private TextView appNameView;
    private ImageButton refuseSyncButton;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_not_avillable;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        showBindAlert = PreferencesUtils.getBoolean(getContext(), "SHOW_BIND_ALERT_SCREEN_LOCK", true);
        // A missing rule record gives an empty nickname instead of null.
        UserBRule userBRule = DataUtils.queryUserBRule(mContext);
        if (userBRule != null) {
            nickname = userBRule.getNickname();
        } else {
            nickname = "";
        }

        // With no package, appName stays null and the label view is not touched. An installed-app
        // lookup that fails shows an empty label.
        if (packageName != null) {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo appInfo = AppInfoGetHelper.getApplicationInfoFromName(pm, packageName);
            appName = appInfo != null ? appInfo.loadLabel(pm).toString() : "";
            appNameView.setText(appName);
        }
        L.d("ScreenLockUploadAppActivity", "传过来的packageName = " + packageName);
        // appInfos holds whatever getPackageInfoFromName returns for this package. It must already
        // exist, so this depends on initView having run first.
        appInfos.addAll(AppInfoGetHelper.getPackageInfoFromName(getPackageManager(), packageName));
        Api.notifyActionInfo(1015020501, packageName, "红名单阻挡页面弹出：" + packageName);
    }

    @Override
    public void initView(View view) {
        packageName = getIntent().getStringExtra("packageName");
        newInstallApp = getIntent().getBooleanExtra("newInstallApp", false);
        appInfos = new ArrayList<>();
        currentPage = PreferencesUtils.getString(getContext(), "CURRENT_PAGE", "ACTIVATE_HOME");
        activationFinished = PreferencesUtils.getBoolean(getContext(), "activation finish", false);

        ImageView imageView = (ImageView) findViewById(R.id.iv_mongolia);
        refuseLayout = (FrameLayout) findViewById(R.id.fl_lock_refuse);
        requestUseButton = (ImageButton) findViewById(R.id.btn_request_use);
        redLockRulesButton = (ImageButton) findViewById(R.id.btn_red_lock_app_rules);
        appNameView = (TextView) findViewById(R.id.app_name_tv);
        refuseSyncButton = (ImageButton) findViewById(R.id.ibtn_refuse_syncrules);

        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Glide
                .with(getContext())
                .load("https://www.lockapp.example/mcs/experience_mode/images_screen_lock/screen_lock_refuse_masked.png")
                .signature(new StringSignature(currentTimeMillis))
                .into(imageView);

        refuseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the refuse area goes to the desktop right away, with no report.
                getMApplication().removeAll();
                AppUtils.startActivityToDesktop(getContext());
            }
        });

        requestUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to stop duplicate requests; it is enabled again here when offline, or
                // in applyHandler.finish once the request ends.
                requestUseButton.setEnabled(false);
                if (NetworkUtils.isConnected(mContext)) {
                    // The apply time uses the device's default time zone, formatted like
                    // 2000-01-31 13:05:09.
                    String applyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    // No images go with the request; null is passed through as is.
                    String images = null;
                    Api.uploadUserAddApply(JSON.toJSONString(appInfos), applyTime, images, applyHandler);

                    EventLogUtils.saveCurrentTimeEventLog(mContext, "PA", packageName);
                    Api.notifyActionInfo(1015020502, packageName, "点击申请使用");
                } else {
                    ToastUtils.show(ScreenLockUploadAppActivity.this, R.string.connect_error);
                    requestUseButton.setEnabled(true);
                }
            }
        });

        redLockRulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that AntiShakeUtils.isInvalidClick rejects open no dialog.
                if (AntiShakeUtils.isInvalidClick(v)) return;

                new SafetyCodeDialog(getContext(), 1228, new SafetyCodeDialog.CallBack() {
                    @Override
                    public void loginParentMode() {
                        // loginParentMode checks connectivity before opening the rules page;
                        // offline, it shows the network error dialog instead.
                        if (!NetworkUtils.isConnected(getContext())) {
                            showNetWorkErrorDialog();
                            return;
                        }

                        Api.notifyActionInfo(1009010211, "", "（红名单阻挡页面）点击按钮-修改应用分类规则");
                        // The page address is handed to WebActivity under the "load web url"
                        // parameter before forwarding.
                        getOperation().addParameter("load web url", "https://www.lockapp.example/mcs/hybrid/rules/app_restriction2.jsp?classUserParent=0");
                        getOperation().forward(WebActivity.class);
                    }
                }).show();

            }
        });

        refuseSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AntiShakeUtils.isInvalidClick(v)) return;

                // The loading indicator is dismissed in both onSuccess and onError.
                showLoading();
                new SyncAPPRulesUtils(getContext(), new SyncAPPRulesUtils.OnResultListener() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        // After a successful refresh, the dialog's button clears activities and
                        // goes to the desktop.
                        showSingleBtnDialog("已获取最新使用规则", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissLoading();
                                getMApplication().removeAll();
                                AppUtils.startActivityToDesktop(getContext());
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        dismissLoading();
                        showSingleBtnDialog("网络异常，请稍后再试");
                    }
                }).start();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Unlike the transparent screen, this key is not swallowed. After reporting and going
            // to the desktop, super still handles it.
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            getMApplication().removeAll();
            // 回到桌面
            AppUtils.startActivityToDesktop(getContext());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理申请使用请求的服务器返回结果
     */
    protected BaseHttpPostHandler applyHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String body) {
            return JSONUtils.parser(body, ApplyIdAck.class);
        }

        @Override
        public String start() {
            return "user/addApply";
        }

        @Override
        public void failure(int statusCode, int messageid) {
            // A failed request shows the message for messageid in a single-button dialog.
            showSingleBtnDialog(messageid);
        }

        @Override
        public void success(AckBase arg0) {
            dismissLoading();
            ApplyIdAck ack = (ApplyIdAck) arg0;
            // The new-app sync happens after any parsed reply, whatever its status, and its result
            // callbacks do nothing.
            if (newInstallApp){
                SyncAppHttpPostHandler handler = new SyncAppHttpPostHandler(mContext, new SyncAppHttpPostHandler.OnResultListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
                SyncAPPListUtils.ayncAppChange(mContext, "弹出阻挡窗中的新应用", packageName, handler);
            }
            // A null parse result shows nothing; the button is still enabled again by finish.
            if (ack != null) {
                // Statuses 200, 212 and 213 all count as accepted; any other status shows the
                // server's message.
                if (ack.getStatus() == 200
                        || ack.getStatus() == 212
                        || ack.getStatus() == 213) {
                    if (showBindAlert) {
                        // Re-read only while still true, so a preference change made since
                        // doBusiness can turn the bind tip off; once false it stays false for this
                        // screen.
                        showBindAlert = PreferencesUtils.getBoolean(getContext(), "SHOW_BIND_ALERT_SCREEN_LOCK", true);
                    }
                    if (showBindAlert) {
                        new WeixinBindTipDialog(getContext(), 2).show();
                    } else {
                        // Without the bind tip, a long toast confirms the request and the user
                        // goes to the desktop.
                        ToastUtils.showLong(mContext, "提交使用申请成功");
                        getMApplication().removeAll();
                        AppUtils.startActivityToDesktop(getContext());
                    }
                } else {
                    showSingleBtnDialog(arg0.getMsg());
                }
            }
        }

        @Override
        public void finish() {
            // Enables the request button again after it was disabled in its click handler.
            requestUseButton.setEnabled(true);
        }

    };

    @Override
    public void resume() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

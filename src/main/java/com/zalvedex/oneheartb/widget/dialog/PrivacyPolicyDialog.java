/*
 * Shows a full-screen privacy-guide dialog over a ServiceIntroductionActivity and logs its display
 * and each button press through Api.notifyActionInfo. The details button opens the privacy web
 * page through the activity's operation helper. Decline dismisses the dialog and exits the
 * application. Agree stores the PRIVACY_POLICY flag, forwards to ServiceUnsupportActivity when the
 * service mode is negative, then dismisses.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ServiceIntroductionActivity;
import com.zalvedex.oneheartb.activity.active.ServiceUnsupportActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * 个人信息保护指引
 */
public class PrivacyPolicyDialog extends Dialog {

    private final ServiceIntroductionActivity activity;

    private Button declineButton, agreeButton;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Bg_Dim);
        // The cast means any context that is not a ServiceIntroductionActivity throws
        // ClassCastException at construction.
        this.activity = (ServiceIntroductionActivity) context;
        // The back key can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pricacy_policy);

        Api.notifyActionInfo(1016010316,"","弹窗显示--个人信息保护指引");

        // Decline is bound to the positiveButton view and agree to negativeButton, so swapping
        // these ids in the layout swaps the two actions.
        declineButton = (Button) findViewById(R.id.positiveButton);
        agreeButton = (Button) findViewById(R.id.negativeButton);

        Button tvService = (Button) findViewById(R.id.tv_service);
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010317,"","点击按钮--个人信息保护指引--详情");
                activity.getOperation().addParameter("load web url",
                        "https://www.app.example/mcs/hybrid/rules/privacy.html");
                activity.getOperation().forward(WebBActivity.class);
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010319,"","点击按钮--个人信息保护指引--暂不使用");
                // The dialog is dismissed before the application exits with the host activity.
                dismiss();
                MApplication.getInstance().removeAll();
                MApplication.getInstance().exit(activity);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010318,"","点击按钮--个人信息保护指引--同意");
                // The flag is saved before the service-mode check, so it is stored on both
                // branches.
                PreferencesUtils.putBoolean(activity, "PRIVACY_POLICY", true);
                // For example, a service mode of -1 takes this branch, while 0 or above only
                // dismisses.
                if (MApplication.getInstance().getServiceMode() < 0) {
                    //未开通城市办理业务
                    activity.getOperation().addParameter("SERVICE_MODE", MApplication
                            .getInstance().getServiceMode());
                    activity.getOperation().forward(ServiceUnsupportActivity.class);
                }
                dismiss();
            }
        });
    }

    /**
     * 点击物理返回键，会触发cancel事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // The result of super is discarded, and every key is reported as unhandled.
        return false;
    }


}

/*
 * Shows a tip dialog with close, decline and bind buttons, logging an action event when it is
 * created. tipType, fixed at construction, decides only what the decline button does beyond
 * closing: 1 clears one stored alert flag, 2 clears another, calls removeAll on the application
 * and sends the user to the home screen, and any other value just closes. The bind button closes
 * the dialog and forwards the host activity to WebBActivity with a fixed page address.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class WeixinBindTipDialog extends Dialog {
    private final BaseActivity activity;
    private final int tipType;

    public WeixinBindTipDialog(Activity activity, int tipType) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim);
        this.activity = (BaseActivity) activity;
        this.tipType = tipType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_weixin_alert);

        Api.notifyActionInfo(1008010313, "", "弹窗显示--暂停发送申请");

        ImageButton btnDismiss = (ImageButton) findViewById(R.id.btn_dismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageButton imageButtonCancel = (ImageButton) findViewById(R.id.btn_no_bind_alert);
        imageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (1 == tipType) {
                    PreferencesUtils.putBoolean(getContext(), "SHOW_BIND_ALERT_TEMP_TIME", false);
                } else if (2 == tipType) {
                    PreferencesUtils.putBoolean(getContext(), "SHOW_BIND_ALERT_SCREEN_LOCK", false);
                    // Assumes the application object is an MApplication. The null check guards
                    // only the removeAll call, and the jump to the home screen happens either way.
                    MApplication context = (MApplication) activity.getApplicationContext();
                    if (context != null) {
                        context.removeAll();
                    }
                    AppUtils.startActivityToDesktop(getContext());
                }
            }
        });

        ImageButton imageButtonToBind = (ImageButton) findViewById(R.id.btn_bind_method);
        imageButtonToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The page address is stored under the "load web url" key before forward is called
                // on the same operation.
                activity.getOperation().addParameter("load web url",
                        "https://www.sampleapp.example/mcs/hybrid/sampleapp/view_login_parent_catalog.jsp");
                activity.getOperation().forward(WebBActivity.class);
            }
        });

        // Looks up the same close button again and sets an identical listener, which replaces the
        // first one, so the close behaviour is unchanged.
        btnDismiss = (ImageButton) findViewById(R.id.btn_dismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

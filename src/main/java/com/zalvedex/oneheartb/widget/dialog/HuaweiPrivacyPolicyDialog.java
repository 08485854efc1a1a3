/*
 * Shows a permission-use statement. The positive button dismisses the dialog and stores acceptance
 * as a true boolean in preferences. A second button opens the privacy terms in WebBActivity
 * without closing the dialog. The context must be a BaseActivity, because the constructor casts
 * it.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class HuaweiPrivacyPolicyDialog extends Dialog {
    private final BaseActivity activity;
    private Button positiveButton;

    public HuaweiPrivacyPolicyDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Bg_Dim);
        activity = (BaseActivity) context;
        setCancelable(true);
        // Closing the dialog any way other than the positive button stores nothing.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huawei_pricacy_policy);
        Api.notifyActionInfo(1019010130, "", "弹窗显示--权限使用声明");
        positiveButton = (Button) findViewById(R.id.positiveButton);
        Button serviceButton = (Button) findViewById(R.id.tv_service);
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1019010131, "", "点击按钮--权限使用声明--免责声明与软件许可协议");
                activity.getOperation().addParameter("load web url", "https://www.guardapp.example/mcs/hybrid/rules/privacy.html");
                // The dialog stays open behind the web screen, so the user comes back to the same
                // choice.
                activity.getOperation().forward(WebBActivity.class);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1019010133, "", "点击按钮--权限使用声明--同意");
                dismiss();
                // Written after dismiss; this is the only place the value becomes true.
                PreferencesUtils.putBoolean(activity, "HUAWEI_PRIVACY_POLICY", true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling still runs, but false is returned whatever it did, so every
        // key-down is reported as not consumed.
        super.onKeyDown(keyCode, event);
        return false;
    }
}

/*
 * Shows a full-screen dimmed activation prompt with three actions, each reported through
 * Api.notifyActionInfo with its own event code. The actions are: dismiss, open an explanatory web
 * page in WebBActivity, or dismiss and send result code 200 to the caller's CallBack. The activity
 * passed in must be a BaseActivity, because the constructor casts it.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;

public class ExpNotActivateDialog extends Dialog {

    private final CallBack callBack;
    private final BaseActivity activity;

    public ExpNotActivateDialog(Activity activity, CallBack callBack) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim);
        this.activity = (BaseActivity) activity;
        this.callBack = callBack;
        // The back key cancels the dialog; taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exp_not_activate);
        // Logged when the dialog's views are created, which Dialog does once on first show, not on
        // every later show.
        Api.notifyActionInfo(1016010301, "", "弹窗显示--激活学生模式指引弹窗");
        RelativeLayout cancel = (RelativeLayout) findViewById(R.id.btn_dismiss_alert);
        ImageView imgTv = (ImageView) findViewById(R.id.btn_activate);
        ImageButton imgBtn = (ImageButton) findViewById(R.id.ibtn_activate);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010303, "", "点击按钮-激活学生模式指引弹窗-返回");
                dismiss();
            }
        });
        imgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010302, "", "点击按钮-激活学生模式指引弹窗-为什么要进行激活设置");
                // Passes the page address under the "load web url" parameter before forwarding;
                // the dialog is not dismissed, so it stays open behind the web screen.
                activity.getOperation().addParameter("load web url", "https://www.guardapp.example/mcs/experience_mode/activation_tips.jsp");
                activity.getOperation().forward(WebBActivity.class);
            }
        });
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1016010308, "", "点击按钮-激活学生模式指引弹窗-激活学生模式");
                // Dismisses first, so the callback runs while the dialog is already closing.
                dismiss();
                callBack.onResult(200);
            }
        });
    }

    /**
     * Receives only code 200, sent by the activate button.
     */
    public interface CallBack {

        void onResult(int code);
    }
}

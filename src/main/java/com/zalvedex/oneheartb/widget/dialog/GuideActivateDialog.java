/*
 * Shows a dimmed activation reminder whose picture and help page depend on an integer type from 1
 * to 6. onCreate binds three buttons: one that dismisses, one that dismisses and forwards to
 * GuideActivity, and one that opens a help page for the type in WebBActivity. onStart picks the
 * background drawable for the type each time the dialog starts. The context must be a
 * BaseActivity, because the constructor casts it.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.GuideActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;

public class GuideActivateDialog extends Dialog {
    private final int type;
    private final BaseActivity activity;
    private LinearLayout functionTypeLayout;
    private Button dismissButton;
    private Button activateButton;
    private Button introButton;

    public GuideActivateDialog(Context context, int type) {
        super(context, R.style.Dialog_Fullscreen_Bg_Dim2);
        // Fails with a ClassCastException when the context is not a BaseActivity.
        this.activity = (BaseActivity) context;
        this.type = type;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_activate);
        dismissButton = (Button) findViewById(R.id.btn_dismiss);
        activateButton = (Button) findViewById(R.id.btn_activate);
        introButton = (Button) findViewById(R.id.btn_introduction);
        functionTypeLayout = (LinearLayout) findViewById(R.id.ll_function_type);

        Api.notifyActionInfo(1019010110, "", "弹窗显示-弹出激活提醒");

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1019010111, "", "弹窗显示-取消");
                dismiss();
                activity.getOperation().forward(GuideActivity.class);
            }
        });

        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty for a type outside 1 to 6, and the page address is then the base
                // prefix alone.
                String name = "";
                Api.notifyActionInfo(1019010112, "", "弹窗显示-功能介绍");
                switch (type) {
                    case 1:
                        name = "hybrid/guardapp/function_intro_rules.jsp";
                        break;
                    case 2:
                        name = "hybrid/guardapp/function_intro_logs.jsp";
                        break;
                    case 3:
                        name = "hybrid/guardapp/function_intro_remind.jsp";
                        break;
                    case 4:
                        name = "hybrid/guardapp/function_intro_temp.jsp";
                        break;
                    case 5:
                        name = "hybrid/guardapp/function_intro_msg_school.jsp";
                        break;
                    // Type 6 has no help page: the click is logged, but the dialog stays open and
                    // nothing is opened.
                    case 6:
                        return;
                }
                // The dialog closes before WebBActivity is forwarded to with the address built
                // from name.
                dismiss();
                activity.getOperation().addParameter("load web url", "https://www.guardapp.example/mcs/" + name);
                activity.getOperation().forward(WebBActivity.class);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has bound functionTypeLayout; a type outside 1 to 6
        // keeps the layout's own background.
        switch (type) {
            case 1:
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate01);
                break;
            case 2:
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate02);
                break;
            case 3:
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate03);
                break;
            case 4:
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate04);
                break;
            case 5:
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate08);
                break;
            case 6:
                // Last case, so the missing break changes nothing.
                functionTypeLayout.setBackgroundResource(R.drawable.guide_activate09);

        }
    }
}

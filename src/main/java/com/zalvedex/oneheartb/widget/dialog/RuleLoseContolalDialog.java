package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

/**
 * Tells the child's phone that the rules were out of control for a while. Type 1: the guard
 * service had been stopped, so no rule was enforced until the app was opened again.
 */
public class RuleLoseContolalDialog extends Dialog {
    private final int type;

    public RuleLoseContolalDialog(Context context, int type) {
        super(context, R.style.Dialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule_lose_control);
        setCanceledOnTouchOutside(false);

        if (1 == type) {
            ((TextView) findViewById(R.id.tv_rule_lose_tip)).setText("守护服务曾被关闭，\n期间规则未能生效");
        }
        findViewById(R.id.btn_rule_lose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

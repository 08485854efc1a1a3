/*
 * Shows a reminder to log in on the parent side and reports the user's choice through a single int
 * callback. remindType picks the background image and whether the "remind me later" button
 * appears. Each button closes the dialog and then reports a code: 0 for remind later, 1 for log in
 * now, 2 for close. The back key also reports 2.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;

public class SearchBindDescDialog extends Dialog {

    private final ClickListener listener;
    private final BaseActivity activity;
    /**
     * 0 shows the remind-later button on the bind_parent05 background; any other value hides it
     * and uses bind_parent07.
     */
    private final int remindType;

    /**
     * The activity must be a BaseActivity, or the cast fails at construction.
     */
    public SearchBindDescDialog(Activity activity, int remindType, ClickListener listener) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim);
        this.activity = (BaseActivity) activity;
        this.listener = listener;
        this.remindType = remindType;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_binding_weixin);
        Api.notifyActionInfo(1008010317,"","弹窗显示--登录家长端提醒");

        Button btnRemind = (Button) findViewById(R.id.btn_remind);
        Button loginParent = (Button) findViewById(R.id.btn_login_parent);
        LinearLayout bindParent = (LinearLayout) findViewById(R.id.ll_bind_parent_tip);
        ImageButton cancleButton = (ImageButton) findViewById(R.id.ibtn_dismiss);


        if (remindType == 0){
            bindParent.setBackgroundResource(R.drawable.bind_parent05);
                btnRemind.setVisibility(View.VISIBLE);
        } else {
            bindParent.setBackgroundResource(R.drawable.bind_parent07);
                btnRemind.setVisibility(View.GONE);
        }

        btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010316,"","点击按钮--登录家长端提醒-下次继续提醒");
                // dismiss runs before the listener is called, so the listener acts after the
                // dialog has begun closing.
                dismiss();
                listener.onRemind(0);
            }
        });


        cancleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
                // The close button reports 2 without logging an event.
                listener.onRemind(2);
            }
        });

        loginParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010315,"","点击按钮--登录家长端提醒-立即登入家长端");
                dismiss();
                listener.onRemind(1);
            }
        });

    }

    /**
     * Only the back key is handled here: it reports 2 once per press, since auto-repeat events
     * have a repeat count above zero, and returns true. Other keys return whatever the base Dialog
     * returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return handled;
        }
        if (event.getRepeatCount() == 0) {
            listener.onRemind(2);
        }
        return true;
    }

    public interface ClickListener {

        /**
         * Receives 0 for remind later, 1 for log in now and 2 for close or back.
         */
        void onRemind(int i);
    }

}

/*
 * Shows a full-screen tip dialog whose confirm button and the Back key both close it and then call
 * removeAll on the application instance; the context passed in must be a BaseActivity.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class ApplicationTipDialog extends Dialog {
    private final BaseActivity activity;
    public ApplicationTipDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Bg_Dim1);
        // The cast throws ClassCastException if the dialog is built from any context that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_application_tip);
        LinearLayout llDissmiss = (LinearLayout) findViewById(R.id.btn_confirm);
        llDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MApplication.getInstance().removeAll();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back dismisses and calls removeAll, then returns false; every other key returns true
        // after the default handling above has run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            MApplication.getInstance().removeAll();
            return false;
        }
        return true;
    }
}

/*
 * Shows a sign-out notice whose only action is to end the app's activities. Both the confirm
 * button and the back key close the dialog and then call removeAll on the application instance.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class SignoutDialog extends Dialog {

    private final BaseActivity activity;

    /**
     * The context is cast to BaseActivity, so anything else fails here, although the field is not
     * used after construction.
     */
    public SignoutDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Bg_Dim1);
        activity = (BaseActivity) context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_sign_out);

        ImageButton btnConfirm = (ImageButton) findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                MApplication.getInstance().removeAll();
            }
        });

    }

    /**
     * Back closes the dialog, calls removeAll and returns false; every other key returns true, so
     * it is treated as handled and goes no further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            MApplication.getInstance().removeAll();
            return false;
        } else {
            return true;
        }
    }
}

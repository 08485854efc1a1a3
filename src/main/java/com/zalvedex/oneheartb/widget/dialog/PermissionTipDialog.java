package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.utils.L;

/**
 * Shown when no installed app could be read: tells the user the app-list permission is missing and
 * offers this app's system details page to grant it.
 */
public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tip);

        findViewById(R.id.btn_permission_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getContext().getPackageName()));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    L.e("PermissionTipDialog", e.getMessage());
                }
            }
        });
        findViewById(R.id.btn_permission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

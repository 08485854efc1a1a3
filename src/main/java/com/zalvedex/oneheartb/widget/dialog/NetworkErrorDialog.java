package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.utils.L;

/**
 * Tells the user the network is unavailable and offers the system's network settings.
 */
public class NetworkErrorDialog extends Dialog {

    public NetworkErrorDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_error);

        findViewById(R.id.btn_network_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    L.e("NetworkErrorDialog", e.getMessage());
                }
            }
        });
        findViewById(R.id.btn_network_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Screen with three buttons, each of which launches a fixed system screen, named either by an
 * explicit component or by a settings action. A device without that screen only gets a printed
 * stack trace. The lifecycle hooks from the base class are left empty.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class OppoSettingsActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_oppo_settings;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void start() {
    }

    @Override
    protected void stop() {
    }

    @OnClick({R.id.btn_open_auto_start})
    public void openAutoStart() {
        ComponentName cn;
        // Below API 23 one package and activity pair is used, and from API 23 on another is used.
        // Either may be absent on a given device, which ends in the catch below.
        if (Build.VERSION.SDK_INT < 23) {
            cn = new ComponentName("com.oppo.safe", "permission.startup.StartupAppListActivity");
        } else {
            cn = new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_open_alive})
    public void openOpenAlive() {
        ComponentName cn = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
        try {
            Intent intent = new Intent();
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_open_notification})
    public void openOpenNotification() {
        try {
            // This action string is Settings.ACTION_SETTINGS, which opens the main Settings
            // screen.
            Intent intent = new Intent("android.settings.SETTINGS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Notice shown after a temporary-time request succeeds. Its checkbox persists a
 * "not_show_apply_temp_time" preference, and its back button closes the screen. The remaining
 * lifecycle hooks are empty.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * 申请临时时间成功的提示
 */
public class AlertApplyTempSuccessActivity extends BaseActivity {
    /**
     * Assigned in initListeners, which initView calls, so it is null before the view is built.
     */
    CheckBox notShowCheckBox;

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_apply_temp_success;
    }

    @Override
    public void initView(View view) {
        L.d(TAG, "init view");
        initListeners();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    /**
     * init all the listeners
     */
    private void initListeners() {
        notShowCheckBox = findViewById(R.id.cb_not_show);
        notShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, so the preference holds the checkbox's last state.
                // Unchecking again stores false.
                PreferencesUtils.putBoolean(mContext, "not_show_apply_temp_time", isChecked);
            }
        });

        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish on the object returned by getContext(), which closes the notice.
                getContext().finish();
            }
        });
    }
}

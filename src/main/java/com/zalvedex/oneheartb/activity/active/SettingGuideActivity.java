package com.zalvedex.oneheartb.activity.active;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.util.List;

/**
 * One step of the activation setting flow: shows the SettingItemList record at the stored
 * "active_steps" position and opens the system screen that step names. Coming back from it moves
 * on to SettingsSecondActivity, which advances the counter and routes to the next step.
 */
public class SettingGuideActivity extends BaseActivity {
    private static final int REQ_CODE_SETTING_STEP = 110;

    private SettingItemRecord settingItem;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_guide;
    }

    @Override
    public void initView(View view) {
        int step = PreferencesUtils.getInt(this, "active_steps", 0);
        List<SettingItemRecord> records = SettingItemList.getData();
        if (records == null || step < 0 || step >= records.size()) {
            L.e(TAG, "no setting item for step " + step);
            finish();
            return;
        }
        settingItem = records.get(step);

        TextView stepView = (TextView) findViewById(R.id.tv_setting_step);
        TextView titleView = (TextView) findViewById(R.id.tv_setting_title);
        TextView reasonView = (TextView) findViewById(R.id.tv_setting_reason);
        TextView descView = (TextView) findViewById(R.id.tv_setting_desc);
        stepView.setText((step + 1) + "/" + records.size());
        titleView.setText(settingItem.getStep_name());
        reasonView.setText(settingItem.getSettingReason());
        descView.setText(settingItem.getStep_desc());

        findViewById(R.id.btn_go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingScreen();
            }
        });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_CODE_SETTING_STEP == requestCode) {
            goNextStep();
        }
    }

    /**
     * Opens the record's component, else its action; a step naming neither is only read, so the
     * flow moves on directly.
     */
    private void openSettingScreen() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(settingItem.getPackageName()) && !TextUtils.isEmpty(settingItem.getActivityName())) {
            intent.setComponent(new ComponentName(settingItem.getPackageName(), settingItem.getActivityName()));
        } else if (!TextUtils.isEmpty(settingItem.getAction())) {
            intent.setAction(settingItem.getAction());
        } else {
            goNextStep();
            return;
        }
        try {
            startActivityForResult(intent, REQ_CODE_SETTING_STEP);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "setting screen not found: " + e.getMessage());
            ToastUtils.show(this, "无法打开该设置页面，请手动设置");
        }
    }

    private void goNextStep() {
        getOperation().forward(SettingsSecondActivity.class);
        finish();
    }
}

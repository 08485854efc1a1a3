/*
 * Lets the user pick a temporary open period of 15, 30 or 60 minutes for a user and saves it
 * together with its end time. initView loads the user's ids and nickname and fills the header. It
 * then starts listening to the radio group, which keeps tempTimeSeconds current. The confirm
 * button builds a UserBTempTime from that value, passes it to DataUpdate and RuntimeService, and
 * closes with result code 6 once the success dialog is tapped. The return button closes the screen
 * without saving.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class ProtectionRulesScheduleSettingTempActivity extends BaseActivity {
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.update_user_tv_username)
    TextView updateUserTvUsername;
    @Bind(R.id.update_user_iv_usericon)
    ImageView updateUserTvUsericon;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;

    @Bind(R.id.title)
    ImageView bgView;

    private String userId;
    private String weProtectUserId;
    private String weProtectUserType;
    private String userNickname;
    /**
     * Chosen period in seconds. setupTempTimeListener sets it to 900 before any choice is made, so
     * confirming without touching the group saves 15 minutes.
     */
    private int tempTimeSeconds;
    @Bind(R.id.rd_tmp_time_group)
    RadioGroup rdTmpTimeGroup;

    @Override
    protected void start() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_temp;
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void stop() {
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.bg_time_rules2);
        // Must run before the name is shown, because it is what sets userNickname.
        loadUserData();
        updateUserTvUsername.setText(userNickname);
        updateUserTvUsericon.setImageResource(R.drawable.user_b_new);
        setupTempTimeListener();
    }

    private void setupTempTimeListener() {
        // The default matches the first option, so a value exists even when no radio is checked;
        // the listener only replaces it when the checked button changes.
        tempTimeSeconds = 15 * 60;
        rdTmpTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than these three leave the current value unchanged.
                switch (checkedId) {
                    case R.id.tmp_15:
                        tempTimeSeconds = 15 * 60;
                        break;
                    case R.id.tmp_30:
                        tempTimeSeconds = 30 * 60;
                        break;
                    case R.id.tmp_60:
                        tempTimeSeconds = 60 * 60;
                        break;
                }
            }
        });
    }

    private void loadUserData() {
        // Any exception while reading the admin or the forwarded parameters, such as a null admin,
        // switches to the values last written to preferences.
        try {
            Admin admin = MApplication.getInstance().getAdmin();
            userId = (String) getOperation().getParameters("userId");
            weProtectUserId = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
            userNickname = (String) getOperation().getParameters("nikename");

            // Storing the ids here lets a later run read them from preferences when the parameters
            // are missing.
            PreferencesUtils.putString(getContext(), "weProtectUserId", weProtectUserId);
            PreferencesUtils.putString(getContext(), "userId", userId);
            PreferencesUtils.putString(getContext(), "weProtectUserType", weProtectUserType);
        } catch (Exception e) {
            userId = PreferencesUtils.getString(getContext(), "userId");
            weProtectUserId = PreferencesUtils.getString(getContext(), "weProtectUserId");
            weProtectUserType = PreferencesUtils.getString(getContext(), "weProtectUserType");
            userNickname = PreferencesUtils.getString(getContext(), "nikename");
        }
    }

    @OnClick({R.id.bt_return, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_return:
                getContext().finish();
                break;
            case R.id.btn_confirm:
                saveTempTime();
                break;
        }
    }

    private void saveTempTime() {
        // The value is 0 only if setupTempTimeListener has not run, because that method sets 900
        // first.
        if (tempTimeSeconds == 0) {
            showSingleBtnDialog("请选择时间");
            return;
        }

        UserBTempTime bTempTime = new UserBTempTime();
        bTempTime.setUserId(userId);
        bTempTime.setTempTime(tempTimeSeconds);
        // End time is now plus the period in milliseconds; picking 30 gives 1800 * 1000 =
        // 1,800,000 ms after the current time.
        long endDateMillis = System.currentTimeMillis() + bTempTime.getTempTime() * 1000;
        bTempTime.setEndDateMillis(endDateMillis);
        L.d("tempTime", "save bTempTime : " + bTempTime);

        DataUpdate.setUserBTempTime(mContext, bTempTime);
        // The same seconds and end time also go straight to RuntimeService, alongside the record
        // passed to DataUpdate.
        RuntimeService.setCurrentFreeSeconds(tempTimeSeconds, endDateMillis);
        showSingleBtnDialog("添加临时开放时间成功",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        // Result code 6 is set only after the user taps the success dialog, just
                        // before the screen finishes.
                        setResult(6);
                        getContext().finish();
                    }
                });
    }

}

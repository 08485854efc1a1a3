/*
 * Lets the user pick a start and an end time for one day with two 24-hour pickers, and returns
 * them as a single time range. The type comes from the parameter the type to set time. Type "0" is
 * returned as sleep_time with result code 1, type "2" as school_time with result code 11, and any
 * other type returns nothing. The pickers' change listeners write startTime and endTime as HHmm
 * strings, which confirm then reads. Replies with code 2 or 22 that reach onActivityResult are
 * passed up when they match the type, and every reply closes the screen.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.utils.DrawableConstants;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.TimePickerUtils;
import com.nostra13.universalimageloader.utils.L;

public class ProtectionRulesScheduleSettingSleepingActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.img_week)
    ImageView weekImage;
    @Bind(R.id.timepicker_left)
    TimePicker leftTimePicker;
    @Bind(R.id.timepicker_right)
    TimePicker rightTimePicker;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.tv_start_time)
    TextView tv_StartTime;
    @Bind(R.id.tv_end_time)
    TextView tv_EndTime;
    private String nickname;
    private String deviceName;
    private String userId, weProtectUserId, weProtectUserType;
    /**
     * Read once in loadParameters; it decides both the type stamped on the result and the result
     * code.
     */
    private String timeType;

    private TimeList resultTime;

    /**
     * Stays "0000" until the start picker changes, so confirming without touching it returns
     * 00:00.
     */
    private String startTime = "0000";

    /**
     * Has the same "0000" default for the end time.
     */
    private String endTime = "0000";
    private int groupPosition;

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_sleeping;
    }

    @Override
    protected void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void initView(View view) {
        loadParameters();
        bgView.setImageResource(R.drawable.bg_time_rules2);
        initTimePickers();
        // loadParameters must run first, so groupPosition is set before the weekday image is
        // chosen.
        weekImage.setImageResource(DrawableConstants.WEEKENDS[groupPosition]);
    }

    @Override
    public void resume() {

    }

    @OnClick({R.id.bt_return, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_return:
                // Return finishes without setting any result.
                getContext().finish();
                break;
            case R.id.btn_confirm:
                saveAndFinish();
                break;
        }
    }

    /**
     * 格式化整数为两位数的字符串
     */
    private String formatTwoDigits(int i) {
        String currentTime;
        // Pads single digits, so 7 becomes "07" and 45 stays "45".
        if (i < 10) {
            currentTime = "0" + i;
        } else {
            currentTime = "" + i;
        }
        return currentTime;
    }

    /**
     * 初始化{@link TimePicker}视图。
     */
    private void initTimePickers() {
        String[] nums = TimePickerUtils.MINUTES;
        int color = getResources().getColor(R.color.text_yellow);
        leftTimePicker.setIs24HourView(true);
        rightTimePicker.setIs24HourView(true);
        // The listeners are registered only after these initial 00:00 values are set, so setting
        // them does not fire the listeners or change the labels.
        leftTimePicker.setCurrentHour(0);
        leftTimePicker.setCurrentMinute(0);
        rightTimePicker.setCurrentMinute(0);
        rightTimePicker.setCurrentHour(0);

	    /* 取消系统键盘弹起 */
        leftTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rightTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	    // 设置分钟选择器的显示值
        TimePickerUtils.setNumberPickerMinutesSize(this, leftTimePicker, nums, 40);
        TimePickerUtils.setNumberPickerMinutesSize(this, rightTimePicker, nums, 40);

	    /* 设置分隔线的颜色值 */
        TimePickerUtils.setTimePickerDividerColor(leftTimePicker, color);
        TimePickerUtils.setTimePickerDividerColor(rightTimePicker, color);


        leftTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String hour = formatTwoDigits(hourOfDay);
                // The picker minute is a step index. Hour 21 with step 3 gives 3*15 = 45, so
                // startTime becomes "2145" and the label shows 21:45.
                String min = formatTwoDigits(minute * 15);
                startTime = hour + min;
                String stime = hour + ":" + min;
                tv_StartTime.setText(getResources().getString(R.string.tp_start_text) + stime);
            }
        });

        rightTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String hour = formatTwoDigits(hourOfDay);
                String min = formatTwoDigits(minute * 15);
                // Uses the same conversion for the end time. An end earlier than the start, such
                // as 2300 to 0700, is kept as entered.
                endTime = hour + min;
                String etime = hour + ":" + min;
                tv_EndTime.setText(getResources().getString(R.string.tp_end_text) + etime);
            }
        });
    }

    private void loadParameters() {
        try {
            Admin admin = MApplication.getInstance().getAdmin();
            // Parameters are read in order. The first one that throws jumps to the catch, which
            // restores only the values kept in preferences.
            timeType = (String) getOperation().getParameters("the type to set time");
            userId = (String) getOperation().getParameters("userId");
            groupPosition = (Integer) getOperation().getParameters("groupPosition");
            weProtectUserId = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
            nickname = (String) getOperation().getParameters("nikename");
            deviceName = (String) getOperation().getParameters("deviceName");
            // Only the ids and the user type are saved here. The nickname and deviceName that the
            // catch reads back are written by ProtectionRulesScheduleSettingLimitaActivity.
            PreferencesUtils.putString(getContext(), "weProtectUserId", weProtectUserId);
            PreferencesUtils.putString(getContext(), "userId", userId);
            PreferencesUtils.putString(getContext(), "weProtectUserType", weProtectUserType);
        } catch (Exception e) {
            userId = PreferencesUtils.getString(getContext(), "userId");
            weProtectUserId = PreferencesUtils.getString(getContext(), "weProtectUserId");
            weProtectUserType = PreferencesUtils.getString(getContext(), "weProtectUserType");
            nickname = PreferencesUtils.getString(getContext(), "nikename");
            deviceName = PreferencesUtils.getString(getContext(), "deviceName");
        }
    }

    private void saveAndFinish() {
        // Restores the defaults if a time was emptied; the listeners themselves always write four
        // digits.
        if (StringUtils.isEmpty(startTime)) {
            startTime = "0000";
        }
        if (StringUtils.isEmpty(endTime)) {
            endTime = "0000";
        }
        resultTime = new TimeList();
        // Any other type leaves the result's type unset.
        if ("0".equals(timeType)) {
            resultTime.setType("0");
        } else if ("2".equals(timeType)) {
            resultTime.setType("2");
        }
        resultTime.setStartTime(startTime);
        resultTime.setEndTime(endTime);
        // The day is one-based, so groupPosition 6 gives "7".
        resultTime.setDay(String.valueOf(groupPosition + 1));
        sendResult();
        getContext().finish();
    }

    private void sendResult() {
        Intent intent = new Intent();
        int resultCode = 0;
        if ("0".equals(timeType)) {
            resultCode = 1;
            intent.putExtra("sleep_time", (Parcelable) resultTime);
        } else if ("2".equals(timeType)) {
            resultCode = 11;
            intent.putExtra("school_time", (Parcelable) resultTime);
        } else {
            // Returns without calling setResult, so nothing is sent back for an unknown type.
            return;
        }
        setResult(resultCode, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If timeType was lost, it is read from preferences under the same key as the navigation
        // parameter.
        if (timeType == null) {
            timeType = PreferencesUtils.getString(mContext, "the type to set time");
        }
        // Code 2 belongs to the sleep type and 22 to the school type. A code that does not match
        // the current type closes the screen without passing the data on.
        if (resultCode == 2) {
            if (!"0".equals(timeType)) {
                L.d(TAG, "not match");
                finish();
                return;
            }
            setResult(2, data);
        } else if (resultCode == 22) {
            if (!"2".equals(timeType)) {
                L.d(TAG, "not match");
                finish();
                return;
            }
            setResult(22, data);
        }
        // Every reply, whether it matches or not, ends this screen.
        finish();
    }

    @Override
    protected void stop() {

    }
}

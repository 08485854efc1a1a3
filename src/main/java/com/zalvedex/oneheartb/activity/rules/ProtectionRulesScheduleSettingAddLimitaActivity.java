/*
 * Lets the user pick a start and end time for one weekday and hands that range back to the calling
 * screen. initView first loads userId, groupPosition and related values from the operation
 * parameters, or from preferences if that fails. It then sets up 24-hour pickers whose listeners
 * keep startTime and endTime as four-digit HHMM strings. On confirm, submitTimeRule rejects a
 * range whose start is not before its end. Otherwise it builds a TimeList of type "1" for day
 * groupPosition + 1, returns it as the activity result with code 4 and closes the screen.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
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
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.TimePickerUtils;

public class ProtectionRulesScheduleSettingAddLimitaActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.img_week)
    ImageView weekImage;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.timepicker_left)
    TimePicker leftTimePicker;
    @Bind(R.id.timepicker_right)
    TimePicker rightTimePicker;
    @Bind(R.id.tv_start_time)
    TextView tv_StartTime;
    @Bind(R.id.tv_end_time)
    TextView tv_EndTime;
    @Bind(R.id.title)
    ImageView bgView;

    /**
     * Zero-based weekday index from the caller; it picks the image from DrawableConstants.WEEKENDS
     * and becomes the one-based day sent back.
     */
    private int groupPosition;
    private TimeList timeList;
    private String userId;
    private String weProtectUserId;
    private String weProtectUserType;
    private String nickname;
    private String deviceName;

    /**
     * Both start at "0000" to match the pickers' initial 00:00, so confirming without touching
     * either picker gives an equal range, which submitTimeRule rejects.
     */
    private String startTime = "0000";
    private String endTime = "0000";

    /**
     * Pads single digits so every part has two characters: 5 gives "05", while 45 stays "45".
     */
    private String formatTwoDigits(int x) {
        return "" + ((x < 10) ? ("0" + x) : x);
    }

    private void initTimePickers() {

        String minutes[] = TimePickerUtils.MINUTES;
        int color = getResources().getColor(R.color.text_yellow);

        leftTimePicker.setIs24HourView(true);
        rightTimePicker.setIs24HourView(true);
        leftTimePicker.setCurrentHour(0);
        leftTimePicker.setCurrentMinute(0);
        rightTimePicker.setCurrentMinute(0);
        rightTimePicker.setCurrentHour(0);
        // Blocking descendant focus stops the pickers' inner number fields from taking focus.
        leftTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        rightTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        TimePickerUtils.setNumberPickerMinutesSize(this, leftTimePicker, minutes, 40);
        TimePickerUtils.setNumberPickerMinutesSize(this, rightTimePicker, minutes, 40);
        TimePickerUtils.setTimePickerDividerColor(leftTimePicker, color);
        TimePickerUtils.setTimePickerDividerColor(rightTimePicker, color);

        leftTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // the minute picker steps in quarters of an hour
                String strhourOfDay = formatTwoDigits(hourOfDay);
                // Example: hour 9 with picker index 2 gives "09" and "30", so startTime becomes
                // "0930" and the label shows 09:30.
                String strminute = formatTwoDigits(minute * 15);
                startTime = strhourOfDay + strminute;
                strhourOfDay = strhourOfDay + ":" + strminute;
                tv_StartTime.setText(getResources().getString(R.string.tp_start_text) + strhourOfDay);
            }
        });

        rightTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String strhourOfDay = formatTwoDigits(hourOfDay);
                String strminute = formatTwoDigits(minute * 15);
                endTime = strhourOfDay + strminute;
                strhourOfDay = strhourOfDay + ":" + strminute;
                tv_EndTime.setText(getResources().getString(R.string.tp_end_text) + strhourOfDay);
            }
        });
    }

    private void loadParameters() {
        // Any exception in this block switches to the stored values below, for example when a
        // missing groupPosition fails to unbox; the three preference writes run only when every
        // earlier step succeeded.
        try {
            Admin admin = MApplication.getInstance().getAdmin();
            userId = (String) getOperation().getParameters("userId");
            groupPosition = (Integer) getOperation().getParameters("groupPosition");
            weProtectUserId = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
            nickname = (String) getOperation().getParameters("nikename");
            deviceName= (String) getOperation().getParameters("deviceName");
            PreferencesUtils.putString(getContext(), "weProtectUserId", weProtectUserId);
            PreferencesUtils.putString(getContext(), "userId", userId);
            PreferencesUtils.putString(getContext(), "weProtectUserType", weProtectUserType);
        } catch (Exception e) {
            // groupPosition is not restored on this path and keeps its default of 0, so the first
            // weekday is used.
            userId = PreferencesUtils.getString(getContext(), "userId");
            weProtectUserId = PreferencesUtils.getString(getContext(), "weProtectUserId");
            weProtectUserType = PreferencesUtils.getString(getContext(), "weProtectUserType");
            nickname = PreferencesUtils.getString(getContext(), "nikename");
            deviceName=PreferencesUtils.getString(getContext(), "deviceName");
        }
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_sleeping;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {
         // Parameters must load before the weekday image is set, because groupPosition selects the
         // array entry and must lie within WEEKENDS' bounds.
         loadParameters();
        bgView.setImageResource(R.drawable.bg_time_rules2);
        initTimePickers();
        weekImage.setImageResource(DrawableConstants.WEEKENDS[groupPosition]);
    }

    @Override
    public void resume() {

    }

    @OnClick({R.id.btn_confirm, R.id.bt_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitTimeRule();
                break;
            case R.id.bt_return:
                finish();
                break;
        }
    }

    private void submitTimeRule() {
        if (StringUtils.isEmpty(startTime)) {
            startTime = "0000";
        }

        if (StringUtils.isEmpty(endTime)) {
            endTime = "0000";
        }
        L.d("----starttime------", startTime);
        L.d("----endttime------", endTime);
        // Fixed-width HHMM strings compare in the same order as the times they encode. "0800"
        // against "0930" is negative and accepted, while "0930" against "0800", or any equal pair,
        // is rejected. A range that wraps past midnight, such as 2200 to 0600, is therefore
        // refused.
        if (startTime.compareTo(endTime) >= 0) {

            showSingleBtnDialogYellow("起始时间不能等于或大于终止时间");
            return;
        }
        timeList = new TimeList();
        timeList = new TimeList();
        timeList.setType("1");
        timeList.setStartTime(startTime);
        timeList.setEndTime(endTime);
        // Example: groupPosition 0 is sent as day "1".
        timeList.setDay((groupPosition + 1)+"");
        L.d("eeeeeeee", timeList.toString());
        // The result is set before the activity finishes so that the caller receives it.
        returnResult();
        getContext().finish();
    }

    private void returnResult() {
        Intent data = new Intent();
        // TimeList travels as a Parcelable, with groupPosition sent again beside it as a one-based
        // string under result code 4.
        data.putExtra("limita_time", (Parcelable) timeList);
        data.putExtra("groupPosition", (groupPosition + 1) + "");
        setResult(4, data);
    }
    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

}

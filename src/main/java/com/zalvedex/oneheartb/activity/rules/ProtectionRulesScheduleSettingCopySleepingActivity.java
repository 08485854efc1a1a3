/*
 * Lets the user copy one time range, the sleep range or the school range depending on type, to
 * other weekdays and hands the resulting list back to the calling screen. initView first calls
 * loadSettings to pull the type, day index, range and user ids from the launching operation. It
 * then shows the range, pre-checks the current day and records each checkbox change in
 * selectedDays as an index string. Pressing confirm turns every selected index into a TimeList,
 * sets it as the result through returnResult and finishes. The return button and the back key
 * finish without a result.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.utils.DrawableConstants;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProtectionRulesScheduleSettingCopySleepingActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.cb_sunday)
    CheckBox cbSunday;
    @Bind(R.id.cb_saturday)
    CheckBox cbSaturday;
    @Bind(R.id.cb_friday)
    CheckBox cbFriday;
    @Bind(R.id.cb_thursday)
    CheckBox cbThursday;
    @Bind(R.id.cb_wednesday)
    CheckBox cbWednesday;
    @Bind(R.id.cb_tuesday)
    CheckBox cbTuesday;
    @Bind(R.id.cb_monday)
    CheckBox cbMonday;
    @Bind(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @Bind(R.id.title)
    ImageView bgView;

    @Bind(R.id.img_week)
    ImageView weekImage;
    /**
     * Filled only by submitSchedule; being an ArrayList is what lets returnResult pass it as a
     * Parcelable list.
     */
    private List<TimeList> timeLists = new ArrayList<>();
    /**
     * Checkbox indices as strings, "0" for Monday up to "6" for Sunday, kept in the order the
     * boxes were checked.
     */
    private List<String> selectedDays = new ArrayList<>();
    private Map<String, String> dayNames = new LinkedHashMap<>();

    private String nickname;
    private String deviceName;
    private String userId;
    private String type;
    private String protectUserType;
    private String protectUserId;
    private Application application;
    private List<CheckBox> weekBoxes;

    private String sleepStartTime;
    private String sleepEndTime;
    private String startTimeText;
    private String endTimeText;
    private int startTimeFlag;
    private int endTimeFlag;
    private int groupPosition;

    Map<String, String> values = new HashMap<>();

    List<String> names = new ArrayList<>();

    String label = null;


    /**
     * Only the return and confirm ids act here; the checkbox ids are listed but fall through the
     * switch.
     */
    @OnClick({R.id.bt_return, R.id.cb_sunday, R.id.cb_saturday, R.id.cb_friday, R.id.cb_thursday, R.id.cb_wednesday, R.id.cb_tuesday
            , R.id.cb_monday, R.id.btn_confirm})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.bt_return:
                getContext().finish();
                break;

            case R.id.btn_confirm:
                submitSchedule();
                break;
        }
    }

    /**
     * Any exception while reading the operation's parameters, such as a missing value or a failed
     * cast, switches to the preferences. That path restores only the user ids, nickname and device
     * name, so type, groupPosition and both sleep times keep their field defaults.
     */
    private void loadSettings() {

        // This order fixes the index of each box: 0 is Monday and 6 is Sunday, matching
        // groupPosition and the tags set in initView.
        weekBoxes = Arrays.asList(cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday, cbSunday);

        try {
            Admin admin = MApplication.getInstance().getAdmin();
            type = (String) getOperation().getParameters("the type to set time");
            userId = (String) getOperation().getParameters("userId");

            // Unboxing the parameter throws if it is absent or not an Integer, which also sends
            // control to the fallback.
            groupPosition = (int) getOperation().getParameters("groupPosition");
            protectUserId = admin.getWeProtectUserId();
            protectUserType = admin.getWeProtectUserType();
            nickname = (String) getOperation().getParameters("nikename");
            deviceName = (String) getOperation().getParameters("deviceName");
            sleepStartTime = (String) getOperation().getParameters("sleepStartTmine");
            sleepEndTime = (String) getOperation().getParameters("sleepEndTmine");

            // The ids are saved only when every parameter was read, so a later fallback can read
            // them back.
            PreferencesUtils.putString(getContext(), "weProtectUserId", protectUserId);
            PreferencesUtils.putString(getContext(), "userId", userId);
            PreferencesUtils.putString(getContext(), "weProtectUserType", protectUserType);
        } catch (Exception e) {
            userId = PreferencesUtils.getString(getContext(), "userId");
            protectUserId = PreferencesUtils.getString(getContext(), "weProtectUserId");
            protectUserType = PreferencesUtils.getString(getContext(), "weProtectUserType");
            nickname = PreferencesUtils.getString(getContext(), "nikename");
            deviceName = PreferencesUtils.getString(getContext(), "deviceName");
        }
    }

    /**
     * Builds a TimeList with the current time range for each selected day,
     * returns them to the caller and closes the screen.
     */
    private void submitSchedule() {

        if (!ListUtils.isEmpty(selectedDays)) {
            // Example: with selectedDays ["3", "0"], two TimeLists are added with days "4" and
            // "1". Both carry the same type, start time and end time.
            for (int i = 0; i < selectedDays.size(); i++) {
                TimeList timeList = new TimeList();
                timeList.setType(type);
                timeList.setStartTime(sleepStartTime);
                timeList.setEndTime(sleepEndTime);
                // The stored day is the checkbox index plus one.
                L.d("PPPPP", String.valueOf(Integer.parseInt(selectedDays.get(i)) + 1));
                timeList.setDay(String.valueOf(Integer.parseInt(selectedDays.get(i)) + 1));
                timeLists.add(timeList);
                L.d("ooooo", timeLists.toString());
            }
        }
        // Runs even when no day is selected, in which case an empty list is returned.
        returnResult();
        getContext().finish();
    }

    private void returnResult() {

        int requestCode = 0;
        Intent intent = new Intent();

        // Type "0" returns code 2 under sleep_time_list and type "2" returns code 22 under
        // school_time_list. Any other type sets no result, though submitSchedule still finishes
        // the screen.
        if ("0".equals(type)) {
            requestCode = 2;
            intent.putParcelableArrayListExtra("sleep_time_list", (ArrayList<? extends Parcelable>) timeLists);
        } else if ("2".equals(type)) {
            requestCode = 22;
            intent.putParcelableArrayListExtra("school_time_list", (ArrayList<? extends Parcelable>) timeLists);
        } else {
            return;
        }

        // The local requestCode is used as the result code the caller receives.
        setResult(requestCode, intent);
    }


    @Override
    public void initView(View rootView) {
        application = getApplication();
        loadSettings();

        bgView.setImageResource(R.drawable.bg_time_rules2);
        // groupPosition must be a valid index both into this drawable array and into the
        // seven-entry weekBoxes.
        weekImage.setImageResource(DrawableConstants.WEEKENDS[groupPosition]);

        startTimeFlag = TimeUtils.getTimeFlag(sleepStartTime);
        // Both ternary branches are empty, so a four-digit value such as "2230" becomes "22:30". A
        // shorter or null value throws here.
        startTimeText = (startTimeFlag == 1 ? "" : "") + sleepStartTime.substring(0, 2) +
                ":" + sleepStartTime.substring(2, 4);
        L.d("cccccc", startTimeText);

        endTimeFlag = TimeUtils.getTimeFlag(sleepEndTime);
        endTimeText = (endTimeFlag == 1 ? "" : "") + sleepEndTime.substring(0, 2) +
                ":" + sleepEndTime.substring(2, 4);
        L.d("cccccc", sleepEndTime.substring(0, 1));

        tvSleepTime.setText(startTimeText + " ~ " + endTimeText);

        /*Pre-check the day of the current group.*/
        weekBoxes.get(groupPosition).setChecked(true);
        // Added by hand because the check above happens before any listener is attached, so it
        // fires none.
        selectedDays.add(String.valueOf(groupPosition));
        L.d("ccccc", selectedDays.toString());

        /*Check boxes listener*/
        for (int i = 0; i < weekBoxes.size(); i++) {
            // The tag stores the box's index, which the listener reads back instead of capturing
            // the loop variable.
            weekBoxes.get(i).setTag(i);
            weekBoxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = (int) buttonView.getTag();
                    if (isChecked) {
                        selectedDays.add(String.valueOf(pos));
                        L.d("iiiii", selectedDays.toString());
                    } else {
                        // Passing a String selects remove(Object), which deletes that value rather
                        // than the element at position pos.
                        selectedDays.remove(String.valueOf(pos));
                        L.d("ddddd", selectedDays.toString());
                    }
                }

            });
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_copy_sleeping;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下“返回键”时关闭页面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // No setResult has been called on this path, so the caller receives the activity's
            // default cancelled result.
            getContext().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }


}

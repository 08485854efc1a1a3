/*
 * Lets the user copy a list of time ranges from one weekday to any set of weekdays and returns the
 * copies to the calling screen. initView loads the incoming arguments, shows the source day's
 * image and its ranges as text, pre-checks the source day and then tracks check-box changes in
 * selectedDays. Pressing confirm runs submitRules, which pairs every range with every selected day
 * in copiedTimeList. returnResult then hands that list back with result code 5, and the activity
 * finishes. The return button and the back key finish without setting a result here.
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

/**
 * 子路由：复制 - 选择不同天
 */
public class ProtectionRulesScheduleSettingCopyLimitActivity extends BaseActivity {

    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.img_week)
    ImageView weekImage;
    @Bind(R.id.cb_monday)
    CheckBox cbMonday;
    @Bind(R.id.cb_tuesday)
    CheckBox cbTuesday;
    @Bind(R.id.cb_wednesday)
    CheckBox cbWednesday;
    @Bind(R.id.cb_thursday)
    CheckBox cbThursday;
    @Bind(R.id.cb_friday)
    CheckBox cbFriday;
    @Bind(R.id.cb_saturday)
    CheckBox cbSaturday;
    @Bind(R.id.cb_sunday)
    CheckBox cbSunday;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.tv_sleep_time)
    TextView tvSleepTime;

    private String userId;
    private String nickname;
    private String deviceName;

    private int groupPosition;

    private Application application;

    private String weProtectUserId ;
    private String weProtectUserType ;

    /**
     * Holds the seven boxes from Monday to Sunday in that order, so a box's index equals the
     * zero-based day number used in selectedDays and groupPosition.
     */
    private List<CheckBox> dayCheckBoxes;

    private List<TimeList> limitTimeList = new ArrayList<TimeList>();
    private List<TimeList> copiedTimeList = new ArrayList<TimeList>();
    /**
     * Zero-based day indexes stored as strings, for example "0" for Monday; submitRules adds one
     * when it writes the day.
     */
    private List<String> selectedDays = new ArrayList<String>();

    private Map<String, String> valueMap = new LinkedHashMap<String, String>();

    private String startTime;
    private String endTime;
    private String startTimeText;
    private String endTimeText;

    private int startTimeFlag ;
    private int endTimeFlag ;

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_copy_limit;
    }

    /**
     * loadArguments must run before anything reads groupPosition, limitTimeList or dayCheckBoxes,
     * because it fills all three.
     */
    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.bg_time_rules2);

        application = (Application) getApplication();
        loadArguments();

        weekImage.setImageResource(DrawableConstants.WEEKENDS_SHORT[groupPosition]);

        refreshTimeText();
        // The source day is checked before any listener is attached, so no callback fires and the
        // day is added to selectedDays by hand. Attaching the listeners first would add it twice.
        dayCheckBoxes.get(groupPosition).setChecked(true);
        selectedDays.add(String.valueOf(groupPosition));
        L.d("ccccc",selectedDays.toString());
        for (int i = 0; i < dayCheckBoxes.size(); i++) {
            // The tag carries the box's index, so the listener can map any box back to its day.
            dayCheckBoxes.get(i).setTag(i);
            dayCheckBoxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (int) buttonView.getTag();
                    if (isChecked) {
                        selectedDays.add(String.valueOf(position));
                        L.d("iiiii",selectedDays.toString());
                    }else {
                        // Passing a String removes by value, not by position, and takes out the
                        // first matching entry.
                        selectedDays.remove(String.valueOf(position));
                        L.d("ddddd",selectedDays.toString());
                    }
                }
            });
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.bt_return, R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday,
            R.id.cb_thursday, R.id.cb_friday, R.id.cb_saturday,
            R.id.cb_sunday, R.id.btn_confirm})
    public void click(View v) {
        // The check boxes also arrive here but match no case; only the return and confirm buttons
        // act.
        switch (v.getId()) {
            case R.id.bt_return:
                getContext().finish();
                break;
            case R.id.btn_confirm:
                submitRules();
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    // 刷新时间
    private void refreshTimeText() {
        // Builds one line per range. For example, start 0830 and end 1200 give "08:30 ~ 12:00".
        // Each time needs at least four characters, or substring throws.
        String string = "";
        for (TimeList data2 : limitTimeList) {
            startTime = data2.getStartTime();
            endTime = data2.getEndTime();

            startTimeFlag = TimeUtils.getTimeFlag(startTime);
            startTimeText = "";
            startTimeText += startTime.substring(0, 2) + ":" + startTime.substring(2, 4);
            L.d("cccccc",startTimeText);

            endTimeFlag = TimeUtils.getTimeFlag(endTime);
            endTimeText = "";
            endTimeText += endTime.substring(0, 2) + ":" + endTime.substring(2, 4);
            L.d("cccccc",endTime.substring(0,1));

            string = string + startTimeText + " ~ " + endTimeText + "\n";
        }

        // 去掉末尾的换行
        String s22 = string.isEmpty() ? string : string.substring(0, string.length() - 1);
        tvSleepTime.setText(s22);
    }

    private void loadArguments() {

        // The list is built before the try block, so it exists even if argument loading fails.
        dayCheckBoxes = Arrays.asList(cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday, cbSunday);

        // Any exception here, such as a missing groupPosition failing to unbox, switches to values
        // saved in preferences. In that case groupPosition stays 0, so Monday is pre-checked, and
        // limitTimeList keeps its earlier value.
        try {
            Admin admin = MApplication.getInstance().getAdmin();
            userId = (String) getOperation().getParameters("userId");
            groupPosition = (Integer) getOperation().getParameters("groupPosition");

            weProtectUserId  = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
            nickname = (String) getOperation().getParameters("nikename");
            deviceName = (String) getOperation().getParameters("deviceName");
            limitTimeList = (List<TimeList>) getOperation().getParameters("limita_time_list");

            // The three identifiers are saved so that the fallback branch can read them on a later
            // launch.
            PreferencesUtils.putString(getContext(), "weProtectUserId", weProtectUserId);
            PreferencesUtils.putString(getContext(), "userId", userId);
            PreferencesUtils.putString(getContext(), "weProtectUserType", weProtectUserType);

        } catch (Exception e) {
            userId = PreferencesUtils.getString(getContext(), "userId");
            weProtectUserId  = PreferencesUtils.getString(getContext(), "weProtectUserId");
            weProtectUserType = PreferencesUtils.getString(getContext(), "weProtectUserType");

            nickname = PreferencesUtils.getString(getContext(), "nikename");
            deviceName = PreferencesUtils.getString(getContext(), "deviceName");
        }
    }

    private void submitRules() {
        // 把时间段复制到勾选的每一天
        if (!ListUtils.isEmpty(selectedDays)) {
            if (!ListUtils.isEmpty(limitTimeList)) {
                // The outer loop runs over ranges and the inner loop over days. With two ranges
                // and days "0" and "2", four items come out in this order: range1 day 1, range1
                // day 3, range2 day 1, range2 day 3.
                for (TimeList time : limitTimeList) {
                    for (int i = 0; i < selectedDays.size(); i++) {
                        TimeList copiedItem = new TimeList();
                        copiedItem.setType("1");
                        copiedItem.setStartTime(time.getStartTime());
                        copiedItem.setEndTime(time.getEndTime());
                        L.d("PPPPP",String.valueOf(Integer.parseInt(selectedDays.get(i)) + 1));
                        copiedItem.setDay(String.valueOf(Integer.parseInt(selectedDays.get(i)) + 1));
                        copiedTimeList.add(copiedItem);
                        L.d("ooooo",copiedTimeList.toString());
                    }
                }
            }
        }
        // A result is returned even when no day or no range exists; the list is then empty.
        returnResult();
        getContext().finish();
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The copies go back under the same key the ranges arrived with, written as a parcelable
        // list.
        intent.putParcelableArrayListExtra("limita_time_list", (ArrayList<? extends Parcelable>)copiedTimeList);
        setResult(5, intent);
    }

    Map<String, String> stringMap = new HashMap<>();
    List<String> stringList = new ArrayList<>();
    String placeholder = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly and still passes the event on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getContext().finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

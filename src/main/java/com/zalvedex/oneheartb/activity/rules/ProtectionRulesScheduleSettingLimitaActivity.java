/*
 * Shows one day's list of limit time ranges, lets the user delete entries or add them through a
 * separate add screen, and hands the edited list back to the caller. initView reads the day index,
 * nickname, device name and incoming list from the navigation parameters. It drops entries whose
 * type is "0", stamps the rest with the day number and shows them through a list adapter. A new
 * range arrives in onActivityResult with result code 4, and a list copied to other days arrives
 * with code 5 and is passed straight up. Leaving returns the list with result code 3, or after
 * edits first offers the copy dialog.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.adapter.CommonAdapter;
import com.zalvedex.oneheartb.adapter.ViewHolder;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.utils.DrawableConstants;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

public class ProtectionRulesScheduleSettingLimitaActivity extends BaseActivity {
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.update_user_iv_usericon)
    ImageView updateUserTvUsericon;
    @Bind(R.id.update_user_tv_username)
    TextView updateUserTvUsername;
    @Bind(R.id.img_week)
    ImageView weekImage;
    @Bind(R.id.list_limita)
    ListView listLimita;

    /**
     * Replaced in loadParameters by the list passed in under limita_time_list. After filtering,
     * its items are added to editableTimes, which is the list actually shown, edited and returned.
     */
    List<TimeList> limitaTimes = new ArrayList<>();
    /**
     * Holds the latest range returned by the add screen, which is then appended to editableTimes.
     */
    TimeList pickedTime = new TimeList();
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.ibt_add)
    View ibtAdd;
    private String nickname;
    private String deviceName;
    private String userId;
    private int groupPosition;
    private CommonAdapter adapter;

    private List<TimeList> editableTimes = new ArrayList<>();
    /**
     * Set by any delete or add. Together with a non-empty list, it decides whether leaving shows
     * the save dialog or returns at once.
     */
    private boolean dataChanged = false;
    private LinkedHashMap<String, String> dayNames;
    private int weProtectUserId;

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules_schedule_setting_limita;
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
        bgView.setImageResource(R.drawable.bg_time_rules2);
        loadParameters();
        updateUserTvUsername.setText(nickname);
        updateUserTvUsericon.setImageResource(R.drawable.user_b_new);
        // groupPosition is the zero-based day index that picks the weekday image; an index outside
        // the array throws ArrayIndexOutOfBoundsException.
        weekImage.setImageResource(DrawableConstants.WEEKENDS[groupPosition]);

        if (!ListUtils.isEmpty(limitaTimes)) {
            for (int i = 0; i < limitaTimes.size(); i++) {
                if (limitaTimes.get(i).getType().equals("0")) {
                    limitaTimes.remove(i);
                    // Stepping i back after a removal stops the next element, which has shifted
                    // into slot i, from being skipped. For example, with types [0,0,1] both
                    // leading entries are removed.
                    i--;
                }
            }
            editableTimes.addAll(limitaTimes);
            for (int i = 0; i < editableTimes.size(); i++) {
                // The day is stored one-based as a string, so groupPosition 0 becomes "1".
                editableTimes.get(i).setDay(String.valueOf(groupPosition + 1));
            }
            L.d("ttttttttttttttttttttttt********", editableTimes.toString());

        }
        // Bound even when the incoming list is empty, so onActivityResult has an adapter to notify
        // when a range is added.
        bindTimeList(editableTimes);
    }

    @Override
    public void resume() {

    }

    private void loadParameters() {
        dayNames = new LinkedHashMap<>();
        dayNames.put("MON", "周一");
        dayNames.put("TUE", "周二");
        dayNames.put("WED", "周三");
        dayNames.put("THU", "周四");
        dayNames.put("FRI", "周五");
        dayNames.put("SAT", "周六");
        dayNames.put("SUN", "周日");
        // This read sits outside the try, so it has no preference-based fallback.
        limitaTimes = (List<TimeList>) getOperation().getParameters("limita_time_list");
        try {
            // If groupPosition is missing, unboxing null throws, and the catch restores nickname
            // and deviceName from preferences while groupPosition stays 0.
            groupPosition = (Integer) getOperation().getParameters("groupPosition");
            nickname = (String) getOperation().getParameters("nikename");
            deviceName = (String) getOperation().getParameters("deviceName");
            // Saved so that a later run without these parameters can restore them in the catch
            // branch.
            PreferencesUtils.putString(getContext(), "nikename", nickname);
            PreferencesUtils.putString(getContext(), "deviceName", deviceName);
        } catch (Exception e) {
            nickname = PreferencesUtils.getString(getContext(), "nikename");
            deviceName = PreferencesUtils.getString(getContext(), "deviceName");
        }
    }

    @OnClick({R.id.bt_return, R.id.ibt_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_return:
                // Edits prompt only while something remains in the list. If every entry was
                // deleted, the empty list is returned directly.
                if (dataChanged && !ListUtils.isEmpty(editableTimes)) {
                    showSaveDialog();
                } else {
                    returnResult();
                    getContext().finish();
                }
                break;
            case R.id.ibt_add:
                getOperation().addParameter("nikename", nickname);
                getOperation().addParameter("deviceName", deviceName);
                getOperation().addParameter("userId", userId);
                getOperation().addParameter("groupPosition", groupPosition);
                // The reply from the add screen is told apart in onActivityResult by its result
                // code, not by this request code.
                getOperation().forwardForResult(ProtectionRulesScheduleSettingAddLimitaActivity.class, 4);
                break;
        }
    }

    /**
     * 更新ListView 填充数据
     *
     * @param limitationtimes 时间段列表
     */
    private void bindTimeList(final List<TimeList> limitationtimes) {
        // HHmm parses stored times such as "0730", and the second format renders that value as
        // "07:30".
        final SimpleDateFormat sft = new SimpleDateFormat("HHmm");
        final SimpleDateFormat sfte = new SimpleDateFormat("HH:mm");
        final GregorianCalendar ca = new GregorianCalendar();
        // The adapter is kept in a field so the delete buttons and onActivityResult can refresh it
        // after changing the same list object passed here.
        listLimita.setAdapter(adapter = new CommonAdapter<TimeList>(getContext(), limitationtimes, R.layout.time_child_item_two) {
            @Override
            public void convert(ViewHolder holder, TimeList limitationtime, int position) {
                final int itemPosition = position;
                ImageButton deleteTimeBtn = (ImageButton) holder.getView(R.id.btn_delete_time);
                deleteTimeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry from the list the adapter displays, then redraws the
                        // rows and marks the data as edited.
                        limitationtimes.remove(itemPosition);
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                // A time that fails to parse leaves the row text unchanged, because the exception
                // is only printed.
                try {
                    String stare;
                    ca.setTime(sft.parse(limitationtime.getStartTime()));
                    ca.setTime(sft.parse(limitationtime.getStartTime()));
                    if (ca.get(GregorianCalendar.AM_PM) == 0)
                        stare = sfte.format(sft.parse(limitationtime.getStartTime()));
                    else
                        stare = sfte.format(sft.parse(limitationtime.getStartTime()));
                    String etime;
                    ca.setTime(sft.parse(limitationtime.getEndTime()));
                    if (ca.get(GregorianCalendar.AM_PM) == 0)
                        etime = sfte.format(sft.parse(limitationtime.getEndTime()));
                    else
                        etime = sfte.format(sft.parse(limitationtime.getEndTime()));
                    // For a start of 2200 and an end of 0630, the row reads "22:00 ~ 06:30".
                    holder.setText(R.id.tv_limitation_time, stare + " ~ " + etime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first of the two listeners sends the current list to the copy screen with request code 2
     * and keeps this screen open. The second returns the list with result code 3 and closes this
     * screen.
     */
    private void showSaveDialog() {
        showTwoBtnDialog(
                getResources().getString(R.string.copy_time_message),
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        getOperation().addParameter("nikename", nickname);
                        getOperation().addParameter("deviceName", deviceName);
                        getOperation().addParameter("userId", userId);
                        getOperation().addParameter("groupPosition", groupPosition);

                        // The cast holds because editableTimes is created as an ArrayList.
                        getOperation().addParameter("limita_time_list", (ArrayList) editableTimes);
                        getOperation().forwardForResult(ProtectionRulesScheduleSettingCopyLimitActivity.class, 2);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        returnResult();
                        getContext().finish();
                    }
                }
        );
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Sent even when nothing changed, so the caller always gets the day's list back.
        // groupPosition goes back one-based as a string.
        intent.putParcelableArrayListExtra("limita_time_list", (ArrayList) editableTimes);
        intent.putExtra("groupPosition", String.valueOf(groupPosition + 1));
        L.d("rrrrrrrr", groupPosition + "");
        // Result code 3 marks a normal return of this day's list.
        ProtectionRulesScheduleSettingLimitaActivity.this.setResult(3, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("ttttttt", requestCode + "resultCode=" + resultCode);
        // Result code 4 carries one new range under limita_time. data must be non-null here, or
        // getParcelableExtra throws.
        if (resultCode == 4) {
            L.d("GDFGDFGDFGDFG", "GGGGGGGGG");
            pickedTime = data.getParcelableExtra("limita_time");
            L.d("qqqqqqqqq", pickedTime.toString());
            L.d("qqqqqqqqq", editableTimes.size() + "");
            editableTimes.add(pickedTime);
            adapter.notifyDataSetChanged();
            dataChanged = true;

        } else if (resultCode == 5) {
            // Code 5 means the copy screen produced a list covering several days. It is forwarded
            // unchanged to this screen's caller with the same code, and this screen closes.
            ArrayList<TimeList> times = data.getParcelableArrayListExtra("limita_time_list");
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("limita_time_list", (ArrayList) times);
            setResult(5, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the return button and is consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (dataChanged && !ListUtils.isEmpty(editableTimes)) {
                showSaveDialog();
            } else {
                returnResult();
                getContext().finish();
            }
            return true;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void stop() {

    }
}

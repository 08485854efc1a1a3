/*
 * Shows the current user's limit time slots for today, read from the local rule store. initView
 * sets the header, hides the return button, wires the close button to the home screen and attaches
 * an adapter over limitTimes. doBusiness then loads and filters the rule on a worker thread and
 * hands the result to the UI thread, which fills limitTimes or shows the empty message. The page
 * swallows the back key and finishes when the user leaves it.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.adapter.CommonAdapter;
import com.zalvedex.oneheartb.adapter.ViewHolder;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 被限制时间段页面
 */
public class RestrictionSlotsActivity extends BaseActivity {
    // 被限制的时间段列表
    @Bind(R.id.restriction_slots_lv)
    ListView restrictionSlotsLv;
    // 没有时间设置提醒语
    @Bind(R.id.tv_no_time)
    TextView tvNoTime;
    @Bind(R.id.tv_msg)
    ImageView imgMsg;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.btn_one)
    Button btnOne;

    private Context activityContext = this;
    /**
     * Built in initView over limitTimes, which it reads directly; that list is only changed on the
     * UI thread, followed by notifyDataSetChanged.
     */
    private CommonAdapter<UserBLimitTime> adapter;
    // 今天的限制时间段集合
    private List<UserBLimitTime> limitTimes = new ArrayList<UserBLimitTime>();

    @Override
    public int bindLayout() {
        return R.layout.activity_restriction_slots;
    }


    @Override
    public void doBusiness(final Context mContext) {

        // Runs the database reads off the UI thread; a missing user or rule finishes the page
        // instead of showing an empty list.
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<UserBLimitTime> limitTimeList_temp = new ArrayList<UserBLimitTime>();

                UserBAvailableId user = DataUtils.getLastUserBAvailableId(activityContext);
                if (null == user) {
                    RestrictionSlotsActivity.this.finish();
                    return;
                }
                String userId = user.getUserId();

                UserBRule userBRule = DataUtils.queryUserBByUserId(activityContext, userId);
                if (null == userBRule) {
                    L.i(TAG, "根据userId查不到B用户");
                    RestrictionSlotsActivity.this.finish();
                    return;
                }

                // 过滤出今天的限制时间段表
                for (UserBLimitTime ult : userBRule.getLimitTimeList()) {
                    // 获得今天是星期几
                    int currDay = TimeUtils.getDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

                    // Logs each entry before the filter below. For example, an entry for today
                    // with type "1" and a start different from its end is added; the same entry
                    // with its start equal to its end is a zero-length slot and is skipped, as is
                    // any entry whose type is not "1".
                    L.i(TAG, "ult.getDay() = " + ult.getDay()
                            + "     today num = " + currDay
                            + "     ult.getType() = " + ult.getType()
                            + "     ult.getStartTime() = " + ult.getStartTime()
                            + "     ult.getEndTime() = " + ult.getEndTime()
                            + "    userId = " + ult.getUserId());
                    //第一：type为1    第二：day是今天   第三：开始时间和结束时间不一致
                    if (currDay == ult.getDay() && "1".equals(ult.getType())
                            && !ult.getStartTime().equals(ult.getEndTime())) {
                        limitTimeList_temp.add(ult);
                    }
                }

                // 在UI线程中，如果给了提示语，就去掉;如果没有就加上
                final List<UserBLimitTime> finalLimitTimeList_temp = limitTimeList_temp;
                // Views and limitTimes are touched only here on the UI thread. limitTimes is
                // appended to, not replaced, so the adapter keeps the same list object, and
                // running doBusiness again would add the slots a second time. adapter must already
                // exist, which holds only if initView ran before this runnable.
                RestrictionSlotsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no matching slot, the list and the tv_msg image are hidden and only
                        // the empty-state text shows; otherwise the reverse.
                        if (ListUtils.isEmpty(finalLimitTimeList_temp)) {
                            restrictionSlotsLv.setVisibility(View.GONE);
                            imgMsg.setVisibility(View.GONE);
                            tvNoTime.setVisibility(View.VISIBLE);
                        } else {
                            restrictionSlotsLv.setVisibility(View.VISIBLE);
                            imgMsg.setVisibility(View.VISIBLE);
                            tvNoTime.setVisibility(View.GONE);

                            limitTimes.addAll(finalLimitTimeList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }).start();

    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.title_current_timerule);
        btReturn.setVisibility(View.GONE);
        // Starts an ACTION_MAIN / CATEGORY_HOME intent to bring the launcher forward, then
        // finishes so this page is not left beneath it.
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 模拟回到home页面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                getContext().startActivity(intent);
                finish();
            }

        });
        // Each row shows the start and end times converted by TimeUtils.getStandardTime and joined
        // with " - ".
        adapter = new CommonAdapter<UserBLimitTime>(activityContext, limitTimes, R.layout.restriction_slots_lv_item) {
            @Override
            public void convert(ViewHolder helper, UserBLimitTime userBLimitTime, int position) {
                helper.setText(R.id.restriction_slots_tv, TimeUtils.getStandardTime(userBLimitTime.getStartTime()) + " - "
                        + TimeUtils.getStandardTime(userBLimitTime.getEndTime()));
            }
        };
        restrictionSlotsLv.setAdapter(adapter);
    }

    /**
     * Only bt_return finishes the page; every other view id is ignored.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bt_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        // Returning true consumes the back key, so it cannot close the page; other keys get the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == arg1.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(arg0, arg1);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        RestrictionSlotsActivity.this.finish();
    }

    /**
     * These lifecycle hooks do no work on this page.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void start() {
    }

    @Override
    protected void stop() {
    }

}

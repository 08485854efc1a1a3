/*
 * Shows progress through a numbered list of setting steps and decides which page comes next. On
 * creation it reads the saved "active_steps" counter, draws one numbered circle per step with
 * those up to the counter marked done, and raises the counter by one while that stays within the
 * step count. The next-step button and the back-key dialog both reread the counter, and the button
 * also reads the "activation finish" flag, from preferences. Both then forward to
 * SettingGuideActivity, UpdateChooseAppActivity or EndSettingActivity and finish this page. The
 * counter in preferences is the state shared with StartSettingActivity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;

import java.util.List;

public class SettingsSecondActivity extends BaseActivity {
    /**
     * Holds the step circles that showStepIndicators adds; destroy removes them again.
     */
    private LinearLayout stepContainer;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_second;
    }

    @Override
    public void initView(View view) {
        stepContainer =  findViewById(R.id.ll_setting_item);
        Button goSetting = findViewById(R.id.btn_go_setting);

        TextView totalCount = findViewById(R.id.tv_total_count);
        //读取当前步骤并显示步骤图标
        int step = PreferencesUtils.getInt(SettingsSecondActivity.this, "active_steps", 0);
        // The circles are drawn from the value read before the increment below, so the steps
        // marked done are 0 through step.
        showStepIndicators(step);

        //设置步骤条目数据
        List<SettingItemRecord> settingList = SettingItemList.getData();
        if (null == settingList) {
            L.e(TAG, "settingItemRecord=null");
        }
        // With a saved step of 2 and 5 records, currentStep is 3 and is saved; with a saved step
        // of 5 it would be 6 and is not saved, so this write never pushes the counter past the
        // record count.
        int currentStep = step + 1;
        int stepTotal = ListUtils.getSize(settingList);
        if (currentStep <= stepTotal) {
            PreferencesUtils.putInt(this, "active_steps", currentStep);
        }
        totalCount.setText(String.valueOf(settingList.size()));

        //按钮点击操作
        goSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1007030201,"","点击按钮--下一步");
                //设置离开本页面
                int step= PreferencesUtils.getInt(SettingsSecondActivity.this, "active_steps", 0);
                Log.d(TAG,"step="+step);
                boolean finish=PreferencesUtils.getBoolean(SettingsSecondActivity.this,"activation finish",false);
                List<SettingItemRecord> records=SettingItemList.getData();
                // The counter read above was already raised in initView, so decrementing it gives
                // back the index of the step this page showed. Only a counter from 1 to size minus
                // 1 looks up a record. With 4 records, a counter of 0 or of 4 or more goes to the
                // else branch, which chooses by the finish flag alone.
                if((step>0) && (step<records.size())) {
                    --step;
                    // A record with step order 2130 and note "2131" takes the same finish-flag
                    // choice as the else branch, while any other record leads back to
                    // SettingGuideActivity.
                    if( (2130 == records.get(step).getStepOrder()) && ("2131".equals(records.get(step).getNote())) ){
                        if(!finish){
                            getOperation().addParameter("rules read only", false);
                            getOperation().forward(UpdateChooseAppActivity.class);
                            //只保留栈顶页面
                            MApplication.getInstance().removeExceptTop();
                        }else{
                            getOperation().forward(EndSettingActivity.class);
                        }
                    }
                    else{
                        getOperation().forward(SettingGuideActivity.class);
                    }

                }else{
                    if(!finish) {
                        getOperation().addParameter("rules read only", false);
                        getOperation().forward(UpdateChooseAppActivity.class);
                        //只保留栈顶页面
                        MApplication.getInstance().removeExceptTop();
                    }else{
                        getOperation().forward(EndSettingActivity.class);
                    }
                }
                // This page finishes on every path, after the forward has been issued.
                getContext().finish();
            }
        });
    }

    //显示步骤图标 number 步骤号
    private void showStepIndicators(int number) {
        // Reads the list again instead of reusing initView's copy; an empty list returns before
        // the load event is sent or any circle is drawn.
        List<SettingItemRecord> settingList = SettingItemList.getData();
        if (ListUtils.isEmpty(settingList)) {
            return;
        }
        // The step description is appended only when number is a valid index into the list;
        // otherwise the suffix is empty.
        Api.notifyActionInfo(1007030101,"","页面载入--下一步"+(number < settingList.size() ? settingList.get(number).getStep_desc() : ""));
        //动态增加圆形图标
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
        // One params object with a left margin of 10 is shared by every circle, spacing them along
        // the row.
        linearParams.setMargins(10, 0, 0, 0);
        for (int i = 0; i < settingList.size(); i++) {
            // The test below is inclusive, so number 1 with 4 records marks circles 1 and 2 as
            // done and shows circles 3 and 4 in gray.
            TextView tv = new TextView(this);
            //已经完成
            if (i <= number) {
                tv.setTextColor(Color.WHITE);
                tv.setBackground(getResources().getDrawable(R.drawable.cricle_check));
            } else { //未完成
                tv.setTextColor(Color.GRAY);
                tv.setBackground(getResources().getDrawable(R.drawable.cricle));
            }
            tv.setHeight(-2);
            tv.setWidth(-2);
            tv.setGravity(17);
            tv.setText(String.valueOf(i + 1));
            tv.setLayoutParams(linearParams);
            stepContainer.addView(tv);
        }

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Guards against destroy running before initView assigned the container.
        if (null != stepContainer) {
            stepContainer.removeAllViews();
        }
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Api.notifyActionInfo(1018010203,"","点击按钮-手机返回键");
                Api.notifyActionInfo(1007020318,"","弹窗显示-重新设置本步骤？");
                // The back key does not leave the page directly; it asks whether to redo this
                // step, and only the "yes" handler changes the counter.
                showTwoBtnBGDialog("重新设置本步骤？","", "是", "否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissLoading();
                                Api.notifyActionInfo(1007020319,"","弹窗显示-重新设置本步骤？-是");
                                int stepPos=PreferencesUtils.getInt(SettingsSecondActivity.this,"active_steps",0);
                                List<SettingItemRecord> records=SettingItemList.getData();
                                // The counter is moved back by one. With 5 records, a counter of 3
                                // is saved as 2 and a counter of 0 as -1, while a counter of 5 or
                                // more is saved as 4, the last record index.
                                if(stepPos<records.size()) {
                                    --stepPos;
                                    PreferencesUtils.putInt(SettingsSecondActivity.this, "active_steps", stepPos);
                                }else{
                                    PreferencesUtils.putInt(SettingsSecondActivity.this,"active_steps",records.size()-1);
                                }
                                getOperation().forward(SettingGuideActivity.class);
                                getContext().finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Api.notifyActionInfo(1007020320,"","弹窗显示-重新设置本步骤？-否");
                                dismissLoading();
                            }
                        }
                );
                break;
            default:
                break;
        }
        return false;
    }
}

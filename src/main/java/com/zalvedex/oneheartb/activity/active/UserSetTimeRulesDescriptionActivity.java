/*
 * Description page for the time rules that shows only its layout. Its single behaviour is the
 * close button bound to btnClose, whose click finishes the activity; every lifecycle hook is left
 * empty.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

/**
 * 设置时间规则说明
 */
public class UserSetTimeRulesDescriptionActivity extends BaseActivity {

    @Bind(R.id.btn_close)
    ImageButton btnClose;


    @Override
    public int bindLayout() {
        return R.layout.activity_set_time_rules_description;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doBusiness(Context context) {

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

    @OnClick(R.id.btn_close)
    public void closePage(){
        // Finishing removes this page, so the screen below it in the back stack shows again.
        finish();
    }
}

/*
 * Offers a choice between student mode and parent mode, with no other setup. Student mode just
 * closes this screen. Parent mode opens the screen for entering parent mode and then closes this
 * one, so this screen leaves the back stack either way.
 */
package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertEnterParentModeActivity;
import com.zalvedex.oneheartb.base.BaseActivity;

public class ShowModeChoiceActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_show_mode_choice;
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void stop() {

    }

    @OnClick(R.id.btn_student_mode)
    public void enterStuentMode() {
        finish();
    }

    @OnClick(R.id.btn_parent_mode)
    public void enterParentMode(){
        // The next screen is started before finish(), so it opens while this one is closing.
        getOperation().forward(AlertEnterParentModeActivity.class);
        finish();
    }
}

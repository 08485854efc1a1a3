/*
 * Shows the apps description layout with a close image button that finishes the activity. All
 * lifecycle hooks from BaseActivity are empty.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class UserSetAppsDescriptionActivity extends BaseActivity {


    @Bind(R.id.btn_close)
    ImageButton btnClose;

    @Override
    public void initView(View rootView) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_set_apps_description;
    }

    @Override
    public void destroy() {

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
    protected void start() {

    }

    /**
     * Calls finish() and opens no other screen, so closing returns to whatever activity opened
     * this one.
     */
    @OnClick(R.id.btn_close)
    public void closePage() {
        finish();
    }
}

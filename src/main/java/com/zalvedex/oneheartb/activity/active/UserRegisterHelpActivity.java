/*
 * Shows the registration help layout with a single return button that finishes the activity. All
 * lifecycle hooks from BaseActivity are left empty.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class UserRegisterHelpActivity extends BaseActivity {


    @Bind(R.id.btn_return)
    Button btnReturn;

    @Override
    public void initView(View rootView) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_register_help;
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
     * Calls finish() and opens no other screen, so the previous activity on the back stack shows
     * again.
     */
    @OnClick(R.id.btn_return)
    public void clickReturn() {
        finish();
    }
}

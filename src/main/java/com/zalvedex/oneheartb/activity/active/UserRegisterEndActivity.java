/*
 * Last screen of registration, where both the button and the Back key lead to LoginActivity. The
 * button opens it and then finishes this screen. Back instead calls the application's removeAll
 * before opening LoginActivity, and returns true so the default Back behavior does not run.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

public class UserRegisterEndActivity extends BaseActivity {


    @Bind(R.id.btn_one)
    Button btnOne;

    @Override
    public void initView(View rootView) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_register_end;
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

    @OnClick(R.id.btn_one)
    public void finished() {
        getOperation().forward(LoginActivity.class);
        this.getContext().finish();
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back on key-down is handled here; any other key or action goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getMApplication().removeAll();

            getOperation().forward(LoginActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

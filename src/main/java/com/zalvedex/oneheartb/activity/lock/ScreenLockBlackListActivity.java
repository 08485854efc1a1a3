/*
 * Full-screen block page for a blacklisted device. It shows a title image and one button that
 * sends the user to the home screen and closes the page. Back is swallowed and leaving the page
 * finishes it, so the button or the home key are the ways off it.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;

/**
 * 这是被锁定在黑名单中使用的手机后的界面
 *
 */
public class ScreenLockBlackListActivity extends BaseActivity {
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.btn_one)
    Button btnOne;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_black_list;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Reached through the view binder's click listener. Home is started before finish, so the
     * launcher comes to the front rather than whatever task lies under this page.
     */
    @OnClick(R.id.btn_one)
    public void close() {
        // 模拟回到home页面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        getContext().startActivity(intent);

        finish();
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.title_device_setting);
        // INVISIBLE hides the return button but keeps its space in the header.
        btReturn.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        // Back is consumed here, so it never closes the page.
        if (KeyEvent.KEYCODE_BACK == arg1.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(arg0, arg1);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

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

/*
 * Full-screen page that shows an animated GIF, whose URL is passed in under
 * Config.PREVENTING_SUSPENSION. While it is open, a SystemDialogsReceiver listens for the
 * close-system-dialogs broadcast. A menu key press is recorded in Config.ACTION_IS_CLICK_MENU, and
 * every key press is reported as handled.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.config.Config;
import com.zalvedex.oneheartb.receiver.SystemDialogsReceiver;

public class GifShowActivity extends BaseActivity {

    private SystemDialogsReceiver dialogReceiver;

    @Override
    public int bindLayout() {
        return R.layout.git_preventing_suspension;
    }

    @Override
    public void destroy() {
        // The null check keeps destroy from unregistering a receiver that was never registered,
        // and clearing the field prevents a second unregister.
        if (dialogReceiver!= null) {
            unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(View view) {

        // An existing receiver is reused, but init and registerReceiver run on every initView.
        if (dialogReceiver == null) {
            dialogReceiver = new SystemDialogsReceiver();
        }
        dialogReceiver.init(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(dialogReceiver, intentFilter);

        // Reset each time the page is built; onKeyDown sets it to true when the menu key is
        // pressed.
        Config.ACTION_IS_CLICK_MENU = false;

        ImageView mGitPreventing = (ImageView) findViewById(R.id.gif_preventing);
        String url = (String) getOperation().getParameters(Config.PREVENTING_SUSPENSION);

        // A null or empty URL leaves the ImageView without an image.
        if (!TextUtils.isEmpty(url)) {
            // DiskCacheStrategy.SOURCE caches the original GIF bytes on disk, so later opens of
            // the same URL can skip the download.
            Glide.with(this).load(url).asGif().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGitPreventing);
        }
    }

    @Override
    protected void start() {
        Api.notifyActionInfo(1007040101, "", "页面载入--锁定手机清理页面");
    }

    @Override
    public void resume() {
    }

    @Override
    protected void stop() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Config.ACTION_IS_CLICK_MENU = true;
        }

        // Returns true for every key, back included, after super has handled it.
        return true;
    }
}

package com.zalvedex.oneheartb.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * Started by the splash screen when online: fetches the start-screen picture named by
 * START_SCREEN_PIC_URL into the image cache, so the splash screen can show it without waiting on
 * the network. When the picture cannot be had, START_SCREEN_IS_SHOW is cleared so the splash
 * screen does not wait for it.
 */
public class ScreenPageService extends IntentService {
    private static final String TAG = "ScreenPageService";

    public ScreenPageService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String picUrl = PreferencesUtils.getString(this, "START_SCREEN_PIC_URL");
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        try {
            Glide.with(getApplicationContext())
                    .load(picUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            L.d(TAG, "start screen picture cached: " + picUrl);
        } catch (Exception e) {
            L.e(TAG, "start screen picture not loaded: " + e.getMessage());
            PreferencesUtils.putBoolean(this, "START_SCREEN_IS_SHOW", false);
        }
    }
}

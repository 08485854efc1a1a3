package com.zalvedex.oneheartb.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvedex.oneheartb.MApplication;

import java.io.Serializable;

/**
 * Screen navigation for one activity. Parameters added with addParameter travel as extras of the
 * next forward; getParameters reads the extras this screen was started with. Global attributes
 * live in the application's data store and are seen by every screen.
 */
public class Operation {
    private final Activity mActivity;
    private Intent mIntent = new Intent();

    public Operation(Activity activity) {
        mActivity = activity;
    }

    public void addParameter(String key, Serializable value) {
        mIntent.putExtra(key, value);
    }

    public Object getParameters(String key) {
        Bundle extras = mActivity.getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    public void addGloableAttribute(String key, Object value) {
        MApplication.assignData(key, value);
    }

    public Object getGloableAttribute(String key) {
        return MApplication.gainData(key);
    }

    /**
     * Starts the given screen with the parameters added so far; they are then cleared.
     */
    public void forward(Class<? extends Activity> target) {
        mActivity.startActivity(nextIntent(target));
    }

    public void forwardForResult(Class<? extends Activity> target, int requestCode) {
        mActivity.startActivityForResult(nextIntent(target), requestCode);
    }

    private Intent nextIntent(Class<? extends Activity> target) {
        Intent intent = mIntent;
        intent.setClass(mActivity, target);
        mIntent = new Intent();
        return intent;
    }
}

/*
 * Binds the back button and app name text of ScreenLockSleepTimeActivity for ButterKnife. A
 * debounced click on btn_back calls closePage, and unbind clears both fields.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ScreenLockSleepTimeActivity$$ViewBinder<T extends ScreenLockSleepTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //返回按钮。
        View view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'closePage'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closePage();
            }
        });
        //应用名称。
        view = finder.findRequiredView(source, R.id.app_name_tv, "field 'appNameTv'");
        target.appNameTv = finder.castView(view, R.id.app_name_tv, "field 'appNameTv'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.appNameTv = null;
    }
}

/*
 * Connects the two buttons of the adaptation prompt to the activity: btn_alert_adaptation calls
 * onClick and btn_close calls closePage. Both go through ButterKnife's debouncing listener, which
 * ignores rapid repeated clicks. No view fields are stored, so unbind has nothing to clear.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class AlertAdaptationActivity$$ViewBinder<T extends AlertAdaptationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_alert_adaptation, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_close, "method 'closePage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.closePage();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}

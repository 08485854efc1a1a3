/*
 * Binds the child-mode prompt's two image buttons: btn_cancel is stored as btnCancel and calls
 * cancelAlert, and btn_set_launcher is stored as btnSetLauncher and calls setLauncher. Both clicks
 * go through ButterKnife's debouncing listener, and a missing or wrongly typed view fails with the
 * quoted name.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class AlertEnterStudenModeActivity$$ViewBinder<T extends AlertEnterStudenModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelAlert'");
        target.btnCancel = (ImageButton) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.cancelAlert();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_set_launcher, "field 'btnSetLauncher' and method 'setLauncher'");
        target.btnSetLauncher = (ImageButton) finder.castView(view, R.id.btn_set_launcher, "field 'btnSetLauncher'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.setLauncher();
            }
        });
    }

    /**
     * Nulls both stored buttons; the click listeners attached in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.btnCancel = null;
        target.btnSetLauncher = null;
    }
}

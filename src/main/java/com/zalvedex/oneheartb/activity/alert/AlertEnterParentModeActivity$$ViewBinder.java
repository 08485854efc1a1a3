/*
 * Binds the parent-mode code prompt. The cancel button is stored as btnCancel and also calls
 * cancelAlert, the four digit boxes et_1 to et_4 are stored as et1 to et4, and the forget-code
 * button only calls findScCode. Every click goes through ButterKnife's debouncing listener, and a
 * missing or wrongly typed view fails with the quoted field or method name.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class AlertEnterParentModeActivity$$ViewBinder<T extends AlertEnterParentModeActivity> implements ButterKnife.ViewBinder<T> {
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
        // The four boxes get no click handlers; their input is handled by the text watcher that
        // the activity adds in initView.
        view = finder.findRequiredView(source, R.id.et_1, "field 'et1'");
        target.et1 = (EditText) finder.castView(view, R.id.et_1, "field 'et1'");
        view = finder.findRequiredView(source, R.id.et_2, "field 'et2'");
        target.et2 = (EditText) finder.castView(view, R.id.et_2, "field 'et2'");
        view = finder.findRequiredView(source, R.id.et_3, "field 'et3'");
        target.et3 = (EditText) finder.castView(view, R.id.et_3, "field 'et3'");
        view = finder.findRequiredView(source, R.id.et_4, "field 'et4'");
        target.et4 = (EditText) finder.castView(view, R.id.et_4, "field 'et4'");
        view = finder.findRequiredView(source, R.id.btn_forget_code, "method 'findScCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.findScCode();
            }
        });
    }

    /**
     * Clears only the five view fields; the listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.btnCancel = null;
        target.et1 = null;
        target.et2 = null;
        target.et3 = null;
        target.et4 = null;
    }
}

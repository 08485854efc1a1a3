/*
 * Connects three buttons in the settings activity's layout to its click methods. For each id it
 * looks up the view, which fails with the quoted description if the layout lacks that id. It then
 * sets a debouncing listener that calls the matching method on the target.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class OppoSettingsActivity$$ViewBinder<T extends OppoSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btn_open_auto_start, "method 'openAutoStart'");
        // The debouncing listener drops taps that arrive before it re-enables itself, so a quick
        // double tap makes only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAutoStart();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.btn_open_alive, "method 'openOpenAlive'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOpenAlive();
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.btn_open_notification, "method 'openOpenNotification'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOpenNotification();
            }
        });
    }

    /**
     * Nothing needs clearing here, because bind stores no views in target fields and only attaches
     * listeners.
     */
    @Override
    public void unbind(T target) {
    }
}

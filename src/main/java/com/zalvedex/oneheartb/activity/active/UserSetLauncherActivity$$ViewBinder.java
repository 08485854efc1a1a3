/*
 * Connects the two buttons of UserSetLauncherActivity's layout to its handlers. bind finds each
 * view by id and fails when a required view is missing. It then gives each view a debouncing click
 * listener that calls setLauncher or next on the target. No fields are held, so unbind does
 * nothing.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserSetLauncherActivity$$ViewBinder<T extends UserSetLauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_set_launcher, "method 'setLauncher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLauncher();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}

/*
 * Attaches click handlers for UserInitFinishAlertActivity's three buttons: close, download and set
 * browser. Each forwards through a debouncing listener to finished, downloadMCS or setBrowserMCS.
 * No fields are bound, so unbind has nothing to clear.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserInitFinishAlertActivity$$ViewBinder<T extends UserInitFinishAlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout missing one of these ids fails when bind runs. The string
    // names the method for that error.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'finished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finished();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download_mcs, "method 'downloadMCS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadMCS();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_browser_mcs, "method 'setBrowserMCS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBrowserMCS();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}

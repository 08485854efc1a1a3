/*
 * Finds the required close image button on the apps description screen, stores it in btnClose, and
 * routes its clicks to closePage() through ButterKnife's debouncing listener, which drops a second
 * click in the same frame. A layout without btn_close fails at bind.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserSetAppsDescriptionActivity$$ViewBinder<T extends UserSetAppsDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closePage'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closePage();
      }
    });
  }

  /**
   * Drops the reference that bind stored.
   */
  @Override public void unbind(T target) {
    target.btnClose = null;
  }
}

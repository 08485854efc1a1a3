/*
 * Finds the required return button on the registration help screen, stores it in btnReturn, and
 * routes its clicks to clickReturn() through ButterKnife's debouncing listener, which drops a
 * second click in the same frame. A layout without btn_return fails when bind runs.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserRegisterHelpActivity$$ViewBinder<T extends UserRegisterHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'clickReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReturn();
      }
    });
  }

  /**
   * Drops the reference that bind stored.
   */
  @Override public void unbind(T target) {
    target.btnReturn = null;
  }
}

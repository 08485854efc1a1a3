/*
 * Finds the required end-screen button, stores it in btnOne, and sends its clicks to finished()
 * through ButterKnife's debouncing listener, so a second click in the same frame is dropped. A
 * layout without btn_one fails at bind time.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserRegisterEndActivity$$ViewBinder<T extends UserRegisterEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'finished'");
    target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finished();
      }
    });
  }

  /**
   * Drops the button reference set in bind.
   */
  @Override public void unbind(T target) {
    target.btnOne = null;
  }
}

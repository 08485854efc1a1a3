/*
 * Binds the btn_one view of UserSetSecurityCodeAgainActivity to its btnOne field, cast to Button,
 * and routes debounced clicks to next. unbind nulls btnOne so the activity no longer holds the
 * view afterwards.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserSetSecurityCodeAgainActivity$$ViewBinder<T extends UserSetSecurityCodeAgainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the layout lacks btn_one.
    view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'next'");
    target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnOne = null;
  }
}

/*
 * Looks up the registration screen's email field and submit button in the source view, stores them
 * in the activity's fields, and sends clicks on the button to create() through ButterKnife's
 * debouncing listener, which drops a second click in the same frame. Both views are required, so a
 * layout missing either id fails at bind time.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserRegisterActivity$$ViewBinder<T extends UserRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'create'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.create();
      }
    });
  }

  /**
   * Clears the same two fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.btnRight = null;
  }
}

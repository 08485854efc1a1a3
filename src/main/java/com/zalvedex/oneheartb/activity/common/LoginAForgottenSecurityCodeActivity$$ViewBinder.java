/*
 * Binds the email and password fields and the right-hand button of the forgotten-security-code
 * login screen. The button is wired through a debounced listener to connexion, and unbind clears
 * all three fields.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class LoginAForgottenSecurityCodeActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.LoginAForgottenSecurityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, 2131230822, "field 'btnRight' and method 'connexion'");
    target.btnRight = finder.castView(view, 2131230822, "field 'btnRight'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a double tap does not start connexion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connexion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etEmail = null;
    target.etPassword = null;
    target.btnRight = null;
  }
}

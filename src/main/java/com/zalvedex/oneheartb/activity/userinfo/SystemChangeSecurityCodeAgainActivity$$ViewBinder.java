/*
 * Binds the confirm-code screen: it stores the return button, title image and next button on the
 * activity, sends the return click to btnReturn and the next click to next, and clears all three
 * fields in unbind.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemChangeSecurityCodeAgainActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeAgainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReturn();
      }
    });
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
    // A single lookup both stores btnOne and attaches the listener that calls next.
    view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'next'");
    target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btReturn = null;
    target.bgView = null;
    target.btnOne = null;
  }
}

/*
 * Binds the four single-character boxes and the right-hand button of the security-code screen, and
 * wires two debounced clicks. The right-hand button calls next, and a second view calls closePage.
 * unbind clears the five fields; the close view only gets a listener and has no field to clear.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ReturnSecurityCodeActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.ReturnSecurityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each box id must exist in the layout, or binding fails with the quoted description.
    view = finder.findRequiredView(source, R.id.pay_box1, "field 'payBox1'");
    target.payBox1 = finder.castView(view, R.id.pay_box1, "field 'payBox1'");
    view = finder.findRequiredView(source, R.id.pay_box2, "field 'payBox2'");
    target.payBox2 = finder.castView(view, R.id.pay_box2, "field 'payBox2'");
    view = finder.findRequiredView(source, R.id.pay_box3, "field 'payBox3'");
    target.payBox3 = finder.castView(view, R.id.pay_box3, "field 'payBox3'");
    view = finder.findRequiredView(source, R.id.pay_box4, "field 'payBox4'");
    target.payBox4 = finder.castView(view, R.id.pay_box4, "field 'payBox4'");
    view = finder.findRequiredView(source, 2131230822, "field 'btnRight' and method 'next'");
    target.btnRight = finder.castView(view, 2131230822, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // Looked up only for its click listener; findRequiredView still fails with the quoted
    // description if this id is missing from the layout.
    view = finder.findRequiredView(source, 2131230780, "method 'closePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.payBox1 = null;
    target.payBox2 = null;
    target.payBox3 = null;
    target.payBox4 = null;
    target.btnRight = null;
  }
}

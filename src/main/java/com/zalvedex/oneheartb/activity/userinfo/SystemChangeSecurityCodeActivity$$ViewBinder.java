/*
 * Binds the security-code screen's views to fields on the activity and wires its two click
 * handlers. bind looks up each view by id in source, casts it and stores it on target. unbind
 * clears the same fields so the activity holds no views after teardown. findRequiredView fails
 * when an id is missing from the layout, and the quoted text names the field or method that needed
 * it.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemChangeSecurityCodeActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves two uses: the return button is stored in btReturn and also gets the
    // listener that calls btnReturn.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // a quick double tap runs btnReturn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReturn();
      }
    });
    target.et1 = finder.castView(finder.findRequiredView(source, R.id.et_1, "field 'et1'"), R.id.et_1, "field 'et1'");
    target.et2 = finder.castView(finder.findRequiredView(source, R.id.et_2, "field 'et2'"), R.id.et_2, "field 'et2'");
    target.et3 = finder.castView(finder.findRequiredView(source, R.id.et_3, "field 'et3'"), R.id.et_3, "field 'et3'");
    target.et4 = finder.castView(finder.findRequiredView(source, R.id.et_4, "field 'et4'"), R.id.et_4, "field 'et4'");
    target.et5 = finder.castView(finder.findRequiredView(source, R.id.et_5, "field 'et5'"), R.id.et_5, "field 'et5'");
    target.et6 = finder.castView(finder.findRequiredView(source, R.id.et_6, "field 'et6'"), R.id.et_6, "field 'et6'");
    target.et7 = finder.castView(finder.findRequiredView(source, R.id.et_7, "field 'et7'"), R.id.et_7, "field 'et7'");
    target.et8 = finder.castView(finder.findRequiredView(source, R.id.et_8, "field 'et8'"), R.id.et_8, "field 'et8'");
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
    // The commit button gets no field; only its click is bound, and that click goes to activate.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'activate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activate();
      }
    });
  }

  /**
   * Only the ten view fields are set to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.btReturn = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.bgView = null;
  }
}

/*
 * Connects the schedule temp-time screen's views to fields of the target activity and sends both
 * button clicks to the activity's onClick. bind finds each view by id in source, casts it to the
 * field's type and stores it. unbind then sets the same six fields back to null and leaves the
 * listeners on the views.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesScheduleSettingTempActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingTempActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text, which
    // names the field and the method, goes into the error message; castView fails in the same way
    // when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a double tap calls onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.updateUserTvUsername = finder.castView(finder.findRequiredView(source, R.id.update_user_tv_username, "field 'updateUserTvUsername'"), R.id.update_user_tv_username, "field 'updateUserTvUsername'");
    target.updateUserTvUsericon = finder.castView(finder.findRequiredView(source, R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'"), R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // bgView is bound to the view whose id is title.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
    target.rdTmpTimeGroup = finder.castView(finder.findRequiredView(source, R.id.rd_tmp_time_group, "field 'rdTmpTimeGroup'"), R.id.rd_tmp_time_group, "field 'rdTmpTimeGroup'");
  }

  @Override public void unbind(T target) {
    target.btReturn = null;
    target.updateUserTvUsername = null;
    target.updateUserTvUsericon = null;
    target.btnConfirm = null;
    target.bgView = null;
    target.rdTmpTimeGroup = null;
  }
}

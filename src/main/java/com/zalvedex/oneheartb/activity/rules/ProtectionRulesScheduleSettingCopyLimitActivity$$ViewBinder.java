/*
 * Connects the schedule-copy activity's fields and click handler to the views in its inflated
 * layout through ButterKnife. bind looks up each required view by id and casts it into the
 * matching field on the target. For the return button, the seven weekday check boxes and the
 * confirm button, it also installs a debounced listener that forwards to the target's click
 * method. unbind clears the same twelve fields, so bind must run before the activity reads any of
 * them.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesScheduleSettingCopyLimitActivity$$ViewBinder<T extends ProtectionRulesScheduleSettingCopyLimitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field and method description if the id is not
   * in the layout, so every view listed here must exist. castView reports the same description if
   * the view's type does not match the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in view so that the listener below attaches to the same instance
    // that was stored in the field.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'click'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The week image is only displayed, so it gets no click listener.
    target.weekImage = finder.castView(finder.findRequiredView(source, R.id.img_week, "field 'weekImage'"), R.id.img_week, "field 'weekImage'");
    // Each weekday box is also routed to click, but the activity tracks the day selection with its
    // own checked-change listener.
    view = finder.findRequiredView(source, R.id.cb_monday, "field 'cbMonday' and method 'click'");
    target.cbMonday = finder.castView(view, R.id.cb_monday, "field 'cbMonday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_tuesday, "field 'cbTuesday' and method 'click'");
    target.cbTuesday = finder.castView(view, R.id.cb_tuesday, "field 'cbTuesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wednesday, "field 'cbWednesday' and method 'click'");
    target.cbWednesday = finder.castView(view, R.id.cb_wednesday, "field 'cbWednesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_thursday, "field 'cbThursday' and method 'click'");
    target.cbThursday = finder.castView(view, R.id.cb_thursday, "field 'cbThursday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_friday, "field 'cbFriday' and method 'click'");
    target.cbFriday = finder.castView(view, R.id.cb_friday, "field 'cbFriday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_saturday, "field 'cbSaturday' and method 'click'");
    target.cbSaturday = finder.castView(view, R.id.cb_saturday, "field 'cbSaturday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_sunday, "field 'cbSunday' and method 'click'");
    target.cbSunday = finder.castView(view, R.id.cb_sunday, "field 'cbSunday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'click'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSleepTime = finder.castView(finder.findRequiredView(source, R.id.tv_sleep_time, "field 'tvSleepTime'"), R.id.tv_sleep_time, "field 'tvSleepTime'");
    // The background image field is bound to the view with id title, not to an id named after the
    // field.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
  }

  /**
   * Nulling all twelve fields drops the activity's references to the view tree; any of these
   * fields read after this point is null.
   */
  @Override
  public void unbind(T target) {
    target.btReturn = null;
    target.weekImage = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.cbSunday = null;
    target.btnConfirm = null;
    target.tvSleepTime = null;
    target.bgView = null;
  }
}

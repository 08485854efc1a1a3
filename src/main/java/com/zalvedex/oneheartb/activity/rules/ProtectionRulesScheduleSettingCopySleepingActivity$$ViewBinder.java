/*
 * Wires the copy-schedule screen's views into its activity. bind looks up each required view in
 * the source by id, casts it to the type of the matching target field and stores it there. For the
 * back button, the seven weekday checkboxes and the confirm button, it also attaches a debouncing
 * click listener that forwards to target.click. unbind nulls the same twelve fields so the
 * activity no longer holds its views, and bind must run before any of those fields are read.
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

public class ProtectionRulesScheduleSettingCopySleepingActivity$$ViewBinder<T extends ProtectionRulesScheduleSettingCopySleepingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent from the layout, so every view here must exist. The single view variable is reused
    // for each lookup that also needs a listener.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'click'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // The debouncing listener ignores further taps until it re-enables itself after the current
    // one is handled, and it hands the tapped view to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The week image and, further down, the time label and background image are only bound and get
    // no listener.
    target.weekImage = finder.castView((View) finder.findRequiredView(source, R.id.img_week, "field 'weekImage'"), R.id.img_week, "field 'weekImage'");
    // Checkbox taps reach click too, but click has no case for their ids; checked state is tracked
    // by the listeners added in initView.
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
    target.tvSleepTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_sleep_time, "field 'tvSleepTime'"), R.id.tv_sleep_time, "field 'tvSleepTime'");
    // bgView is bound to the view with id title, not to an id matching its own name.
    target.bgView = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the views can be released with the layout.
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

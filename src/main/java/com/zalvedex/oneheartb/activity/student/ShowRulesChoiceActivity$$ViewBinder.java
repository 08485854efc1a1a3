/*
 * Binds the time-rules, app-rules and close image buttons into btnTimeRules, btnAppRules and
 * btnClose. On each of those views it also sets a debouncing click listener that calls
 * showTimeRules, showAppRules or closePage. Every lookup is required, so a layout missing one of
 * these ids fails at bind time. Unbind nulls the three fields, while the listeners stay set on the
 * views.
 */
package com.zalvedex.oneheartb.activity.student;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

/**
 * 陪护规则选择界面
 */
public class ShowRulesChoiceActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.student.ShowRulesChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click listener, so the stored button is the
    // same view that receives the clicks.
    view = finder.findRequiredView(source, R.id.btn_time_rules, "field 'btnTimeRules' and method 'showTimeRules'");
    target.btnTimeRules = finder.castView(view, R.id.btn_time_rules, "field 'btnTimeRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTimeRules();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_app_rules, "field 'btnAppRules' and method 'showAppRules'");
    target.btnAppRules = finder.castView(view, R.id.btn_app_rules, "field 'btnAppRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAppRules();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closePage'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closePage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnTimeRules = null;
    target.btnAppRules = null;
    target.btnClose = null;
  }
}

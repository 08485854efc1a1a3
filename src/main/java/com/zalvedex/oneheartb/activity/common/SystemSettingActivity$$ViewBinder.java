/*
 * Connects the settings screen's views to its fields and click handlers. bind looks up each id in
 * the source, casts the view into the matching field of the target activity, and for six of the
 * seven views attaches a listener that calls the activity's handler method. The title image is the
 * only view bound without a click handler. unbind clears the same seven fields, so it pairs with
 * an earlier bind on the same target.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the id is absent from
    // the layout, so every id used here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being dispatched, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.btnReturn();
      }
    });
    // The view variable is reused for each lookup. Each listener calls a method on target, not on
    // view, so reassigning view does not change which handler a listener calls.
    view = finder.findRequiredView(source, R.id.layout_change_secruity_code, "field 'layoutChangeSecruityCode' and method 'changeSecruityCode'");
    target.layoutChangeSecruityCode = finder.castView(view, R.id.layout_change_secruity_code, "field 'layoutChangeSecruityCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.changeSecruityCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_user, "field 'layoutUpdateUser' and method 'updateUser'");
    target.layoutUpdateUser = finder.castView(view, R.id.layout_update_user, "field 'layoutUpdateUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.updateUser();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_uninstall_application, "field 'layoutUninstallApplication' and method 'uninstall'");
    target.layoutUninstallApplication = finder.castView(view, R.id.layout_uninstall_application, "field 'layoutUninstallApplication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.uninstall();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_helper, "field 'layoutHelper' and method 'helper'");
    target.layoutHelper = finder.castView(view, R.id.layout_helper, "field 'layoutHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.helper();
      }
    });
    // The title image gets only its field set. The activity replaces its drawable in initView.
    view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.tv_uninstall_mc_help, "field 'tvUninstallMCHelp' and method 'uninstallMCHelp'");
    target.tvUninstallMCHelp = finder.castView(view, R.id.tv_uninstall_mc_help, "field 'tvUninstallMCHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.uninstallMCHelp();
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners attached in bind stay on the views and keep
   * their reference to target.
   */
  @Override public void unbind(T target) {
    target.btReturn = null;
    target.layoutChangeSecruityCode = null;
    target.layoutUpdateUser = null;
    target.layoutUninstallApplication = null;
    target.layoutHelper = null;
    target.bgView = null;
    target.tvUninstallMCHelp = null;
  }
}

/*
 * Connects the views of MainUserAActivity's layout to its fields and routes their clicks to its
 * methods, using ButterKnife's Finder. bind looks up each id in the source, stores the view in the
 * matching field and, for clickable entries, attaches a listener that calls one activity method.
 * unbind only clears the fields and leaves the listeners on the views. Nine fields are bound and
 * seven click handlers are attached; the download-plugin row gets a handler but no field.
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

public class MainUserAActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.MainUserAActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `view` is reused for every lookup. The third argument of each Finder call is a description
   * that ButterKnife puts into its error message when a required view is missing or has the wrong
   * type, so the names in it only affect diagnostics.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The rule image is bound as a field only and has no click handler.
    view = finder.findRequiredView(source, R.id.img_user_rule, "field 'imgUserRule'");
    target.imgUserRule = finder.castView(view, R.id.img_user_rule, "field 'imgUserRule'");
    view = finder.findRequiredView(source, R.id.layout_protection_rules, "field 'layoutProtectionRules' and method 'protectionRules'");
    target.layoutProtectionRules = finder.castView(view, R.id.layout_protection_rules, "field 'layoutProtectionRules'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap calls protectionRules once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.protectionRules();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_manage_sccode, "field 'layoutManageSccode' and method 'systemSetting'");
    target.layoutManageSccode = finder.castView(view, R.id.layout_manage_sccode, "field 'layoutManageSccode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.systemSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_non_restriction_mode, "field 'layoutNonRestrictionMode' and method 'nonRestrictionMode'");
    target.layoutNonRestrictionMode = finder.castView(view, R.id.layout_non_restriction_mode, "field 'layoutNonRestrictionMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nonRestrictionMode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info' and method 'updateUserInfo'");
    target.layout_user_info = finder.castView(view, R.id.layout_user_info, "field 'layout_user_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_uninstall, "field 'layoutUninstall' and method 'uninstallMC'");
    target.layoutUninstall = finder.castView(view, R.id.layout_uninstall, "field 'layoutUninstall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.uninstallMC();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_user_mode, "field 'btnOpenUserMode' and method 'protectOpen'");
    target.btnOpenUserMode = finder.castView(view, R.id.btn_open_user_mode, "field 'btnOpenUserMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.protectOpen();
      }
    });
    // The two text views are only bound; the activity writes the admin name and version label into
    // them.
    view = finder.findRequiredView(source, R.id.tv_user_a_email, "field 'tvUserAEmail'");
    target.tvUserAEmail = finder.castView(view, R.id.tv_user_a_email, "field 'tvUserAEmail'");
    view = finder.findRequiredView(source, R.id.tv_version_time, "field 'tvVersionTime'");
    target.tvVersionTime = finder.castView(view, R.id.tv_version_time, "field 'tvVersionTime'");
    // This row has only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_download_plugin, "method 'downloadPlugin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.downloadPlugin();
      }
    });
  }

  /**
   * Only the nine field references are nulled; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.imgUserRule = null;
    target.layoutProtectionRules = null;
    target.layoutManageSccode = null;
    target.layoutNonRestrictionMode = null;
    target.layout_user_info = null;
    target.layoutUninstall = null;
    target.btnOpenUserMode = null;
    target.tvUserAEmail = null;
    target.tvVersionTime = null;
  }
}

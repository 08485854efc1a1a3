/*
 * Attaches the logout screen's views to the target activity. Three views are stored as fields, and
 * four views get click listeners that call logOut, showUserTips, showUsage and backToHome.
 * ll_userb and btn_back are looked up only to attach their listeners, so no field holds them and
 * unbind clears only the three stored fields.
 */
package com.zalvedex.oneheartb.activity.student;

import android.view.View;

import com.zalvedex.oneheartb.R;

public class LogoutUserBActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.student.LogoutUserBActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is missing from the layout, so all five ids used here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_log_out, "field 'btnLogOut' and method 'logOut'");
    target.btnLogOut = finder.castView(view, R.id.btn_log_out, "field 'btnLogOut'");
    // The debouncing listener ignores a repeat click until the first one has been handled, so a
    // fast double tap starts only one forward.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logOut();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_download_plugin, "field 'btnDownloadPlugin' and method 'showUserTips'");
    target.btnDownloadPlugin = finder.castView(view, R.id.btn_download_plugin, "field 'btnDownloadPlugin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showUserTips();
        }
      });
    target.tvUserBName = finder.castView(finder.findRequiredView(source, R.id.tv_userb_name, "field 'tvUserBName'"), R.id.tv_userb_name, "field 'tvUserBName'");
    // Only a listener is attached here; the view that is found is not stored in any field.
    view = finder.findRequiredView(source, R.id.ll_userb, "method 'showUsage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showUsage();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backToHome'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToHome();
        }
      });
  }

  @Override public void unbind(T target) {
    target.btnLogOut = null;
    target.btnDownloadPlugin = null;
    target.tvUserBName = null;
  }
}

/*
 * Binds the webview view of UserWebInitFinishActivity into its webview field, cast to WebView, and
 * fails when the layout has no such view; unbind sets the field back to null.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class UserWebInitFinishActivity$$ViewBinder<T extends UserWebInitFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}

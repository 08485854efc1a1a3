/*
 * Connects SystemParametersActivity's return button, WebView and background image to its fields,
 * and clears them on unbind. bind looks up each required view by id in source and casts it. The
 * return button also gets a debounced listener that passes the clicked view to click, which
 * switches on its id.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemParametersActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.SystemParametersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'click'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so click can tell buttons apart by id.
        target.click(p0);
      }
    });
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    // bgView is the ImageView with id title, which the activity fills with a background drawable.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
  }

  @Override public void unbind(T target) {
    target.btReturn = null;
    target.webview = null;
    target.bgView = null;
  }
}

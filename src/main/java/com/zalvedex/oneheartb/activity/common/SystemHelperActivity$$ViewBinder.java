/*
 * Connects SystemHelperActivity's views to its fields once its layout exists, and lets go of them
 * again later. bind looks up each required view by id inside source, casts it to the field's type
 * and assigns it. The return button also gets a click listener that calls btnReturn. unbind nulls
 * the same five fields, so the activity stops holding references to the views.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemHelperActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.SystemHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the btReturn field and the click handler, which is why the
    // description string names the field and the method.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap does not call btnReturn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReturn();
      }
    });
    target.wvHelper = finder.castView(finder.findRequiredView(source, R.id.wv_helper, "field 'wvHelper'"), R.id.wv_helper, "field 'wvHelper'");
    target.tvTitleEn = finder.castView(finder.findRequiredView(source, R.id.tv_title_en, "field 'tvTitleEn'"), R.id.tv_title_en, "field 'tvTitleEn'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // bgView is the ImageView whose id is title, not a text view.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
  }

  @Override public void unbind(T target) {
    target.btReturn = null;
    target.wvHelper = null;
    target.tvTitleEn = null;
    target.tvTitle = null;
    target.bgView = null;
  }
}

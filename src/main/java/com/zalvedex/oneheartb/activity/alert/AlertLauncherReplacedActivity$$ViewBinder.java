/*
 * Connects the launcher alert's views to its fields and click handlers. bind looks up three views
 * in source by id and stores each cast view in target. It attaches debounced listeners so the two
 * buttons call giveUpLauncher and revertLauncher. unbind clears the same three fields.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class AlertLauncherReplacedActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.alert.AlertLauncherReplacedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // either button breaks binding at once.
    view = finder.findRequiredView(source, 2131230799, "field 'btnGiveUp' and method 'giveUpLauncher'");
    target.btnGiveUp = finder.castView(view, 2131230799, "field 'btnGiveUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveUpLauncher();
      }
    });
    view = finder.findRequiredView(source, 2131230821, "field 'btnRevert' and method 'revertLauncher'");
    target.btnRevert = finder.castView(view, 2131230821, "field 'btnRevert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revertLauncher();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.tv_countdown, "field 'tvCountDown'");
  }

  @Override
  public void unbind(T target) {
    target.btnGiveUp = null;
    target.btnRevert = null;
    target.tvCountDown = null;
  }
}

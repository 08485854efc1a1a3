/*
 * Wires UserInitFinishActivity's two views to its fields and click handlers through ButterKnife.
 * bind looks up each required view, stores it cast into the target's field and attaches a click
 * listener that forwards to the target's method; unbind clears those fields.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserInitFinishActivity$$ViewBinder<T extends UserInitFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method that needed it in that error.
    view = finder.findRequiredView(source, R.id.btn_enter_user_mode, "field 'btnEnterUserMode' and method 'finished'");
    target.btnEnterUserMode = finder.castView(view, R.id.btn_enter_user_mode, "field 'btnEnterUserMode'");
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run finished
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finished();
      }
    });
    view = finder.findRequiredView(source, R.id.img_active_finish_link, "field 'imgActiveFinishLink' and method 'showAlertPage'");
    target.imgActiveFinishLink = finder.castView(view, R.id.img_active_finish_link, "field 'imgActiveFinishLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAlertPage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the click listeners stay attached to the views.
    target.btnEnterUserMode = null;
    target.imgActiveFinishLink = null;
  }
}

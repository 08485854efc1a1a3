/*
 * Wires two required buttons to the activity's click methods. btn_student_mode calls
 * enterStuentMode and btn_parent_mode calls enterParentMode. Each uses a
 * DebouncingOnClickListener, so taps arriving together run the action only once. No fields are
 * bound, so unbind has nothing to clear.
 */
package com.zalvedex.oneheartb.activity.student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ShowModeChoiceActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.student.ShowModeChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_student_mode, "method 'enterStuentMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterStuentMode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_parent_mode, "method 'enterParentMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterParentMode();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}

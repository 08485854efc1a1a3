/*
 * Wires the activity's layout views into its annotated fields and attaches click handlers, then
 * clears those fields again on unbind. bind looks up each view by resource id in the given source,
 * casts it to the field's widget type and stores it on the target. For the grade field, the commit
 * button and the return button it also installs a debouncing listener that calls chooseGrade,
 * activate or back on the target. unbind nulls each field that bind set, so the activity stops
 * holding references to those views.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserSetInfoActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.active
    .UserSetInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes the whole bind fail instead of
   * leaving a null field; the quoted text names the field, and the method where there is one, for
   * that failure message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view, so the click listener is set on the same view
    // instance that was cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = (ScrollView) finder.castView(view, R.id.sv_main, "field 'svMain'");
    view = finder.findRequiredView(source, R.id.et_1, "field 'et1'");
    target.et1 = (EditText) finder.castView(view, R.id.et_1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et_2, "field 'et2'");
    target.et2 = (EditText) finder.castView(view, R.id.et_2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.et_3, "field 'et3'");
    target.et3 = (EditText) finder.castView(view, R.id.et_3, "field 'et3'");
    view = finder.findRequiredView(source, R.id.et_4, "field 'et4'");
    target.et4 = (EditText) finder.castView(view, R.id.et_4, "field 'et4'");
    view = finder.findRequiredView(source, R.id.et_5, "field 'et5'");
    target.et5 = (EditText) finder.castView(view, R.id.et_5, "field 'et5'");
    view = finder.findRequiredView(source, R.id.et_6, "field 'et6'");
    target.et6 = (EditText) finder.castView(view, R.id.et_6, "field 'et6'");
    view = finder.findRequiredView(source, R.id.et_7, "field 'et7'");
    target.et7 = (EditText) finder.castView(view, R.id.et_7, "field 'et7'");
    view = finder.findRequiredView(source, R.id.et_8, "field 'et8'");
    target.et8 = (EditText) finder.castView(view, R.id.et_8, "field 'et8'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = (EditText) finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    // The description names both a field and a method because this one view serves both bindings.
    view = finder.findRequiredView(source, R.id.et_grade, "field 'etGrade' and method 'chooseGrade'");
    target.etGrade = (EditText) finder.castView(view, R.id.et_grade, "field 'etGrade'");
    // The debouncing listener ignores further clicks that arrive in quick succession after one is
    // accepted, so a burst of taps reaches chooseGrade once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.et_school, "field 'etSchool'");
    target.etSchool = (EditText) finder.castView(view, R.id.et_school, "field 'etSchool'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'activate'");
    target.btnCommit = (ImageButton) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activate();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'back'");
    target.btReturn = (ImageButton) finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The view with id title is bound to bgView, which initView then fills with a drawable.
    view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
    target.bgView = (ImageView) finder.castView(view, R.id.title, "field 'bgView'");
  }

  /**
   * Only meaningful after bind; it resets all fifteen view fields but leaves the click listeners
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.svMain = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.etNickname = null;
    target.etGrade = null;
    target.etSchool = null;
    target.btnCommit = null;
    target.btReturn = null;
    target.bgView = null;
  }
}

/*
 * Connects UpdateSingleUserInfoActivity's fields to the views in its layout through ButterKnife
 * and routes their clicks. bind finds and casts six views; bt_return and btn_commit both call
 * btnConfirmclick with the clicked view, which then switches on its id, and the grade field calls
 * chooseGrade. unbind nulls the same six fields.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UpdateSingleUserInfoActivity$$ViewBinder<T extends UpdateSingleUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnConfirmclick'");
    target.btReturn = (ImageButton) finder.castView(view, R.id.bt_return, "field 'btReturn'");
    // Both buttons share one handler method, so passing v is what lets btnConfirmclick tell return
    // from commit.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.btnConfirmclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'btnConfirmclick'");
    target.btnCommit = (ImageButton) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.btnConfirmclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = (EditText) finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.et_school, "field 'etSchool'");
    target.etSchool = (EditText) finder.castView(view, R.id.et_school, "field 'etSchool'");
    view = finder.findRequiredView(source, R.id.et_grade, "field 'etGrade' and method 'chooseGrade'");
    target.etGrade = (EditText) finder.castView(view, R.id.et_grade, "field 'etGrade'");
    // A click on the grade field opens chooseGrade's picker, which writes the chosen grade back
    // into etGrade.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.chooseGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
    target.bgView = (ImageView) finder.castView(view, R.id.title, "field 'bgView'");
  }

  @Override
  public void unbind(T target) {
    target.btReturn = null;
    target.btnCommit = null;
    target.etNickname = null;
    target.etSchool = null;
    target.etGrade = null;
    target.bgView = null;
  }
}

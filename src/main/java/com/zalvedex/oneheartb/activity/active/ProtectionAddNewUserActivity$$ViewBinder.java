/*
 * Binds the add-user activity's views. It looks up each required id, casts the view to the field's
 * type and stores it in the target. It also puts a debouncing click listener on the grade box that
 * calls chooseGrade. unbind sets each of the six fields that bind filled back to null, so the
 * activity stops holding the views.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionAddNewUserActivity$$ViewBinder<T extends ProtectionAddNewUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks that the found view has the field's type and fails with the quoted
        // description if it does not.
        target.btReturn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.bt_return, "field 'btReturn'"), R.id.bt_return, "field 'btReturn'");
        target.btnCommit = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
        target.etNickname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
        target.etSchool = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_school, "field 'etSchool'"), R.id.et_school, "field 'etSchool'");
        // The grade view is looked up once and used both as the etGrade field and as the click
        // source, so a tap on the text box calls chooseGrade.
        View view = (View) finder.findRequiredView(source, R.id.et_grade, "field 'etGrade' and method 'chooseGrade'");
        target.etGrade = (EditText) finder.castView(view, R.id.et_grade, "field 'etGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseGrade();
            }
        });
        target.bgView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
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

/*
 * ButterKnife binder for ProtectionChooseAppActivity. bind looks up each of the activity's four
 * bound views by id in source and casts it into the matching field. unbind sets those same fields
 * back to null.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class ProtectionChooseAppActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.active.ProtectionChooseAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from source.
    // The title id fills bgView, not a field named after it.
    view = finder.findRequiredView(source, R.id.lv_apps_restriction, "field 'lvAppsRestriction'");
    target.lvAppsRestriction = finder.castView(view, R.id.lv_apps_restriction, "field 'lvAppsRestriction'");
    view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.layout_bt_comfirm, "field 'layoutBtComfirm'");
    target.layoutBtComfirm = finder.castView(view, R.id.layout_bt_comfirm, "field 'layoutBtComfirm'");
    view = finder.findRequiredView(source, R.id.btn_rules_description, "field 'btnRulesDescription'");
    target.btnRulesDescription = finder.castView(view, R.id.btn_rules_description, "field 'btnRulesDescription'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the activity's views be released after unbinding.
    target.lvAppsRestriction = null;
    target.bgView = null;
    target.layoutBtComfirm = null;
    target.btnRulesDescription = null;
  }
}

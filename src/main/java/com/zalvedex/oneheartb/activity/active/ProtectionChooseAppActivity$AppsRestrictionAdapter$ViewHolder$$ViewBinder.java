/*
 * ButterKnife binder for the row holder of the app list. The holder's constructor calls
 * ButterKnife.bind with the row view, and that call reaches bind here with the row as source. bind
 * finds the icon, the name, three radio buttons and their radio group by id, then casts each into
 * the holder field of the same role. unbind clears all six fields.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class ProtectionChooseAppActivity$AppsRestrictionAdapter$ViewHolder$$ViewBinder<T extends com.zalvedex.oneheartb.activity.active.ProtectionChooseAppActivity.AppsRestrictionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the inflated row layout lacks one of these ids, binding fails
    // with the quoted field description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.app_icon_imageview, "field 'appIconImageview'");
    target.appIconImageview = finder.castView(view, R.id.app_icon_imageview, "field 'appIconImageview'");
    view = finder.findRequiredView(source, R.id.app_name_textview, "field 'appNameTextview'");
    target.appNameTextview = finder.castView(view, R.id.app_name_textview, "field 'appNameTextview'");
    view = finder.findRequiredView(source, R.id.apps_restriction_radio_btn0, "field 'appsRestrictionRadioBtn0'");
    target.appsRestrictionRadioBtn0 = finder.castView(view, R.id.apps_restriction_radio_btn0, "field 'appsRestrictionRadioBtn0'");
    view = finder.findRequiredView(source, R.id.apps_restriction_radio_btn1, "field 'appsRestrictionRadioBtn1'");
    target.appsRestrictionRadioBtn1 = finder.castView(view, R.id.apps_restriction_radio_btn1, "field 'appsRestrictionRadioBtn1'");
    view = finder.findRequiredView(source, R.id.apps_restriction_radio_btn2, "field 'appsRestrictionRadioBtn2'");
    target.appsRestrictionRadioBtn2 = finder.castView(view, R.id.apps_restriction_radio_btn2, "field 'appsRestrictionRadioBtn2'");
    // The group is bound separately from its buttons because the adapter checks buttons through
    // the group and listens on the group for changes.
    view = finder.findRequiredView(source, R.id.apps_restriction_radiogroup, "field 'appsRestrictionRadiogroup'");
    target.appsRestrictionRadiogroup = finder.castView(view, R.id.apps_restriction_radiogroup, "field 'appsRestrictionRadiogroup'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the holder's references to the row's views.
    target.appIconImageview = null;
    target.appNameTextview = null;
    target.appsRestrictionRadioBtn0 = null;
    target.appsRestrictionRadioBtn1 = null;
    target.appsRestrictionRadioBtn2 = null;
    target.appsRestrictionRadiogroup = null;
  }
}

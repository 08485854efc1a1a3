/*
 * Connects the schedule-limit screen's view fields to the views in its layout, and undoes that
 * link. bind finds each required view by id, casts it into the target's field, and routes clicks
 * on the return and add buttons to the target's single onClick through debouncing listeners.
 * unbind clears every field that bind set, so the views are no longer held.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesScheduleSettingLimitaActivity$$ViewBinder<T extends ProtectionRulesScheduleSettingLimitaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The descriptive text appears only in the error thrown when no view with this id exists in
    // the layout.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateUserTvUsername = finder.castView(finder.findRequiredView(source, R.id.update_user_tv_username, "field 'updateUserTvUsername'"), R.id.update_user_tv_username, "field 'updateUserTvUsername'");
    target.updateUserTvUsericon = finder.castView(finder.findRequiredView(source, R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'"), R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'");
    target.weekImage = finder.castView(finder.findRequiredView(source, R.id.img_week, "field 'weekImage'"), R.id.img_week, "field 'weekImage'");
    target.listLimita = finder.castView(finder.findRequiredView(source, R.id.list_limita, "field 'listLimita'"), R.id.list_limita, "field 'listLimita'");
    // The view with id title is stored as bgView, which the activity fills with its background
    // image.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.ibt_add, "field 'ibtAdd' and method 'onClick'");
    // No cast is needed here because ibtAdd is declared as a plain View.
    target.ibtAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Must mirror bind: any field left out here would keep its view referenced after unbinding.
    target.btReturn = null;
    target.updateUserTvUsername = null;
    target.updateUserTvUsericon = null;
    target.weekImage = null;
    target.listLimita = null;
    target.bgView = null;
    target.ibtAdd = null;
  }
}

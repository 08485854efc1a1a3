/*
 * Connects the sleep and school time screen's fields to the views in its layout. bind finds each
 * required view by id, casts it into the matching field, and sends clicks on the return and
 * confirm buttons to the target's one onClick through debouncing listeners. unbind sets every
 * bound field back to null.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesScheduleSettingSleepingActivity$$ViewBinder<T extends ProtectionRulesScheduleSettingSleepingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the click method, and appears only in the error thrown
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weekImage = finder.castView(finder.findRequiredView(source, R.id.img_week, "field 'weekImage'"), R.id.img_week, "field 'weekImage'");
    // Confirm shares onClick with return, and the activity tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity reads the left picker as the start time and the right picker as the end time.
    target.leftTimePicker = finder.castView(finder.findRequiredView(source, R.id.timepicker_left, "field 'leftTimePicker'"), R.id.timepicker_left, "field 'leftTimePicker'");
    target.rightTimePicker = finder.castView(finder.findRequiredView(source, R.id.timepicker_right, "field 'rightTimePicker'"), R.id.timepicker_right, "field 'rightTimePicker'");
    target.tv_StartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_StartTime'"), R.id.tv_start_time, "field 'tv_StartTime'");
    target.tv_EndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_EndTime'"), R.id.tv_end_time, "field 'tv_EndTime'");
    // The view with id title is bound as bgView, which the activity fills with its background
    // image.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
  }

  /**
   * Clears exactly the eight fields that bind set; a field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.btReturn = null;
    target.weekImage = null;
    target.btnConfirm = null;
    target.leftTimePicker = null;
    target.rightTimePicker = null;
    target.tv_StartTime = null;
    target.tv_EndTime = null;
    target.bgView = null;
  }
}

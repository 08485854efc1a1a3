/*
 * Wires ProtectionRulesScheduleSettingAddLimitaActivity's views. bind finds each required view by
 * id, casts it into the matching target field, and attaches debounced click listeners to the
 * return and confirm buttons. Both buttons forward to the activity's single onClick, which
 * switches on the view id. The two time pickers, the start and end labels, the weekday image and
 * the background image only receive fields, and the activity sets up their behavior itself. unbind
 * nulls every field bound here.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesScheduleSettingAddLimitaActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingAddLimitaActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
		target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
		// DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
		// the main thread, so a fast double tap is handled once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Every lookup is required, so the layout must contain all eight ids or binding fails with
		// the quoted field name.
		view = finder.findRequiredView(source, R.id.img_week, "field 'weekImage'");
		target.weekImage = finder.castView(view, R.id.img_week, "field 'weekImage'");
		view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
		target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.timepicker_left, "field 'leftTimePicker'");
		target.leftTimePicker = finder.castView(view, R.id.timepicker_left, "field 'leftTimePicker'");
		view = finder.findRequiredView(source, R.id.timepicker_right, "field 'rightTimePicker'");
		target.rightTimePicker = finder.castView(view, R.id.timepicker_right, "field 'rightTimePicker'");
		view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_StartTime'");
		target.tv_StartTime = finder.castView(view, R.id.tv_start_time, "field 'tv_StartTime'");
		view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_EndTime'");
		target.tv_EndTime = finder.castView(view, R.id.tv_end_time, "field 'tv_EndTime'");
		view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
		target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
	}

	@Override
	public void unbind(T target) {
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

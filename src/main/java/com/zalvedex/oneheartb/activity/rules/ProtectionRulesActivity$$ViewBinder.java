/*
 * Wires the protection rules screen's views into ProtectionRulesActivity. bind looks up each
 * required view by id, stores it in the matching target field and attaches listeners that forward
 * to the activity; unbind later clears those fields. The return button and the two settings rows
 * share one click handler, onClick, which tells them apart by view id, and the alert switch passes
 * its checked state to changeruleMode.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ProtectionRulesActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.rules.ProtectionRulesActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the inflated layout, and the quoted
		// text names the field and method in that failure message.
		view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
		target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
		target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
		view = finder.findRequiredView(source, R.id.tv_user_b_name, "field 'tvUserName'");
		target.tvUserName = finder.castView(view, R.id.tv_user_b_name, "field 'tvUserName'");
		// The listener is attached here, so any later setChecked call that changes the state
		// reaches changeruleMode, including the one made while loading the stored mode.
		view = finder.findRequiredView(source, R.id.switch_set_alert, "field 'cbSetAlert' and method 'changeruleMode'");
		target.cbSetAlert = finder.castView(view, R.id.switch_set_alert, "field 'cbSetAlert'");
		((CompoundButton)view).setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							CompoundButton p0,
							boolean p1
					) {
						target.changeruleMode(p0, p1);
					}
				});
		view = finder.findRequiredView(source, R.id.ll_set_apps, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_set_times, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the listeners attached in bind stay on the views.
		target.btReturn = null;
		target.bgView = null;
		target.tvUserName = null;
		target.cbSetAlert = null;
	}
}

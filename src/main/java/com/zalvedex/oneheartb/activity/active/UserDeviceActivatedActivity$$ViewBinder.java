/*
 * Connects the activity's layout to its fields and click handlers. bind looks up eleven views by
 * resource id and casts each one into the matching field of the target. On four of those buttons
 * it also installs a listener that calls the target's handler method. unbind clears the same
 * eleven fields. bind relies on every listed id being present in the source, because each lookup
 * goes through findRequiredView.
 */
package com.zalvedex.oneheartb.activity.active;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class UserDeviceActivatedActivity$$ViewBinder<T extends UserDeviceActivatedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; it holds the uncast view so the
        // listener can be attached to it right after the cast.
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // description names the field in that error.
        view = finder.findRequiredView(source, R.id.layout_device_manage, "field 'layoutDeviceManage'");
        target.layoutDeviceManage = finder.<LinearLayout>castView(view, R.id.layout_device_manage, "field 'layoutDeviceManage'");
        view = finder.findRequiredView(source, R.id.layout_usage, "field 'layoutUsage'");
        target.layoutUsage = finder.<LinearLayout>castView(view, R.id.layout_usage, "field 'layoutUsage'");
        view = finder.findRequiredView(source, R.id.tv_active_status, "field 'tvActiveStatus'");
        target.tvActiveStatus = finder.<TextView>castView(view, R.id.tv_active_status, "field 'tvActiveStatus'");
        // The description covers both the field and the handler, because this single view is
        // stored in btnActiveDeviceManage and also drives activeDeviceManage.
        view = finder.findRequiredView(source, R.id.btn_active_device_manage, "field 'btnActiveDeviceManage' and method 'activeDeviceManage'");
        target.btnActiveDeviceManage = finder.<ImageButton>castView(view, R.id.btn_active_device_manage, "field 'btnActiveDeviceManage'");
        // A debouncing listener suppresses repeated taps in quick succession, so a double tap does
        // not launch the device-manager screen twice; the same pattern follows for the other three
        // buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.activeDeviceManage();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_usage_status, "field 'tvUsageStatus'");
        target.tvUsageStatus = finder.<TextView>castView(view, R.id.tv_usage_status, "field 'tvUsageStatus'");
        view = finder.findRequiredView(source, R.id.btn_open_usage, "field 'btnOpenUsage' and method 'openUsage'");
        target.btnOpenUsage = finder.<ImageButton>castView(view, R.id.btn_open_usage, "field 'btnOpenUsage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.openUsage();
            }
        });
        // btnNext is wired to enterUserMode rather than a method named after the button, so
        // renaming either side must keep this pairing in step.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'enterUserMode'");
        target.btnNext = finder.<ImageButton>castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.enterUserMode();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_finish_set, "field 'layoutFinishSet'");
        target.layoutFinishSet = finder.<LinearLayout>castView(view, R.id.layout_finish_set, "field 'layoutFinishSet'");
        view = finder.findRequiredView(source, R.id.btn_access, "field 'btnAccess' and method 'openHelp'");
        target.btnAccess = finder.<ImageButton>castView(view, R.id.btn_access, "field 'btnAccess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.openHelp();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_assistant, "field 'layoutAssistant'");
        target.layoutAssistant = finder.<LinearLayout>castView(view, R.id.layout_assistant, "field 'layoutAssistant'");
        view = finder.findRequiredView(source, R.id.tv_access_status, "field 'tvAccessStatus'");
        target.tvAccessStatus = finder.<TextView>castView(view, R.id.tv_access_status, "field 'tvAccessStatus'");
    }

    /**
     * Only the field references are dropped; the click listeners stay attached to the views, which
     * still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.layoutDeviceManage = null;
        target.layoutUsage = null;
        target.tvActiveStatus = null;
        target.btnActiveDeviceManage = null;
        target.tvUsageStatus = null;
        target.btnOpenUsage = null;
        target.btnNext = null;
        target.layoutFinishSet = null;
        target.btnAccess = null;
        target.layoutAssistant = null;
        target.tvAccessStatus = null;
    }
}

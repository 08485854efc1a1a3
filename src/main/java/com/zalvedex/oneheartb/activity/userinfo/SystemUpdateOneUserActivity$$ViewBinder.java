package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

/**
 * Binds this screen's views by id and wires its three click handlers.
 */
public class SystemUpdateOneUserActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.userinfo
        .SystemUpdateOneUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout. The text names the field
        // and method for that error.
        view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
        target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
        // The debouncing listener drops a repeat click arriving before the first is handled, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnReturn();
            }
        });
        target.textviewEyesStatus = finder.castView(finder.findRequiredView(source, R.id.textview_eyes_status, "field 'textviewEyesStatus'"), R.id.textview_eyes_status, "field 'textviewEyesStatus'");
        target.textviewComStatus = finder.castView(finder.findRequiredView(source, R.id.textview_com_status, "field 'textviewComStatus'"), R.id.textview_com_status, "field 'textviewComStatus'");
        target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
        target.updateUserTvUsername = finder.castView(finder.findRequiredView(source, R.id.update_user_tv_username, "field 'updateUserTvUsername'"), R.id.update_user_tv_username, "field 'updateUserTvUsername'");
        target.updateUserTvUsericon = finder.castView(finder.findRequiredView(source, R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'"), R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'");
        // The same view is both stored in a field and given the click handler, so one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.layout_update_user, "field 'layoutUpdateUser' and method 'updateUser'");
        target.layoutUpdateUser = finder.castView(view, R.id.layout_update_user, "field 'layoutUpdateUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUser();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_delete_user, "field 'layoutDeleteUser' and method 'deleteUser'");
        target.layoutDeleteUser = finder.castView(view, R.id.layout_delete_user, "field 'layoutDeleteUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteUser();
            }
        });
    }

    /**
     * Only the fields are cleared; listeners already set on the views stay attached.
     */
    @Override
    public void unbind(T target) {
        target.btReturn = null;
        target.textviewEyesStatus = null;
        target.textviewComStatus = null;
        target.bgView = null;
        target.updateUserTvUsername = null;
        target.updateUserTvUsericon = null;
        target.layoutUpdateUser = null;
        target.layoutDeleteUser = null;
    }
}

package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

/**
 * Binds the list screen's views. Only the return button gets a click handler; item clicks are set
 * in initView.
 */
public class SystemUpdateProtegeUserActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.userinfo
        .SystemUpdateProtegeUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
        target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnReturn();
            }
        });
        target.tvEmptyMsg = finder.castView(finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'"), R.id.tv_empty_msg, "field 'tvEmptyMsg'");
        target.bgView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");
        target.lvListUser = finder.castView(finder.findRequiredView(source, R.id.lv_list_user, "field 'lvListUser'"), R.id.lv_list_user, "field 'lvListUser'");
    }

    /**
     * Fields are cleared, but the list's adapter and listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.btReturn = null;
        target.tvEmptyMsg = null;
        target.bgView = null;
        target.lvListUser = null;
    }
}

/*
 * Binds the three view fields of ScreenLockBlackListActivity for ButterKnife and routes btn_one
 * clicks to the activity's close method; unbind clears the fields.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class ScreenLockBlackListActivity$$ViewBinder<T extends ScreenLockBlackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //关闭按钮。
        View view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'close'");
        target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
        //活动标题标签。
        view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
        target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
        //返回按钮。
        view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn'");
        target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays attached to the view.
        target.btnOne = null;
        target.bgView = null;
        target.btReturn = null;
    }
}

/*
 * Connects the rules screen's views and clicks after its layout is inflated. bind looks up each
 * required view by id through the Finder, casts it into the matching field on the target, and
 * gives the return, confirm and rules-description buttons a debounced listener. unbind clears the
 * same five fields. bind must run before the activity reads these fields, and each description
 * string names the field in the error raised when an id is missing.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

/**
 * 提供view的注入
 */
public class ProtectionRulesScheduleSettingtimeActivity$$ViewBinder<T extends ProtectionRulesScheduleSettingtimeActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * 注入view，Finder是辅助类
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // 这里返回的是 ImageButton这个控件，castView其实就是强转了，绑定了一个点击事件
        View view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
        target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            // 点击事件
            @Override
            public void doClick(View v)
            {
                // All three buttons share the target's single onClick, which tells them apart by
                // view id.
                target.onClick(v);
            }
        });
        // 这里返回的是 ExpandableListView 控件，给这个变量赋值
        target.elvSettiongTime = finder.castView((View) finder.findRequiredView(source, R.id.elv__setting_time, "field 'elvSettiongTime'"), R.id.elv__setting_time, "field 'elvSettiongTime'");

        // 这里对 btnConfirm 变量进行赋值操作
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        // 给 btnConfirm 控件添加点击事件
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            // 点击事件
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        // 这里对 bgView 变量进行赋值操作
        target.bgView = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'bgView'"), R.id.title, "field 'bgView'");

        // 这里对 btnRulesDescription 变量进行赋值操作
        view = finder.findRequiredView(source, R.id.btn_rules_description, "field 'btnRulesDescription' and method 'onClick'");
        target.btnRulesDescription = finder.castView(view, R.id.btn_rules_description, "field 'btnRulesDescription'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            // 点击事件
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * 解绑
     */
    @Override
    public void unbind(T target)
    {
        // Only the field references are dropped; the listeners set in bind stay on the views.
        target.btReturn = null;
        target.elvSettiongTime = null;
        target.btnConfirm = null;
        target.bgView = null;
        target.btnRulesDescription = null;
    }
}

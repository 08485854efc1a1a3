/*
 * Connects the RestrictionSlotsActivity fields to views in the inflated layout for ButterKnife.
 * bind looks up six ids on the source and stores each view, cast to the field's type, in the
 * target's field. unbind clears the same six fields, so bind must run after the layout exists and
 * before the activity touches these fields.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class RestrictionSlotsActivity$$ViewBinder<T extends RestrictionSlotsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //活动标题标签。
        View view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
        target.bgView = finder.castView(view, R.id.title, "field 'bgView'");
        //返回按钮。
        view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn'");
        target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
        //关闭按钮。
        view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne'");
        target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
        //限制时间段列表控件。
        view = finder.findRequiredView(source, R.id.restriction_slots_lv, "field 'restrictionSlotsLv'");
        target.restrictionSlotsLv = finder.castView(view, R.id.restriction_slots_lv, "field 'restrictionSlotsLv'");
        //消息通知控件。
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'imgMsg'");
        target.imgMsg = finder.castView(view, R.id.tv_msg, "field 'imgMsg'");
        //空白状态标签。
        view = finder.findRequiredView(source, R.id.tv_no_time, "field 'tvNoTime'");
        target.tvNoTime = finder.castView(view, R.id.tv_no_time, "field 'tvNoTime'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields sees null.
        target.bgView = null;
        target.btReturn = null;
        target.btnOne = null;
        target.restrictionSlotsLv = null;
        target.imgMsg = null;
        target.tvNoTime = null;
    }
}

/*
 * Shows one of three help panels in a full-screen dimmed dialog, chosen by the tip type passed to
 * the constructor. onCreate inflates a layout that holds all three panels, each with its own back
 * image. It keeps the selected panel visible and hides the other two, logging which one was shown.
 * Any back image logs its own event id and closes the dialog.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;

public class RulesTipsDialog extends Dialog {


    /**
     * Selects the panel: 1 shows ll_for_see, 2 shows ll_for_update, 3 shows ll_for_bind_weixin;
     * any other value changes no visibility, so the layout's own defaults stay in effect.
     */
    private final int tipType;

    /**
     * Only stores the tip type; the views are looked up and configured later in onCreate.
     */
    public RulesTipsDialog(Activity activity , int tipType) {
        super(activity, R.style.Dialog_Fullscreen_Bg_Dim);
        this.tipType = tipType;


    }



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_rules_description);
        LinearLayout llForUpdate = (LinearLayout) findViewById(R.id.ll_for_update);
        ImageView ivDownDel = (ImageView) findViewById(R.id.iv_guide);
        LinearLayout llForCreate = (LinearLayout) findViewById(R.id.ll_for_see);
        ImageView ivCommit = (ImageView) findViewById(R.id.iv_guide1);
        LinearLayout llForBind = (LinearLayout) findViewById(R.id.ll_for_bind_weixin);
        ImageView ivcommit1 = (ImageView) findViewById(R.id.iv_guide2);


        // The three checks are independent ifs with distinct values, so at most one of them runs.
        if (tipType == 1){
                Api.notifyActionInfo(1007060301,"","弹窗显示-查看应用分类-帮助说明");
            llForUpdate.setVisibility(View.GONE);
            llForCreate.setVisibility(View.VISIBLE);
            llForBind.setVisibility(View.GONE);

        }

        if (tipType == 2){
            Api.notifyActionInfo(1007060302,"","弹窗显示-设置应用分类-帮助说明");
            llForUpdate.setVisibility(View.VISIBLE);
            llForCreate.setVisibility(View.GONE);
            llForBind.setVisibility(View.GONE);

        }
        if (tipType == 3){
            Api.notifyActionInfo(1007060303,"","弹窗显示-无法接收学生端申请提醒");
            llForUpdate.setVisibility(View.GONE);
            llForCreate.setVisibility(View.GONE);
            llForBind.setVisibility(View.VISIBLE);

        }
        // Each back image sits in its own panel, so only the listener of the visible panel can be
        // reached in practice; each one logs a distinct event id before closing.
        ivDownDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1007060305,"","点击按钮-设置应用分类-帮助说明-返回");
                dismiss();
            }
        });

        ivCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1007060304,"","点击按钮-查看应用分类-帮助说明-返回");
                dismiss();
            }
        });

        ivcommit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1007060306,"","点击按钮-无法接收学生端申请提醒-返回");
                dismiss();
            }
        });

    }

}

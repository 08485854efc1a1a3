package com.zalvedex.oneheartb.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ReUserAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

/**
 * 单个B用户的修改与删除界面
 */
public class SystemUpdateOneUserActivity extends BaseActivity {

    /**
     * Screen for editing or deleting one B user. The user id arrives as a global attribute, set by
     * the list screen before it forwards here.
     */
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.textview_eyes_status)
    TextView textviewEyesStatus;
    @Bind(R.id.textview_com_status)
    TextView textviewComStatus;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.update_user_tv_username)
    TextView updateUserTvUsername;
    @Bind(R.id.update_user_iv_usericon)
    ImageView updateUserTvUsericon;
    @Bind(R.id.layout_update_user)
    LinearLayout layoutUpdateUser;
    @Bind(R.id.layout_delete_user)
    LinearLayout layoutDeleteUser;

    private UserBRule userRule;

    private final String defaultStatus = "0";

    private String userId;

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        getContext().finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_system_update_one_user;
    }

    @Override
    public void initView(View savedInstanceState) {
        bgView.setImageResource(R.drawable.title_user_manager);
        updateUserTvUsericon.setImageResource(R.drawable.user_b_new);
        // The list screen writes "userId" both as a parameter and as a global attribute. This
        // screen reads the global one.
        userId = (String) getOperation().getGloableAttribute("userId");
        L.i("initView", userId);
        UserBRule tempRule = DataUtils.queryUserBByUserId(this, userId);
        this.userRule = tempRule;

        if (tempRule != null) {
            String username = userRule.getNickname();
            updateUserTvUsername.setText(username);

            String comStatus = userRule.getContactStatus();
            String eyeStatus = userRule.getVpStatus();

            // "0" or null shows closed, and any other value shows open. For example, "1" or ""
            // both show open.
            if (defaultStatus.equals(comStatus) || comStatus == null) {
                textviewComStatus.setText(R.string.close_statu);
            } else {
                textviewComStatus.setText(R.string.open_statu);
            }

            if (defaultStatus.equals(eyeStatus) || eyeStatus == null) {
                textviewEyesStatus.setText(R.string.close_statu);
            } else {
                textviewEyesStatus.setText(R.string.open_statu);
            }
        } else {
            // With no local record for the id, both statuses show closed and the name label is
            // left as the layout sets it.
            textviewEyesStatus.setText(R.string.close_statu);
            textviewComStatus.setText(R.string.close_statu);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.layout_update_user)
    public void updateUser() {
        // userRule can be null here if no local record was found.
        getOperation().addParameter("user", userRule);
        getOperation().forwardForResult(UpdateSingleUserInfoActivity.class, 0);
    }

    @OnClick(R.id.layout_delete_user)
    public void deleteUser() {
        showTwoBtnDialog("是否删除此用户？", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown and no request is sent. dismissLoading runs
                // on both paths.
                if (NetworkUtils.isConnected(SystemUpdateOneUserActivity.this.mContext)) {
                    Api.deleteUser(userId, deleteUserHandler);
                } else {
                    ToastUtils.show(SystemUpdateOneUserActivity.this.mContext, R.string.connect_error);
                }
                dismissLoading();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
            }
        });
    }

    /**
     * A 200 status on success, or resource id 41002 on failure, both count as a completed
     * deletion. The local record is removed, result 101 is returned, and the screen closes.
     */
    protected BaseHttpPostHandler deleteUserHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public void finish() {

        }

        @Override
        public void success(AckBase ack) {
            dismissLoading();
            if (ack.getStatus() == 200) {
                ToastUtils.show(SystemUpdateOneUserActivity.this, R.string.msg_delete_user_success);
                // The local row is deleted only after the server reply, so an unsent or rejected
                // request leaves it in place.
                DataUtils.deleteUserBByUserId(getContext(), userId, false);
                // 101 is the result the list screen checks, with request 100, to reload its rows
                // from the database.
                getContext().setResult(101);
                getContext().finish();

            } else {
                showSingleBtnDialog(ack.getMsg());
            }
        }

        @Override
        public void failure(int status, int resourceId) {
            L.i("lwc", "resourceId == " + resourceId);
            // 41002 is handled the same as a successful delete, not shown as an error.
            if (41002 == resourceId) {
                ToastUtils.show(SystemUpdateOneUserActivity.this, R.string.msg_delete_user_success);
                DataUtils.deleteUserBByUserId(getContext(), userId, false);
                getContext().setResult(101);
                dismissLoading();
                getContext().finish();

            } else {
                showSingleBtnDialog(resourceId);
            }
        }

        @Override
        public AckBase ansyJson(String context) {
            // The reply is parsed as ReUserAck, but only status and message are read.
            return JSONUtils.parser(context, ReUserAck.class);
        }
    };

    /**
     * Only the security-code entry does anything; the other two ids fall through. Here userId
     * comes from the parameters, not the global attribute used in initView.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.layout_communication_protection:
                break;
            case R.id.layout_eyes_vision:
                break;

            case R.id.layout_upate_security_code:
                getOperation().addParameter("user", this.userRule);
                getOperation().addParameter("from", "user");
                getOperation().addParameter("userId", (String) getOperation().getParameters("userId"));
                getOperation().forward(SystemChangeSecurityCodeActivity.class);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Request 0 with result 1 carries the new nickname in "userb_nickname". Only the
                // name label is updated here.
                if (1 == resultCode) {
                    String nickName = data.getStringExtra("userb_nickname");
                    updateUserTvUsername.setText(nickName);

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The record is re-read each time the screen comes back, so status changes made on other
        // screens show up. The rules match initView.
        UserBRule tempRule = DataUtils.queryUserBByUserId(this, userId);
        if (tempRule != null) {
            String comStatus = tempRule.getContactStatus();
            String eyeStatus = tempRule.getVpStatus();

            if (defaultStatus.equals(comStatus) || comStatus == null) {
                textviewComStatus.setText(R.string.close_statu);
            } else {
                textviewComStatus.setText(R.string.open_statu);
            }

            if (defaultStatus.equals(eyeStatus) || eyeStatus == null) {
                textviewEyesStatus.setText(R.string.close_statu);
            } else {
                textviewEyesStatus.setText(R.string.open_statu);
            }
        } else {
            textviewEyesStatus.setText(R.string.close_statu);
            textviewComStatus.setText(R.string.close_statu);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound fields and click handlers exist only after this call; before it they are null.
        ButterKnife.bind(this);
    }
}

/*
 * Shows the single child user stored on the device and lets the parent add, edit or delete it.
 * Each resume reloads users through DataUtils and switches between the add layout and the update
 * and delete layouts, keeping the first user as currentUser and its id as userId. updateUser
 * passes currentUser to UpdateSingleUserInfoActivity with request code 0, and onActivityResult
 * copies the new nickname back when result code 1 arrives. deleteUser asks for confirmation and
 * calls Api.deleteUser with deleteUserHandler, which on success removes the local record, sets
 * result 101 and finishes.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ProtectionAddNewUserActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ReUserAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemUpdateSingleUserActivity extends BaseActivity {

    /**
     * Set only when refreshUserStatus finds at least one user; deleteUser sends it to the server
     * and the handler deletes the local row by it.
     */
    private String userId;
    /**
     * Replaced with an empty list when the query returns nothing, so addUser can call size()
     * without a null check once resume has run.
     */
    private List<UserBRule> userBRules;
    private UserBRule currentUser;
    @Bind(R.id.layout_user_head)
    LinearLayout layoutUserHead;
    @Bind(R.id.layout_add_user)
    LinearLayout layoutAddUser;
    @Bind(R.id.layout_update_user)
    LinearLayout layoutUpdateUser;
    @Bind(R.id.layout_delete_user)
    LinearLayout layoutDeleteUser;
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.update_user_tv_username)
    TextView updateUserTvUsername;
    @Bind(R.id.update_user_iv_usericon)
    ImageView updateUserTvUsericon;

    @Override
    public int bindLayout() {
        return R.layout.activity_system_update_single_user;
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.title_user_manager);
        updateUserTvUsericon.setImageResource(R.drawable.user_b_new);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {
        // Runs on every resume, so a user created in ProtectionAddNewUserActivity appears when the
        // user returns to this screen.
        refreshUserStatus();
    }

    private void refreshUserStatus() {
        userBRules = DataUtils.queryAllUserB(getContext());
        if (ListUtils.isEmpty(userBRules)) {
            userBRules = new ArrayList<>();
            layoutAddUser.setVisibility(View.VISIBLE);
            layoutUpdateUser.setVisibility(View.GONE);
            layoutDeleteUser.setVisibility(View.GONE);
            // Clears any nickname shown by an earlier refresh when no user is left.
            updateUserTvUsername.setText("");
        } else {
            // Only the first row is used; with more than one stored user the others are not shown
            // here.
            currentUser = userBRules.get(0);
            userId = currentUser.getUserId();
            updateUserTvUsername.setText(currentUser.getNickname());

            layoutAddUser.setVisibility(View.GONE);
            layoutUpdateUser.setVisibility(View.VISIBLE);
            layoutDeleteUser.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        getContext().finish();
    }

    @OnClick(R.id.layout_add_user)
    public void addUser() {
        // Branches on the count from the last refresh: 0 opens the add screen, exactly 1 shows a
        // dialog saying the user already exists, and 2 or more shows a toast asking to delete the
        // extra users.
        if (userBRules.size() < 1) {
            getOperation().forward(ProtectionAddNewUserActivity.class);
        } else if (1 == userBRules.size()) {
            showSingleBtnDialog("用户已经存在，无需再创建");
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }

    @OnClick(R.id.layout_update_user)
    public void updateUser() {
        // The key "user" must match what UpdateSingleUserInfoActivity.loadUserParameter reads, and
        // request code 0 is the case handled in onActivityResult.
        getOperation().addParameter("user", currentUser);
        getOperation().forwardForResult(UpdateSingleUserInfoActivity.class, 0);
    }

    @OnClick(R.id.layout_delete_user)
    public void deleteUser() {
        // The first listener sends the delete request; the second only dismisses the loading
        // indicator.
        showTwoBtnDialog(R.string.content_delete_user_new, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is sent and only the connect_error toast is
                // shown.
                if (NetworkUtils.isConnected(mContext)) {
                    Api.deleteUser(userId, deleteUserHandler);
                } else {
                    ToastUtils.show(mContext, R.string.connect_error);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (0):
                // Result code 1 is what UpdateSingleUserInfoActivity.setNicknameResult sets, with
                // the new nickname under "userb_nickname"; any other code leaves the label
                // unchanged.
                if (1 == resultCode) {
                    String nickname = data.getStringExtra("userb_nickname");
                    updateUserTvUsername.setText(nickname);
                }
                break;
        }
    }

    @Override
    public void destroy() {

    }


    /**
     * Handles the delete request: start shows the loading indicator, ansyJson parses the reply
     * into ReUserAck, and success or failure decide whether the local user is removed.
     */
    protected BaseHttpPostHandler deleteUserHandler = new BaseHttpPostHandler() {

        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, ReUserAck.class);
        }

        @Override
        public void success(AckBase r) {
            dismissLoading();
            // Only status 200 deletes the local row; any other status shows the server message and
            // keeps the user.
            if (r.getStatus() == 200) {
                ToastUtils.show(mContext, R.string.msg_delete_user_success);
                DataUtils.deleteUserBByUserId(getContext(), userId, false);
                // Result code 101 tells the calling activity that the user was deleted.
                getContext().setResult(101);
                getContext().finish();
            } else {
                showSingleBtnDialog(r.getMsg());
            }
        }

        @Override
        public void failure(int errorCode, int resourceId) {
            L.i("lwc", "resourceId == " + resourceId);
            // resourceId 41002 is treated like a successful delete: the local record is removed
            // and the screen closes with result 101; every other failure shows a dialog for that
            // resource id.
            if (41002 == resourceId) {
                ToastUtils.show(mContext, R.string.msg_delete_user_success);
                DataUtils.deleteUserBByUserId(getContext(), userId, false);
                getContext().setResult(101);
                dismissLoading();
                getContext().finish();
            } else {
                showSingleBtnDialog(resourceId);
            }

        }

        @Override
        public void finish() {

        }
    };

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
}

/*
 * Confirms a security code by asking for it again in a PasswordView and comparing it with the code
 * passed in as the "code" parameter. doBusiness reads the "from" parameter to decide whether the
 * code belongs to the admin or to a sub-user. next submits only when the two codes match.
 * submitSecurityCode picks the update call for that target, and updateHandler saves the new code
 * locally, then closes the screen with RESULT_OK once the user dismisses the success dialog.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.LoginActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.keyboard.PasswordView;

/**
 * @Function 确认安全码
 */
public class SystemChangeSecurityCodeAgainActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.btn_one)
    Button btnOne;

    PasswordView passwordView;
    @Bind(R.id.title)
    ImageView bgView;

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        getContext().finish();
    }

    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_system_change_security_code_again;
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.title_confirm_scode);
        passwordView = new PasswordView(this, view);
    }

    /**
     * 目标用户
     */
    private String targetUserId;
    private Admin admin;
    private UserBRule userRule;
    /**
     * Defaults to true, so a "from" value other than "user" or "admin" takes the admin path with
     * admin left null, and submitSecurityCode then forwards to login.
     */
    private boolean isAdmin = true;


    /**
     * 预期的安全密码
     */
    private String expectedCode = "";


    @Override
    public void doBusiness(Context mContext) {
        // 拿取安全码
        expectedCode = (String) getOperation().getParameters("code");

        // 子用户
        if ("user".equals(getOperation().getParameters("from"))) {
            isAdmin = false;
            userRule = (UserBRule) getOperation().getParameters("user");
            // Returning here skips the admin branch below.
            return;
        }

        // 管理员
        if ("admin".equals(getOperation().getParameters("from"))) {
            isAdmin = true;
            admin = MApplication.getInstance().getAdmin();
        }

    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void stop() {

    }

    @OnClick(R.id.btn_one)
    public void next() {
        String value = passwordView.getValue();
        // The null check keeps a missing value away from equals. On a mismatch, all digits are
        // cleared when the dialog button is pressed.
        if (value != null && value.equals(expectedCode)) {
            submitSecurityCode(value);
        } else {
            // 两次安全码不等
            showSingleBtnDialog(R.string.password_not_match_new, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordView.clearAll();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 提交安全码
     *
     * @param code 安全码
     */
    private void submitSecurityCode(String code) {
        // 管理员
        if (isAdmin) {
            if (admin == null) {
                getOperation().forward(LoginActivity.class);
                return;
            }
            // Appending "" turns the protected user id into a String, whatever its declared type.
            targetUserId = admin.getWeProtectUserId() + "";
            if (NetworkUtils.isConnected(mContext)) {
                Api.updateAadminSecurityCode(targetUserId, code, updateHandler);
            } else {
                ToastUtils.show(this, R.string.connect_error);
            }
        } else {
            // 子用户
            targetUserId = (String) getOperation().getParameters("userId");
            if (NetworkUtils.isConnected(mContext)) {
                Api.updateUserSecurityCode(targetUserId, code, updateHandler);
            } else {
                ToastUtils.show(this, R.string.connect_error);
            }

        }
    }

    protected BaseHttpPostHandler updateHandler = new BaseHttpPostHandler() {

        public void success(com.zalvedex.oneheartb.bean.ack.AckBase ack) {
            dismissLoading();
            int status = ack.getStatus();
            if (status == 200) {
                // isAdmin, set in doBusiness, decides which local record receives the new code.
                if (isAdmin) {
                    Admin admin = MApplication.getInstance().getAdmin();
                    if (admin != null) {
                        // The code is read again from passwordView, which still holds the matched
                        // value because clearAll runs only on a mismatch.
                        admin.setSecurityCode(passwordView.getValue());
                        getOperation().addGloableAttribute("admin", admin);
                        DataUtils.updateAdmin(getContext(), admin);
                        L.i(TAG, "确实是这里");
                    } else {
                        getOperation().forward(LoginActivity.class);
                        return;
                    }

                    showSingleBtnDialog(R.string.dialog_change_code_success_cn, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            // Setting RESULT_OK before finish lets a caller that started this
                            // screen for a result see that it succeeded.
                            getContext().setResult(RESULT_OK);
                            getContext().finish();
                        }
                    });
                } else {
                    // The sub-user's code is saved as expectedCode, which equals the submitted
                    // value because next submits only on a match.
                    DataUtils.updateUserBScCode(getContext(), targetUserId, expectedCode);
                    showSingleBtnDialog(R.string.dialog_change_code_success_cn, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            getContext().setResult(RESULT_OK);
                            getContext().finish();

                        }
                    });
                }
            } else {
                showSingleBtnDialog(ack.getMsg());
            }
        }


        public void failure(int errorNumber, int errorMsgId) {
            showSingleBtnDialog(errorMsgId);
        }


        public String start() {
            showLoading();
            return null;
        }


        public com.zalvedex.oneheartb.bean.ack.AckBase ansyJson(String jsonRlt) {
            return JSONUtils.parser(jsonRlt, AckBase.class);
        }


        public void finish() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick methods to this activity after super.onCreate has
        // run.
        ButterKnife.bind(this);
    }
}

/*
 * Lets an A-user admin recover the security code by signing in again with username and password.
 * connexion first looks for a matching admin stored on the device, using the MD5 of the password.
 * Only if none is found does it call the remote login, whose result arrives in loginHandler. The
 * local path always forwards to ReturnSecurityCodeActivity; the remote path does so only when the
 * saved admin has a code, and otherwise offers UserSetSecurityCodeActivity. The typed username is
 * kept in preferences on Back and refilled in doBusiness.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.UserSetSecurityCodeActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.AdminAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.MD5Utils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.alert.SweetAlertDialog;

public class LoginAForgottenSecurityCodeActivity extends BaseActivity {
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_right)
    ImageButton btnRight;

    //A用户的昵称
    private String userANickname;

    @Override
    public int bindLayout() {
        return R.layout.activity_login_a_forgotten_security_code;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        userANickname = (String) getOperation().getParameters("user a nickname");
        // Refills the username saved on Back so the user does not retype it; an empty saved value
        // leaves the field untouched.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(getContext(), "username of user a"))) {
            etEmail.setText(PreferencesUtils.getString(getContext(), "username of user a"));
        }
    }

    @Override
    public void resume() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * A用户app登录
     */
    @OnClick(R.id.btn_right)
    public void connexion() {
        String username = etEmail.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input counts as empty and gets the
        // wrong-account dialog.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(pwd)) {
            showSingleBtnDialogYellow(R.string.wrong_account_or_password);
            return;
        }
        // A local match by username and password hash avoids a network call when this admin was
        // saved before.
        Admin user = DataUtils.queryAdminByUsernameAndPassword(getContext(), username, MD5Utils.calcMD5(pwd));

        if (null != user) {
            getOperation().addParameter("user", user);
            getOperation().forward(ReturnSecurityCodeActivity.class);
            //数据上报
            // tag;//1035 找回了安全码
            Api.notifyActionInfo("1035", "找回了安全码", handler_nothing);
        } else {
            // With no local match, the same username and hash go to the server, and loginHandler
            // takes over from here.
            Api.login(username, MD5Utils.calcMD5(pwd), loginHandler);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Only non-empty text is stored, and super still handles Back, so the screen closes
            // normally after saving.
            if (!TextUtils.isEmpty(etEmail.getText())) {
                PreferencesUtils.putString(getContext(), "username of user a", etEmail.getText().toString());
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    protected com.zalvedex.oneheartb.handler.BaseHttpPostHandler loginHandler = new com.zalvedex.oneheartb.handler.BaseHttpPostHandler() {

        @Override
        public String start() {
            // Shows the loading indicator when the request starts; both success and failure
            // dismiss it first.
            showLoading();
            return null;
        }

        @Override
        public AckBase ansyJson(String response) {
            return JSONUtils.parser(response, AdminAck.class);
        }

        @Override
        public void success(AckBase ack) {
            dismissLoading();
            AdminAck adminAck = (AdminAck) ack;
            // Only status 200 continues; any other status shows the server's message and stops.
            if (adminAck.getStatus() == 200) {
                Admin admin = adminAck.getData();
                if (null != admin) {
                    // The admin is saved and then read back by its weProtectUserId, so the
                    // forwarded object is the stored row; if the save or the read-back fails,
                    // nothing is forwarded.
                    if (DataUtils.saveAdmin(getContext(), admin)) {

                        Admin user2 = DataUtils.queryAdminByUserId(getContext(), admin.getWeProtectUserId());
                        if (null != user2) {

                            getOperation().addGloableAttribute("admin", user2);
                            if (!StringUtils.isEmpty(user2.getSecurityCode())) {
                                getOperation().addParameter("user", user2);
                                getOperation().forward(ReturnSecurityCodeActivity.class);
                            } else {
                                // With no security code yet, confirm goes to
                                // UserSetSecurityCodeActivity with from set to admin and closes
                                // this screen; cancel only hides the loading indicator.
                                showTwoBtnDialogYellow(R.string.content_set_security_code, null, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissLoading();
                                        getOperation().addParameter("from", "admin");
                                        getOperation().forward(UserSetSecurityCodeActivity.class);
                                        getContext().finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissLoading();
                                    }
                                });
                            }


                            //删除临时保存的A用户登录信息
                            PreferencesUtils.putString(getContext(), "username of user a", "");
                            // These lines run right after the dialog is shown or the forward
                            // starts, not after any dialog click, so the saved login is cleared in
                            // both branches.
                            PreferencesUtils.putString(getContext(), "password of user a", "");
                        }
                    } else {
                        L.e(TAG, "数据保存失败！！！");
                    }
                } else {
                    L.e(TAG, "数据解析失败！！！");
                }
            } else {
                showSingleBtnDialogYellow(adminAck.getMsg());
            }
        }

        @Override
        public void failure(int code, int error) {
            dismissLoading();
            showSingleBtnDialogYellow(error);
        }

        @Override
        public void finish() {

        }
    };

    public void showScCodeDialog(String pwdCode) {
        // Appends the given code to the reminder text. The dialog is not cancelable, so only its
        // confirm button, which opens MainUserAActivity and closes this screen, dismisses it.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 4)
                .setTitleText(getString(R.string.title_security_code_reminder))
                .setCustomImage(R.drawable.message)
                .setContentHtml(getString(R.string.content_security_code) + pwdCode)
                .setConfirmText(getString(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        getOperation().forward(MainUserAActivity.class);
                        getContext().finish();
                    }
                });

        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }
}

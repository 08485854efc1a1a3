/*
 * Handles the second registration step, where the user sets a password for the number verified in
 * RegisterAActivity. The account comes from the RegistAccount preference written by that screen,
 * and the password is read when the submit button is pressed. After a connectivity check, an
 * anti-repeat check and local validation, Api.register posts both values through registerHandler.
 * A 200 reply forwards the account, the password and a REGISTER mode value to
 * AccountSuccessActivity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.UploadImageAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.Validator;

public class RegisterBActivity extends BaseActivity {

    private EditText mPassword;
    /**
     * Kept as fields so that registerHandler forwards the same values that were sent.
     */
    private String account = "";
    private String password = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_register_b;
    }

    @Override
    public void initView(View view) {
        mPassword = (EditText) findViewById(R.id.et_password);
        Button goSetPassword = (Button) findViewById(R.id.btn_go_setpassw);
        TextView back = (TextView) findViewById(R.id.tv_back);
        // Read once when the view is built, so it holds the number saved by the previous screen at
        // that moment.
        account = PreferencesUtils.getString(this, "RegistAccount");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1002010721, "", "点击按钮-填入新编的账号密码-页面返回键");
                hintKbTwo();
                finish();
            }
        });

        goSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                Api.notifyActionInfo(1002010722, "", "点击按钮-填入新编的账号密码-提交");
                // The password is trimmed and lowercased before validation and sending, so "Abc123
                // " becomes "abc123", and letters typed in either case register the same password.
                password = mPassword.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(password)) {
                    Api.notifyActionInfo(1002010723, "", "弹窗显示-请填入密码");
                    showSingleBtnDialog("请填入密码");
                    return;
                }
                // Empty input is caught before format validation, and each check has its own
                // dialog and action id.
                if (!Validator.isPassword(password)) {
                    Api.notifyActionInfo(1002010724, "", "弹窗显示-账号格式与要求不符");
                    showSingleBtnBGDialog(R.drawable.dialog_retrieve_password04, "账号格式与要求不符");
                    return;
                }
                Api.register(account, password, registerHandler);
            }
        });
    }

    protected BaseHttpPostHandler registerHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String data) {
            return JSONUtils.parser(data, UploadImageAck.class);
        }

        @Override
        public void failure(int statusCode, int code) {
            // Transport failures are only logged; no dialog is shown, and the user can tap submit
            // again.
            Log.d(TAG, "failure: " + statusCode + ":" + code);
        }

        @Override
        public void success(AckBase ack) {
            L.d("setPassw返回：" + ack.getStatus());
            // Only status 200 moves on; every other status shows the same generic service-data
            // dialog.
            if (200 == ack.getStatus()) {
                getOperation().addParameter("ACCOUNT",account);
                getOperation().addParameter("PASSWORD",password);
                // The REGISTER value under this key marks the forward as coming from the
                // registration flow.
                getOperation().addParameter("CURRENT_REGISTER_OR_RETRIEVE_PSW", "REGISTER");
                getOperation().forward(AccountSuccessActivity.class);
            }else {
                Api.notifyActionInfo(1002010725, "", "弹窗显示-设置失败。系统异常，请稍后重试");
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public String start() {
            // Shows the loading indicator and returns the register endpoint path string.
            showLoading();
            return "admin/registerForV40";
        }
    };

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void destroy() {

    }
}

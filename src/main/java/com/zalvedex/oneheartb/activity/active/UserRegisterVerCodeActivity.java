/*
 * Screen for entering a new password during password reset; its layout is shared with
 * registration. The account comes from preferences when the view is built. On submit the password
 * goes through a network check, a double-tap guard and validation before Api.setPassw sends it
 * with retrievePwdHandler. The handler shows a loading view while the request runs. On an OK
 * status it forwards account, password and a retrieve-mode marker to AccountSuccessActivity; any
 * other outcome shows a retry dialog.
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

import java.net.HttpURLConnection;

/**
 * 重置密码时填入新密码的页面。
 */
public class UserRegisterVerCodeActivity extends BaseActivity {
    /**
     * Starts empty and is replaced in initView; the success handler forwards whatever value it
     * holds.
     */
    private String account = "";
    /**
     * Holds the last submitted, normalized password so the success callback can pass the same
     * value on; it must be assigned before setPassw is called.
     */
    private String password = "";
    private EditText passwordInput;

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_regist_input_code;
    }

    @Override
    public void initView(View view) {
        passwordInput = (EditText) findViewById(R.id.et_password);
        Button btn_register = (Button) findViewById(R.id.btn_go_setpassw);
        TextView back = (TextView) findViewById(R.id.tv_back);

        // Read once per view build from the "RegistAccount" preference, so the account to reset
        // must be stored there before this screen opens.
        account = PreferencesUtils.getString(UserRegisterVerCodeActivity.this,"RegistAccount");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1003010723, "", "点击按钮-填入新编的账号密码-页面返回键");
                // Hides the soft keyboard before finishing so it does not stay up over the
                // previous screen.
                hintKbTwo();
                finish();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check runs before the double-tap guard and before any event is
                // reported, so an offline tap only shows the network dialog.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }

                //防止重复点击
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                Api.notifyActionInfo(1003010724, "", "点击按钮-填入新编的账号密码-提交");
                // The input is trimmed and lowercased, so "  Abc123 " becomes "abc123". That
                // normalized value is what is validated, sent and forwarded.
                password = passwordInput.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(password)) {
                    Api.notifyActionInfo(1003010725, "", "弹窗显示-请输入密码");
                    showSingleBtnDialog("请填入密码");
                    return;
                }
                if (!Validator.isPassword(password)) {
                    Api.notifyActionInfo(1003010726, "", "弹窗显示-密码格式与要求不符");
                    showSingleBtnBGDialog(R.drawable.dialog_retrieve_password04, "密码格式与要求不符");
                    return;
                }
                // The result arrives asynchronously in retrievePwdHandler with the account read in
                // initView.
                Api.setPassw(account, password, retrievePwdHandler);
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1003010727, "", "页面载入-重置密码-填入新编的账号密码");
    }





    /**
     * 密码找回流程handler
     */
    protected BaseHttpPostHandler retrievePwdHandler = new BaseHttpPostHandler() {

        @Override
        public String start() {
            // Loading is shown when the request begins and dismissed in finish(); the returned
            // string is the endpoint path for the request.
            showLoading();
            return "adminInfo/retrievePwd";
        }

        @Override
        public void success(final AckBase message) {
            L.d("setPassw返回：" + message.getStatus());
            // Only a status equal to 200 counts as success; every other status reports the failure
            // event and shows the retry dialog.
            if (HttpURLConnection.HTTP_OK == message.getStatus()) {
                Api.notifyActionInfo(1003010729, "", "API-密码设置成功");
                getOperation().addParameter("ACCOUNT", account);
                getOperation().addParameter("PASSWORD", password);
                // The RETRIEVE_PASSWORD marker tells the success screen that this flow was a
                // password reset, not a registration.
                getOperation().addParameter("CURRENT_REGISTER_OR_RETRIEVE_PSW", "RETRIEVE_PASSWORD");
                getOperation().forward(AccountSuccessActivity.class);
            } else {
                Api.notifyActionInfo(1003010728, "", "弹窗显示-设置失败。系统异常，请稍后重试");
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        // Failures are logged and a retry dialog is shown.
        @Override
        public void failure(int errorNo, int errorCode) {
            Log.d(TAG, "failure: " + errorNo +":"+errorCode);
            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
        }

        @Override
        public AckBase ansyJson(String json) {
            // The response is parsed as UploadImageAck, but success() only reads the status that
            // every AckBase carries.
            return JSONUtils.parser(json, UploadImageAck.class);
        }
    };

}

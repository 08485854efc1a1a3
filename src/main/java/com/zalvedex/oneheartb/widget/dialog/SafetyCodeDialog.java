/*
 * Runs a parent-mode login dialog that checks a typed account and password against the admin
 * record from the local database. onCreate inflates the layout, then initViews finds the views,
 * prefills the password from preferences and wires the buttons. bindAdminInfo then fills in the
 * stored username and, if one was given, the constructor password. A correct login hides the
 * keyboard, calls the callback and closes the dialog. Every dismiss deletes the saved ACCOUNT and
 * PASSWORD preferences, so that prefill serves only one showing.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.utils.security.MD5;

public class SafetyCodeDialog extends Dialog {

    private final BaseActivity activity;
    /**
     * Optional prefilled password, set only by the third constructor; when non-empty it overrides
     * the value read from preferences.
     */
    private String password;
    /**
     * Passed on as the result code when the reset page opens; 1228 and 1229 also hide the reset
     * link.
     */
    private int requestCode;
    private EditText accountInput;
    private EditText passwordInput;
    private Button cancelButton;
    private Button parentLoginButton;
    private LinearLayout resetPasswordLayout;
    private ImageView tipsImage;

    private Admin admin;
    /**
     * Called only after a successful login.
     */
    private final CallBack callBack;
    /**
     * Set only by the second constructor; when present, Cancel calls it instead of closing the
     * dialog.
     */
    private CallBack loginCallBack;

    /**
     * The context must be a BaseActivity because the reset link uses its getOperation(); any other
     * context makes the cast fail here.
     */
    public SafetyCodeDialog(Context context, int requestCode, CallBack callBack) {
        super(context, R.style.CodeDialog);
        activity = (BaseActivity) context;
        this.callBack = callBack;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.requestCode = requestCode;


    }
    public SafetyCodeDialog(Context context, int requestCode, CallBack callBack,CallBack loginCallBack) {
        super(context, R.style.CodeDialog);
        activity = (BaseActivity) context;
        this.callBack = callBack;
        this.loginCallBack = loginCallBack;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.requestCode = requestCode;

    }

    public SafetyCodeDialog(Context context, String password, int requestCode, CallBack callBack) {
        super(context, R.style.CodeDialog);
        activity = (BaseActivity) context;
        this.callBack = callBack;
        this.password = password;
        this.requestCode = requestCode;
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }



    /**
     * Must run after initViews, because it writes into the views that initViews looks up.
     */
    private void bindAdminInfo() {
        admin = DataUtils.queryAdminByUserId(activity);
        accountInput.setText(admin.getUsername());

        // An empty or null constructor password leaves the value taken from preferences in
        // initViews in place.
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        }

        tipsImage.setBackgroundResource(R.drawable.safetycode02);
    }




    private void initViews() {
        accountInput = (EditText) findViewById(R.id.et_parent_account);
        passwordInput = (EditText) findViewById(R.id.et_parent_passw);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        parentLoginButton = (Button) findViewById(R.id.btn_parent_mode_login);
        resetPasswordLayout = (LinearLayout) findViewById(R.id.ll_reset_password);
        tipsImage = (ImageView) findViewById(R.id.iv_tips);
        String what = PreferencesUtils.getString(activity,"PASSWORD");
        if (passwordInput != null){
            passwordInput.setText(what);
        }


        // For example, a requestCode of 1228 hides the reset-password link, while 5 shows it.
        if(requestCode == 1228 ||requestCode==1229 ){
            resetPasswordLayout.setVisibility(View.GONE);
        }else {
            resetPasswordLayout.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010307,"","点击--输入用户名和密码弹窗取消");
                // Without a login callback, Cancel just closes the dialog; with one, the dialog
                // stays open and the callback decides what happens next.
                if (loginCallBack == null) {
                    dismiss();
                }else {
                    loginCallBack.loginParentMode();
                }


            }
        });

        resetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010207,"","点击--输入用户名和密码弹窗-找回密码");
                // Puts the reset page address into the activity's parameters; forwardForResult
                // then opens WebActivity with the same requestCode, so the caller gets the result
                // under that code.
                activity.getOperation().addParameter("load web url","https://www.parentportal.example/mcs/auth/Newreset.jsp");
                L.d("MainInfoActivity","llResetPassword: mforwardResult=" + requestCode);
                activity.getOperation().forwardForResult(WebActivity.class,requestCode);
                dismiss();
            }
        });

        parentLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1008010308,"","点击--用户名和密码信息提交");
                String account = accountInput.getText().toString().trim();
                String parentPassw = passwordInput.getText().toString().trim();
                L.d("SafetyCodeDialog","parentPassw=<hidden>");
                // Only the password is checked for emptiness here; an empty account fails later in
                // the comparison with the stored username.
                if (TextUtils.isEmpty(parentPassw)) {
                    Api.notifyActionInfo(1008010402,"","点击--用户名和密码信息填写不完整");
                    Toast.makeText(activity, "密码填写有误，请重新填写。", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The stored admin password is compared in the same 32-character MD5 form, so
                    // the typed text is hashed first.
                    parentPassw = MD5.encrypt32byte(parentPassw);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The admin record is read again at submit time, so the check uses the current
                // stored credentials, not those loaded in bindAdminInfo.
                admin = DataUtils.queryAdminByUserId(activity);

                // Both the trimmed account and the hashed password must match exactly; on a
                // mismatch the dialog stays open for another try.
                if (admin.getUsername().equals(account) && parentPassw.equals(admin.getPassword())) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm!= null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Api.notifyActionInfo(1008010401,"","点击--用户名和密码信息提交成功");
                    callBack.loginParentMode();
                    dismiss();
                } else {
                    Api.notifyActionInfo(1008010403,"","点击--用户名和密码信息填写有误");
                    Toast.makeText(activity, "密码填写有误，请重新填写。", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Covers every way the dialog closes (Cancel without a login callback, reset, successful
     * login), so the saved ACCOUNT and PASSWORD values are cleared each time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PreferencesUtils.remove(activity,"ACCOUNT");
        PreferencesUtils.remove(activity,"PASSWORD");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safety_code);
        Api.notifyActionInfo(1008010304,"","弹窗显示--输入用户名和密码");
        initViews();
        bindAdminInfo();
    }

    /**
     * Implemented by callers to enter parent mode; the second constructor uses the same type for
     * the Cancel action.
     */
    public interface CallBack {
        void loginParentMode();
    }
    

}

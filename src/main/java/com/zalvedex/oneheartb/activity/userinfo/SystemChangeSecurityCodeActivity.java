/*
 * Lets the user set a new four-character security code by typing it twice into eight
 * single-character boxes, four for the code and four for its confirmation. setupCodeInputs adds
 * one shared TextWatcher that moves focus forward as each box fills, and onKeyDown clears a box
 * and steps back on delete. activate joins both halves, checks them in a fixed order and, when
 * online, sends the code for the protected user id read in initView. updateHandler then writes the
 * new code onto the cached Admin and the local database before hiding the keyboard and closing the
 * screen.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.LoginActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

/**
 * @Function 设置安全码
 */
public class SystemChangeSecurityCodeActivity extends BaseActivity {


    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.et_1)
    EditText et1;
    @Bind(R.id.et_2)
    EditText et2;
    @Bind(R.id.et_3)
    EditText et3;
    @Bind(R.id.et_4)
    EditText et4;
    @Bind(R.id.et_5)
    EditText et5;
    @Bind(R.id.et_6)
    EditText et6;
    @Bind(R.id.et_7)
    EditText et7;
    @Bind(R.id.et_8)
    EditText et8;
    @Bind(R.id.title)
    ImageView bgView;

    /**
     * Holds the code sent in the last request, so updateHandler can copy it onto the Admin once
     * the server accepts it.
     */
    private String newSecurityCode;
    /**
     * 输入框自动跳转的文本监视器
     */
    private TextWatcher textWatcher;

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        hideKeyboardAndFinish();
    }


    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_system_change_security_code;
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.bg_update_user);
        // 取出当前被保护者的id，在发送请求的时候使用
        Admin admin = MApplication.getInstance().getAdmin();
        if (admin != null) {
            // When no Admin is cached, protectUserId stays null, and activate still sends that
            // null id.
            protectUserId = admin.getWeProtectUserId();
        }
        // bgView is already used above, so the views are bound by the time the inputs are wired
        // here.
        setupCodeInputs();
    }


    @Override
    public void doBusiness(Context mContext) {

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

    @OnClick(R.id.btn_commit)
    public void activate() {
        // 安全码错误
        int errorCode = 0;
        // 判断合法性
        String code1 = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
        String code2 = et5.getText().toString() + et6.getText().toString() + et7.getText().toString() + et8.getText().toString();

        // The checks run in order and only the first failure is kept: with code1 "ab12" and code2
        // "ab1", the match check fails before the length check is reached.
        if (TextUtils.isEmpty(code1))
            errorCode = R.string.sccode1_empty;
        else if (TextUtils.isEmpty(code2))
            errorCode = R.string.sccode2_empty;
        else if (!code1.equals(code2))
            errorCode = R.string.sccode_not_match;
        else if (!StringUtils.isLetterOrNumber(code1) || !StringUtils.isLetterOrNumber(code2))
            errorCode = R.string.sccode_char_not_legal;
        else if (code1.length() != 4 || code2.length() != 4)
            errorCode = R.string.sccode_length_not_legal;


        // 无错误，提交修改密码
        if (errorCode == 0) {
            // Input is checked before connectivity, so an offline user still sees input errors
            // first.
            if (NetworkUtils.isConnected(mContext)) {
                // 用户新密码
                newSecurityCode = code1;
                Api.updateAadminSecurityCode(protectUserId, newSecurityCode, updateHandler);

                // 上报操作
                Api.notifyActionInfo(protectUserId, null, "1043", "提交新安全码", handler_nothing);
            } else {
                ToastUtils.show(this, R.string.connect_error);
            }
        } else {
            showSingleBtnDialogYellow(errorCode);
        }
    }


    /**
     * 被保护人id
     */
    private String protectUserId;

    /**
     * Callback for the update request. start shows the loading indicator, ansyJson parses the
     * reply into an AckBase, and success or failure hides the indicator and reports the outcome.
     */
    protected BaseHttpPostHandler updateHandler = new BaseHttpPostHandler() {

        public void success(com.zalvedex.oneheartb.bean.ack.AckBase ack) {
            dismissLoading();
            int status = ack.getStatus();
            // Status 200 means the server accepted the code; any other status shows the server's
            // message in a dialog.
            if (status == 200) {
                Admin admin = MApplication.getInstance().getAdmin();
                if (admin != null) {
                    admin.setSecurityCode(newSecurityCode);
                    // The Admin, now holding the new code, goes into the global attribute "admin"
                    // and is also written to the local database.
                    getOperation().addGloableAttribute("admin", admin);
                    DataUtils.updateAdmin(getContext(), admin);
                    L.i(TAG, "确实是这里");
                    hideKeyboardAndFinish();
                } else {
                    // If no Admin is cached, the user is sent to the login screen instead of this
                    // one closing.
                    getOperation().forward(LoginActivity.class);
                }
            } else {
                showSingleBtnDialogYellow(ack.getMsg());
            }
        }


        public void failure(int errorNumber, int errorMsgId) {
            dismissLoading();
            showSingleBtnDialogYellow(errorMsgId);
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

    /**
     * 设置安全码的输入控件
     */
    private void setupCodeInputs() {
        // 自动跳转输入框的文本监视器
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves on only when a box holds exactly one character; emptying a box
                // (length 0) leaves focus where it is.
                if (s.toString().length() == 1) {
                    // One watcher serves all eight boxes, so the focused box, not the Editable,
                    // shows which box changed: typing into et3 moves focus to et4.
                    if (et1.isFocused()) {
                        et2.requestFocus();
                    } else if (et2.isFocused()) {
                        et3.requestFocus();
                    } else if (et3.isFocused()) {
                        et4.requestFocus();
                    } else if (et4.isFocused()) {
                        et5.requestFocus();
                    } else if (et5.isFocused()) {
                        et6.requestFocus();
                    } else if (et6.isFocused()) {
                        et7.requestFocus();
                    } else if (et7.isFocused()) {
                        et8.requestFocus();
                    } else if (et8.isFocused()) {
                        // Filling the last box hides the keyboard instead of moving focus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(SystemChangeSecurityCodeActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        };
        // 给所有的控件增加监视器
        et1.addTextChangedListener(textWatcher);
        et2.addTextChangedListener(textWatcher);
        et3.addTextChangedListener(textWatcher);
        et4.addTextChangedListener(textWatcher);
        et5.addTextChangedListener(textWatcher);
        et6.addTextChangedListener(textWatcher);
        et7.addTextChangedListener(textWatcher);
        et8.addTextChangedListener(textWatcher);
        // Focus starts in the first box, so typing fills et1 first.
        et1.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete clears the focused box and moves back one box: with focus in et5, et5 is emptied
        // and et4 gains focus. In et1, the box is only cleared.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (et8.isFocused()) {
                et8.setText(null);
                et7.requestFocus();
            } else if (et7.isFocused()) {
                et7.setText(null);
                et6.requestFocus();
            } else if (et6.isFocused()) {
                et6.setText(null);
                et5.requestFocus();
            } else if (et5.isFocused()) {
                et5.setText(null);
                et4.requestFocus();
            } else if (et4.isFocused()) {
                et4.setText(null);
                et3.requestFocus();
            } else if (et3.isFocused()) {
                et3.setText(null);
                et2.requestFocus();
            } else if (et2.isFocused()) {
                et2.setText(null);
                et1.requestFocus();
            } else if (et1.isFocused()) {
                et1.setText(null);
            }
        }
        // The event still goes to the base class, so other keys, such as back, keep their default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏软键盘，并关闭页面
     */
    private void hideKeyboardAndFinish() {
        // The keyboard is hidden before finish so it does not stay open over the screen that comes
        // back into view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(SystemChangeSecurityCodeActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getContext().finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 1 closes this screen as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            hideKeyboardAndFinish();
        }
    }
}

/*
 * Asks for the four-digit parent security code, one digit per EditText, before entering parent
 * mode. A shared TextWatcher moves focus forward as each box gets a digit and calls
 * verifySecurityCode once the last box is filled, while the delete key clears boxes backwards. A
 * matching code sets the A-login preference flag, opens MainUserAActivity and closes this prompt;
 * a wrong or short code clears all boxes and starts again at the first. The back key is swallowed,
 * so the prompt closes through the cancel button or a correct code.
 */
package com.zalvedex.oneheartb.activity.alert;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.LoginAForgottenSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.common.MainUserAActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

public class AlertEnterParentModeActivity extends BaseActivity {
    @Bind(R.id.btn_cancel)
    ImageButton btnCancel;
    @Bind(R.id.et_1)
    EditText et1;
    @Bind(R.id.et_2)
    EditText et2;
    @Bind(R.id.et_3)
    EditText et3;
    @Bind(R.id.et_4)
    EditText et4;
    private TextWatcher codeWatcher;

    @OnClick(R.id.btn_cancel)
    public void cancelAlert() {
        // The keyboard is hidden, using the focused view's window token, before finishing so that
        // it does not stay open over the screen underneath.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_enter_parent_mode;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View view) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly one moves focus on. Clearing a box with setText(null)
                // gives length zero, so the resets in onKeyDown and verifySecurityCode do not move
                // focus or verify again.
                if (s.toString().length() == 1) {
                    if (et1.isFocused()) {
                        et2.requestFocus();
                    } else if (et2.isFocused()) {
                        et3.requestFocus();
                    } else if (et3.isFocused()) {
                        et4.requestFocus();
                    } else if (et4.isFocused()) {
                        // Verification is reached only from the fourth box, so the code is checked
                        // as soon as its last digit is typed.
                        verifySecurityCode();
                    }
                }
            }
        };
        // One watcher instance serves all four boxes and tells them apart by which one has focus,
        // not by the Editable passed in.
        et1.addTextChangedListener(codeWatcher);
        et2.addTextChangedListener(codeWatcher);
        et3.addTextChangedListener(codeWatcher);
        et4.addTextChangedListener(codeWatcher);
        et1.requestFocus();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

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
    public void destroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so this prompt cannot be dismissed without the cancel
        // button.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        } else if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
            if (et4.isFocused()) {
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
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_forget_code)
    public void findScCode() {
        // Nothing happens when no admin is loaded; otherwise the nickname is forwarded to the
        // recovery screen and the click is reported with the admin's user id.
        Admin admin = MApplication.getInstance().getAdmin();
        if (admin != null) {
            getOperation().addParameter("user a nickname", admin.getNickname());
            getOperation().forward(LoginAForgottenSecurityCodeActivity.class);

            Api.notifyActionInfo(admin.getWeProtectUserId(), null, "1034", "点击忘记安全码", handler_nothing);
        }
    }

    private void verifySecurityCode() {
        String str1 = et1.getText().toString();
        String str2 = et2.getText().toString();
        String str3 = et3.getText().toString();
        String str4 = et4.getText().toString();
        // Joining the boxes gives the candidate code. For example, 1, empty, 3, 4 yields 134,
        // which is shorter than four characters and resets all boxes.
        String sc = str1 + str2 + str3 + str4;
        if (!TextUtils.isEmpty(sc)) {
            if (sc.length() < 4) {
                ToastUtils.show(this.mContext, "安全码长度应该是4位");
                et1.setText(null);
                et2.setText(null);
                et3.setText(null);
                et4.setText(null);
                et1.requestFocus();
                return;
            }
            Admin admin = MApplication.getInstance().getAdmin();
            // With no admin or no stored code the method returns silently and leaves the typed
            // digits in place.
            if (admin == null || admin.getSecurityCode() == null) return;
            if (admin.getSecurityCode().equals(sc)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                /**
                 * 标记为用户A登录
                 */
                PreferencesUtils.putBoolean(mContext, "flag of a or b login", true);
                L.i("lwc", "A login");

                Intent intent = new Intent();
                intent.setClass(getContext(), MainUserAActivity.class);
                intent.putExtra("user a login sccode", "user a login sccode");
                getContext().startActivity(intent);
                // The prompt is finished after starting the main screen, so going back from there
                // does not return to it.
                finish();

                Api.notifyActionInfo(admin.getWeProtectUserId(), null, "1037", "通过安全码登入家长模式", handler_nothing);
            } else {
                // On a mismatch the boxes are cleared, which does not trigger the watcher again,
                // and focus returns to et1 for a new attempt.
                ToastUtils.show(this.mContext, "安全码错误");
                et1.setText(null);
                et2.setText(null);
                et3.setText(null);
                et4.setText(null);
                et1.requestFocus();
            }
        } else
            ToastUtils.show(this.mContext, "安全码不能为空");
    }
}

/*
 * Runs the password-recovery step that checks the parent account by SMS code. initView sets up the
 * screen in one of two modes: an "ACCOUNT" intent extra locks the account field, and no extra
 * leaves it editable. The reobtain button validates the account as a mobile number and requests a
 * code through codeHandler, which starts the 60-second TimeCount only on status 200. The next-step
 * button accepts a mobile number or an email plus a code, and sends them through verifyHandler. On
 * a verified code, verifyHandler saves the account and forwards it to UserRegisterVerCodeActivity.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.CheckCodeAck;
import com.zalvedex.oneheartb.bean.ack.UploadImageAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.Validator;

import java.lang.ref.WeakReference;

public class RetrievePasswAccountActivity extends BaseActivity {

    /**
     * Created once in initView and started by codeHandler on each successful code request; destroy
     * cancels and clears it.
     */
    private TimeCount countTimer;

    private EditText accountEdit;
    private EditText vcodeEdit;

    /**
     * True when the account came from the intent; it picks which action id the back, reobtain and
     * next-step clicks report, so the two entry flows are counted apart.
     */
    private boolean accountFixed;

    @Override
    public int bindLayout() {
        return R.layout.activity_retrieve_passw_account;
    }

    @Override
    public void initView(View view) {
        TextView back = (TextView) findViewById(R.id.tv_back);
        accountEdit = (EditText) findViewById(R.id.et_account);
        vcodeEdit = (EditText) findViewById(R.id.et_vcode);
        ImageButton reobtainButton = (ImageButton) findViewById(R.id.tv_reobtain_code);
        TextView countdown = (TextView) findViewById(R.id.tv_countdown);
        Button vercodeObtainBtn = (Button) findViewById(R.id.btn_obtain_vercode);

        String account = getIntent().getStringExtra("ACCOUNT");
        if(!TextUtils.isEmpty(account)) {
            Api.notifyActionInfo(1003010701, "", "页面载入-家长设置重置密码-重置家长账号信息");
            accountEdit.setText(account);
            accountEdit.setEnabled(false);
            accountFixed = true;
        }else {
            Api.notifyActionInfo(1003010702, "", "页面载入-开启正式服务找回密码-重置家长账号信息");
            accountEdit.setText("");
            accountEdit.setEnabled(true);
            accountFixed = false;
        }
        // Ticks about once a second for 60 s; onTick shows whole seconds left by integer division,
        // so 42700 ms remaining reads "(42)".
        countTimer = new TimeCount(reobtainButton, countdown, 60000L, 1000L);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(accountFixed ? 1003010703 : 1003010704, "", "点击按钮-页面返回键");
                hintKbTwo();
                getContext().finish();
            }
        });

        reobtainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the click filter, so an offline tap shows the
                // network dialog even if the click would have been rejected.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                } else if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                Api.notifyActionInfo(accountFixed ? 1003010705 : 1003010706, "", "点击按钮-获取验证码");
                String account = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Api.notifyActionInfo(1003010707, "", "弹窗显示-请填入家长账号");
                    showSingleBtnDialog("请填入家长账号");
                    return;
                }
                // Requesting a code requires a mobile number, while the next-step button also
                // accepts an email.
                if (!Validator.isMobile(account)) {
                    Api.notifyActionInfo(1003010708, "", "弹窗显示-手机号码格式错误");
                    showSingleBtnBGDialog(R.drawable.dialog_register01, "手机号码格式错误");
                    return;
                }
                // The result arrives in codeHandler, which decides whether the countdown starts.
                Api.obtainUserVerCode(account, codeHandler);
            }
        });

        vercodeObtainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                } else if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                Api.notifyActionInfo(accountFixed ? 1003010709 : 1003010710, "", "点击按钮-下一步");
                String account = accountEdit.getText().toString().trim();
                String vercode = vcodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Api.notifyActionInfo(1003010711, "", "弹窗显示-请输入正确的手机号码");
                    showSingleBtnDialog("请填入家长账号");
                    return;
                }
                // A filled account that is neither a mobile number nor an email stops here.
                // Otherwise the code must be non-empty and pass Validator.isVcode before
                // verification is sent.
                if (!Validator.isMobile(account) && !Validator.isEmail(account)) {
                    Api.notifyActionInfo(1003010712, "", "弹窗显示-账号填写错误");
                    showSingleBtnBGDialog(R.drawable.dialog_retrieve_password02, "账号填写错误");
                } else if (TextUtils.isEmpty(vercode)) {
                    Api.notifyActionInfo(1003010713, "", "弹窗显示-请输入验证码");
                    showSingleBtnDialog("请输入验证码");
                } else if (!Validator.isVcode(vercode)) {
                    Api.notifyActionInfo(1003010714, "", "弹窗显示-验证码填写错误");
                    showSingleBtnDialog("验证码填写错误");
                } else {
                    // The outcome is handled in verifyHandler, which forwards only when the server
                    // reports the code as verified.
                    Api.verUserCode(account, vercode, verifyHandler);
                }
            }
        });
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

    /**
     * Cancelling the timer stops further ticks from touching views after the activity is gone. The
     * null fields keep the handler and timer objects from being referenced by this activity any
     * longer.
     */
    @Override
    public void destroy() {
        codeHandler = null;
        if (countTimer != null) {
            countTimer.cancle();
            countTimer = null;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Swaps the reobtain button for a countdown label while the timer runs, and swaps them back
     * when it finishes. It holds both views through weak references, so the timer does not keep
     * them alive. If the countdown view has been collected, a tick or finish cancels the timer and
     * returns without touching the UI.
     */
    class TimeCount extends CountDownTimer {

        private final WeakReference<ImageButton> mReobtainCode;
        private final WeakReference<TextView> mCountdown;

        private TimeCount(ImageButton reobtainCode, TextView countdown, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            mReobtainCode = new WeakReference<>(reobtainCode);
            mCountdown = new WeakReference<>(countdown);
        }

        /**
         * Private, but still callable from the outer activity, because Java lets an enclosing
         * class reach the private members of its inner classes.
         */
        private void cancle() {
            cancel();
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (mCountdown.get() == null) {
                cancle();
                return;
            }
            mCountdown.get().setVisibility(View.GONE);
            mReobtainCode.get().setVisibility(View.VISIBLE);
            mReobtainCode.get().setBackgroundResource(R.drawable.register20);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mCountdown.get() == null) {
                cancle();
                return;
            }
            mReobtainCode.get().setVisibility(View.GONE);
            mCountdown.get().setVisibility(View.VISIBLE);
            mCountdown.get().setBackgroundColor(Color.parseColor("#EEEEEE"));
            mCountdown.get().setClickable(false);
            mCountdown.get().setText("(" + millisUntilFinished / 1000 + ") s 后重发");
        }
    }

    /**
     * Handles the code request. start shows loading and returns "admin/getCheckCode", and finish
     * calls dismissProgressLoading. The response body is parsed with ansyJson before success sees
     * it.
     */
    protected BaseHttpPostHandler codeHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return "admin/getCheckCode";
        }

        @Override
        public void success(AckBase arg0) {
            L.d("登录返回的状态码：" + arg0.getStatus());
            // Status 40004 or 40001 opens a two-button dialog; one listener only logs and
            // dismisses, the other forwards to RegisterAActivity and closes this screen.
            if (40004 == arg0.getStatus() || 40001 == arg0.getStatus()) {
                Api.notifyActionInfo(1003010715, "", "弹窗显示-用户未注册");
                showTwoBtnDialog("", "重置密码", "返回", R.drawable.dialog_retrieve_password05, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        Api.notifyActionInfo(1003010716, "", "点击按钮-用户未注册弹窗-返回");
                        dismissLoading();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        dismissLoading();
                        Api.notifyActionInfo(1003010717, "", "点击按钮-用户未注册弹窗-注册");
                        getOperation().forward(RegisterAActivity.class);
                        finish();
                    }
                });
            } else if (200 == arg0.getStatus()) {
                // The countdown starts only here, so the reobtain button stays hidden for 60 s
                // only after the server accepted the request.
                countTimer.start();
            } else if (41110 == arg0.getStatus()) {
                Api.notifyActionInfo(1003010718, "", "弹窗显示-获取验证码过于频繁，请稍后再试");
                showSingleBtnDialog("获取验证码过于频繁，请稍后再试");

            } else {
                Api.notifyActionInfo(1003010719, "", "弹窗显示-获取验证码失败，请稍后重试");
                showSingleBtnDialog("获取验证码失败，请稍后重试");
            }
        }

        @Override
        public void failure(int errno, int strno) {
            Log.d(TAG, "failure: " + errno + ":" + strno);
            showSingleBtnDialog("获取验证码失败，请稍后重试");
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public AckBase ansyJson(String str) {
            return JSONUtils.parser(str, UploadImageAck.class);
        }
    };

    /**
     * Handles code verification with the same start and finish pairing as codeHandler, parsing the
     * response as CheckCodeAck.
     */
    protected BaseHttpPostHandler verifyHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return "admin/verifyCheckCode";
        }

        @Override
        public void success(AckBase ackBase) {
            CheckCodeAck ack = (CheckCodeAck) ackBase;
            // Status 200 with isVerified false shows the wrong-code dialog. Status 200 with
            // isVerified true proceeds. A null ack or any other status reaches the system-error
            // dialog.
            if (ack != null && 200 == ack.getStatus() && !ack.getData().isVerified()) {
                Api.notifyActionInfo(1003010720, "", "弹窗显示-验证码填写错误");
                showSingleBtnDialog("验证码填写错误");
            } else if (ack != null && 200 == ack.getStatus() && ack.getData().isVerified()) {
                Api.notifyActionInfo(1003010721, "", "API-验证验证码成功");
                // The trimmed account is stored under "RegistAccount" in preferences and also
                // passed as a parameter under the same key to the next activity.
                PreferencesUtils.putString(RetrievePasswAccountActivity.this, "RegistAccount", accountEdit.getText().toString().trim());
                // Clearing the code means a user who comes back to this screen must enter a code
                // again.
                vcodeEdit.setText("");
                getOperation().addParameter("RegistAccount", accountEdit.getText().toString().trim());
                getOperation().forward(UserRegisterVerCodeActivity.class);
            } else {
                Api.notifyActionInfo(1003010722, "", "弹窗显示-设置失败。系统异常，请稍后重试");
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public void failure(int paramInt1, int paramInt2) {
            // Transport failures are logged with both codes; unlike codeHandler, no dialog is
            // shown here.
            Log.d(TAG, "failure: " + paramInt1 + ":" + paramInt2);
        }

        @Override
        public AckBase ansyJson(String str) {
            return JSONUtils.parser(str, CheckCodeAck.class);
        }
    };
}

/*
 * Drives the first step of parent-account registration: the user enters a mobile number, requests
 * a verification code, then submits the code to be checked. Both buttons need a network connection
 * and must pass an anti-repeat click check before they validate the fields locally, and each
 * rejection shows a dialog and reports an action id. Requests go through Api with two handler
 * objects: start() shows loading and returns an endpoint path, and success() branches on the
 * returned status. A successful code request starts the shared TimeCount countdown. A verified
 * code saves the account to preferences and forwards to RegisterBActivity, which reads it back.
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

/**
 * 家长账号注册
 */
public class RegisterAActivity extends BaseActivity {


    private EditText mAccount;
    private EditText mVcode;
    /**
     * Countdown shown after a code is sent. It is created in initView, started only from
     * vcodeHandler on status 200, and cancelled and cleared in destroy.
     */
    private TimeCount mTimeCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_register_a;
    }

    @Override
    public void initView(View view) {
        TextView back = (TextView) findViewById(R.id.tv_back);
        mAccount = (EditText) findViewById(R.id.et_account);
        mVcode = (EditText) findViewById(R.id.et_vcode);
        ImageButton reobtainCode = (ImageButton) findViewById(R.id.tv_reobtain_code);
        TextView countdown = (TextView) findViewById(R.id.tv_countdown);
        Button goNext = (Button) findViewById(R.id.btn_obtain_vercode);
        // 60000 ms in total with 1000 ms ticks, so the resend button stays hidden for about 60
        // seconds after a successful code request.
        mTimeCount = new TimeCount(reobtainCode, countdown, 60000, 1000);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1002010701, "", "点击按钮-家长账号注册-页面返回键");
                hintKbTwo();
                getContext().finish();
            }
        });
        reobtainCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check comes first, so an offline tap shows the error dialog
                // without reaching the repeat-click check or any validation.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                Api.notifyActionInfo(1002010702, "", "点击按钮-家长账号注册-获取验证码");
                // The number is trimmed, so surrounding spaces neither fail isMobile nor reach the
                // server, and an all-blank entry counts as empty.
                String phone = mAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Api.notifyActionInfo(1002010703, "", "弹窗显示-请填入家长账号");
                    showSingleBtnDialog("请填入家长账号");
                    return;
                }

                if (!Validator.isMobile(phone)) {
                    Api.notifyActionInfo(1002010704, "", "弹窗显示-手机号码格式错误");
                    showSingleBtnBGDialog(R.drawable.dialog_register01, "手机号码格式错误");
                    return;
                }
                // Only a non-empty number that passes Validator.isMobile is sent; the countdown
                // starts later, on a 200 reply, not here.
                Api.getVCode(phone, vcodeHandler);
            }
        });
        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                Api.notifyActionInfo(1002010705, "", "点击按钮-家长账号注册-下一步");
                // Both fields are read and trimmed at tap time rather than cached, so the values
                // currently on screen are what get verified.
                String phone = mAccount.getText().toString().trim();
                String vcode = mVcode.getText().toString().trim();
                // Checks run in order: phone empty, phone format, code empty, code format. The
                // first failure shows its dialog and stops the tap.
                if (TextUtils.isEmpty(phone)) {
                    Api.notifyActionInfo(1002010706, "", "弹窗显示-请输入正确的手机号码");
                    showSingleBtnDialog("请填入家长账号");
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    Api.notifyActionInfo(1002010707, "", "弹窗显示-账号填写错误");
                    showSingleBtnBGDialog(R.drawable.dialog_register01, "账号填写错误");
                    return;
                }

                if (TextUtils.isEmpty(vcode)) {
                    Api.notifyActionInfo(1002010708, "", "弹窗显示-请输入验证码");
                    showSingleBtnDialog("请输入验证码");
                    return;
                }
                if (!Validator.isVcode(vcode)) {
                    Api.notifyActionInfo(1002010709, "", "弹窗显示-验证码填写错误");
                    showSingleBtnDialog("验证码填写错误");
                    return;
                }
                // Moving on to the next step happens only in verifyHandler.success, after the
                // server confirms the code.
                Api.verUserCodeForRegister(phone, vcode, verifyHandler);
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

    @Override
    public void doBusiness(Context mContext) {
        // Reports the page-load action when the activity's business setup runs.
        Api.notifyActionInfo(1002010710, "", "页面载入-家长账号注册");
    }

    @Override
    public void destroy() {
        // Drops the code handler reference and stops the countdown, so no further ticks update
        // this screen's views.
        vcodeHandler = null;
        if (null != mTimeCount) {
            mTimeCount.cancle();
            mTimeCount = null;
        }
    }

    /**
     * Handles the code request: ansyJson parses the reply, success or failure reacts to it, and
     * finish hides the progress indicator.
     */
    protected BaseHttpPostHandler vcodeHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String data) {
            // Only the status of the parsed reply is read below, through the AckBase type.
            return JSONUtils.parser(data, UploadImageAck.class);
        }

        @Override
        public void failure(int statusCode, int code) {
            Log.d(TAG, "failure: " + statusCode + ":" + code);
            // Server refusals are handled in success by their status, so this path only shows a
            // generic retry message.
            showSingleBtnDialog("获取验证码失败，请稍后重试");
        }

        @Override
        public void success(AckBase ack) {
            L.d("登录返回的状态码：" + ack.getStatus());
            // Status 200 means the code was sent, so the resend button is swapped for the
            // 60-second countdown.
            if (200 == ack.getStatus()) {
                if (null != mTimeCount) {
                    mTimeCount.start();
                }
            }else if (((42007 == ack.getStatus()) || (42006 == ack.getStatus()))){
                // Either of these two statuses means the number is already registered. The dialog
                // offers a dismiss button, and a second button that opens LoginActivity and closes
                // this screen.
                Api.notifyActionInfo(1002010711, "", "弹窗显示-手机号码已被注册");
                showTwoBtnBGDialog(R.drawable.dialog_register03, "手机号码已被注册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Api.notifyActionInfo(1002010712, "", "点击按钮-手机号码已被注册-返回");
                        dismissLoading();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        Api.notifyActionInfo(1002010713, "", "点击按钮-手机号码已被注册-立即登录");
                        // Finishing after the forward removes this registration screen, so going
                        // back from login does not return here.
                        getOperation().forward(LoginActivity.class);
                        getContext().finish();
                    }
                });
            }else if (41115 == ack.getStatus()){
                Api.notifyActionInfo(1002010714, "", "弹窗显示-无效的手机号码");
                showSingleBtnBGDialog(R.drawable.dialog_register02, "无效的手机号码");
            }else if (41004 == ack.getStatus()){
                Api.notifyActionInfo(1002010715, "", "弹窗显示-手机号码格式错误");
                showSingleBtnBGDialog(R.drawable.dialog_register01, "手机号码格式错误");
            } else if (41114 == ack.getStatus()) {
                // A too-frequent request shows a two-line message and leaves the countdown
                // untouched.
                Api.notifyActionInfo(1002010716, "", "弹窗显示-获取验证码过于频繁");
                showSingleBtnDialog("获取验证码过于频繁", "请稍后重试");
            } else {
                // Any other status falls through to a generic failure dialog.
                Api.notifyActionInfo(1002010717, "", "弹窗显示-获取验证码失败");
                showSingleBtnBGDialog(R.drawable.dialog_register05, "获取验证码失败，请稍后再试");
            }
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public String start() {
            // Shows the loading indicator and returns the endpoint path string for the code
            // request.
            showLoading();
            return "admin/getCheckCode";
        }
    };

    /**
     * Handles code verification. The reply is parsed as CheckCodeAck so that its data can report
     * whether the code matched.
     */
    protected BaseHttpPostHandler verifyHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String data) {
            return JSONUtils.parser(data, CheckCodeAck.class);
        }

        @Override
        public void failure(int statusCode, int code) {
            Log.d(TAG, "failure: " + statusCode + ":" + code);
            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
        }

        @Override
        public void success(AckBase ack) {
            CheckCodeAck realBean = (CheckCodeAck) ack;
            // A 200 status alone is not enough. The verified flag in the data decides between a
            // wrong-code dialog and moving on.
            if (null != realBean && 200 == realBean.getStatus() && !realBean.getData().isVerified()) {
                Api.notifyActionInfo(1002010718, "", "弹窗显示-验证码填写错误");
                showSingleBtnDialog("验证码填写错误");
            } else if (null != realBean && 200 == realBean.getStatus() && realBean.getData().isVerified()) {
                Api.notifyActionInfo(1002010720, "", "API-验证验证码成功");
                // Saved under RegistAccount so that RegisterBActivity can read the number back
                // from preferences in its initView.
                PreferencesUtils.putString(getContext(), "RegistAccount", mAccount.getText().toString().trim());
                // Clearing the code means that returning to this screen requires entering a code
                // again.
                mVcode.setText("");
                // The account is also passed as a forward parameter under the same key.
                getOperation().addParameter("RegistAccount", mAccount.getText().toString().trim());
                getOperation().forward(RegisterBActivity.class);
            } else {
                Api.notifyActionInfo(1002010719, "", "弹窗显示-设置失败。系统异常，请稍后重试");
                // A null reply or any non-200 status shows the generic service-data dialog.
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public String start() {
            showLoading();
            return "admin/verifyCheckCode";
        }

    };

    /**
     * CountDownTimer that hides the resend button and shows a seconds countdown until it finishes,
     * then restores the button.
     */
    class TimeCount extends CountDownTimer {

        /**
         * Weak references let the timer run without keeping this screen's views reachable after
         * the screen is gone.
         */
        private final WeakReference<ImageButton> mReobtainCode;
        private final WeakReference<TextView> mCountdown;

        private TimeCount(ImageButton reobtainCode, TextView countdown, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mReobtainCode = new WeakReference<>(reobtainCode);
            mCountdown = new WeakReference<>(countdown);
        }

        private void cancle() {
            cancel();
        }

        @Override
        public void onFinish() {
            // If the countdown view is no longer reachable, the timer stops instead of updating
            // views.
            if (null == mCountdown.get()) {
                cancle();
                return;
            }
            mCountdown.get().setVisibility(View.GONE);
            mReobtainCode.get().setVisibility(View.VISIBLE);
            // On finish the countdown hides and the resend button reappears with its register20
            // background.
            mReobtainCode.get().setBackgroundResource(R.drawable.register20);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null == mCountdown.get()) {
                cancle();
                return;
            }
            // Each tick re-applies the hidden resend button and the grey, non-clickable countdown.
            mReobtainCode.get().setVisibility(View.GONE);
            mCountdown.get().setVisibility(View.VISIBLE);
            mCountdown.get().setBackgroundColor(Color.parseColor("#EEEEEE"));
            mCountdown.get().setClickable(false);
            // Integer division truncates, so 59500 ms remaining shows "(59) s 后重发".
            mCountdown.get().setText("(" + millisUntilFinished / 1000 + ") s 后重发");
        }
    }
}

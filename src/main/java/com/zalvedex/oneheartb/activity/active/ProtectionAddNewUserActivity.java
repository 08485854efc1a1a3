/*
 * Screen that collects a nickname, a school and an optional grade, validates them, and uploads
 * them under the current admin. The commit button is disabled as soon as a submission starts. It
 * is re-enabled on every exit the shown code takes: a validation failure, no admin, no network, or
 * the request's finish callback. A 200 reply saves the returned rule, passes the new user id on
 * through the operation helper, forwards to ProtectionChooseAppActivity and closes this screen. A
 * 103 reply shows the server's message. Both Back and the return button ask for confirmation
 * before leaving.
 */
package com.zalvedex.oneheartb.activity.active;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.zalvedex.oneheartb.activity.common.MainUserAActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.RegnAck;
import com.zalvedex.oneheartb.bean.ack.UserRuleAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtectionAddNewUserActivity extends BaseActivity {

    @Bind({R.id.title})
    ImageView bgView;
    @Bind({R.id.bt_return})
    ImageButton btReturn;
    @Bind({R.id.btn_commit})
    ImageButton btnCommit;

    @Bind({R.id.et_grade})
    EditText etGrade;

    @Bind({R.id.et_nickname})
    EditText etNickname;

    @Bind({R.id.et_school})
    EditText etSchool;
    /**
     * Picker labels. Index 0 is the "optional" placeholder, and the chosen label's text, not its
     * index, is what gets uploaded.
     */
    private List<String> gradeOptions;
    /**
     * Passed into each upload call. It is set only after a 200 reply has been saved successfully.
     */
    private String newUserId;
    /**
     * Index of the last picked option, used to pre-check that option when the picker reopens.
     * initGradeOptions resets it to 0.
     */
    private int selectedGradeIndex;
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    protected BaseHttpPostHandler regnHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String result) {
            return JSONUtils.parser(result, RegnAck.class);
        }

        @Override
        public void success(AckBase ack) {
        }

        @Override
        public void failure(int failureCode, int id) {
            ProtectionAddNewUserActivity.this.showSingleBtnDialogYellow(id);
        }

        @Override
        public String start() {
            ProtectionAddNewUserActivity.this.showLoading();
            return null;
        }

        @Override
        public void finish() {
            ProtectionAddNewUserActivity.this.dismissLoading();
        }
    };
    protected BaseHttpPostHandler regnRetryHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String result) {
            return JSONUtils.parser(result, RegnAck.class);
        }

        @Override
        public void success(AckBase ack) {
        }

        @Override
        public void failure(int failureCode, int id) {
            ProtectionAddNewUserActivity.this.showSingleBtnDialogYellow(id);
        }

        @Override
        public String start() {
            ProtectionAddNewUserActivity.this.showLoading();
            return null;
        }

        @Override
        public void finish() {
            ProtectionAddNewUserActivity.this.dismissLoading();
        }
    };
    /**
     * Handles the upload reply. ansyJson parses the body into a UserRuleAck, and success branches
     * on the reply's status. failure logs the error, dismisses loading and shows a dialog for the
     * given id. finish re-enables the commit button.
     */
    protected BaseHttpPostHandler newUserHandler = new BaseHttpPostHandler() {
        @Override
        public AckBase ansyJson(String result) {
            return JSONUtils.parser(result, UserRuleAck.class);
        }

        @Override
        public void success(AckBase ack) {
            final UserRuleAck rua = (UserRuleAck) ack;
            // On status 200, saving and navigating happen on a new background thread. A reply with
            // null data stops there with no message, and loading has already been dismissed.
            if (rua.getStatus() == 200) {
                ProtectionAddNewUserActivity.this.dismissLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (rua.getData() == null) {
                            return;
                        }
                        // The broadcast goes out before the save, so it is sent even when the save
                        // then fails.
                        ProtectionAddNewUserActivity.this.sendUserCreatedBroadcast();
                        // When the save succeeds, the new id is stored both as a global attribute
                        // and as a parameter before forwarding, so the id travels with the forward
                        // to the app-chooser screen.
                        if (DataUtils.saveNewUserBRules(ProtectionAddNewUserActivity.this.getContext(), (UserBRule) rua.getData())) {
                            ProtectionAddNewUserActivity.this.newUserId = ((UserBRule) rua.getData()).getUserId();
                            ProtectionAddNewUserActivity.this.getOperation().addGloableAttribute("userId", ProtectionAddNewUserActivity.this.newUserId);
                            ProtectionAddNewUserActivity.this.getOperation().addParameter("userId", ProtectionAddNewUserActivity.this.newUserId);
                            ProtectionAddNewUserActivity.this.getOperation().forward(ProtectionChooseAppActivity.class);
                            ProtectionAddNewUserActivity.this.dismissLoading();
                            ProtectionAddNewUserActivity.this.hideKeyboardAndFinish();
                            return;
                        }
                        // A failed save is only logged. Loading was already dismissed above, and
                        // the screen stays open.
                        L.i(ProtectionAddNewUserActivity.this.TAG, "新建B用户保存失败");
                    }
                }).start();
            } else if (rua.getStatus() == 103) {
                // Status 103 shows the server's own message. Any other status only dismisses
                // loading and gives the user nothing to read.
                ProtectionAddNewUserActivity.this.dismissLoading();
                ProtectionAddNewUserActivity.this.showSingleBtnDialogYellow(rua.getMsg());
            } else {
                ProtectionAddNewUserActivity.this.dismissLoading();
            }
        }

        @Override
        public void failure(int failureCode, int id) {
            L.i(ProtectionAddNewUserActivity.this.TAG, "提交新用户数据出错");
            ProtectionAddNewUserActivity.this.dismissLoading();
            ProtectionAddNewUserActivity.this.showSingleBtnDialogYellow(id);
        }

        @Override
        public String start() {
            ProtectionAddNewUserActivity.this.showLoading();
            return null;
        }

        @Override
        public void finish() {
            // finish only re-enables the button. Dismissing the loading indicator is left to
            // success and failure.
            ProtectionAddNewUserActivity.this.btnCommit.setEnabled(true);
        }
    };

    /**
     * Builds 15 picker labels in school order. The list runs from the placeholder at index 0,
     * through preschool, grades one to six, three junior and three senior high years, to "other"
     * at index 14. It then resets the selection to the placeholder.
     */
    private void initGradeOptions() {
        this.gradeOptions = new ArrayList<>();
        this.gradeOptions.add("年级（选填）");
        this.gradeOptions.add("学龄前儿童");
        this.gradeOptions.add("一年级");
        this.gradeOptions.add("二年级");
        this.gradeOptions.add("三年级");
        this.gradeOptions.add("四年级");
        this.gradeOptions.add("五年级");
        this.gradeOptions.add("六年级");
        this.gradeOptions.add("初一");
        this.gradeOptions.add("初二");
        this.gradeOptions.add("初三");
        this.gradeOptions.add("高一");
        this.gradeOptions.add("高二");
        this.gradeOptions.add("高三");
        this.gradeOptions.add("其它");
        this.selectedGradeIndex = 0;
    }

    @OnClick({R.id.et_grade})
    public void chooseGrade() {
        // Shows a single-choice list with the current index already checked. Picking an item
        // stores its index, copies its label into etGrade and closes the dialog. Cancel changes
        // neither the index nor the text. For example, picking index 2 puts 一年级 into the box, and
        // that text is what the upload sends.
        new AlertDialog.Builder(this.mContext).setTitle("请选择学生年级").setIcon(R.drawable.user_b_new).setSingleChoiceItems(this.gradeOptions.toArray(new String[this.gradeOptions.size()]), this.selectedGradeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                ProtectionAddNewUserActivity.this.selectedGradeIndex = which;
                ProtectionAddNewUserActivity.this.etGrade.setText((CharSequence) ProtectionAddNewUserActivity.this.gradeOptions.get(which));
                dialog2.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Dispatches taps by view id. Only the return and commit buttons have any effect, and every
     * other id returns at once.
     */
    public void click(View v) {
        int resourceId = v.getId();
        switch (resourceId) {
            case R.id.bt_return:
                // Confirming checks the "first of login a" preference. If it is false, the screen
                // forwards to MainUserAActivity; otherwise it hides the keyboard and finishes.
                // Cancelling only dismisses the loading indicator.
                showTwoBtnDialogYellow(R.string.confirm_to_finish, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        ProtectionAddNewUserActivity.this.dismissLoading();
                        if (!PreferencesUtils.getBoolean(ProtectionAddNewUserActivity.this.getContext(), "first of login a")) {
                            ProtectionAddNewUserActivity.this.getOperation().forward(MainUserAActivity.class);
                        } else {
                            ProtectionAddNewUserActivity.this.hideKeyboardAndFinish();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        ProtectionAddNewUserActivity.this.dismissLoading();
                    }
                });
                return;
            case R.id.btn_commit:
                // The button is disabled before any check runs. Each branch below either
                // re-enables it or leaves that job to the background check or the request.
                this.btnCommit.setEnabled(false);
                final String nickName = this.etNickname.getText().toString();
                // If the grade was never picked, the box is empty and the empty string is sent.
                final String grade = this.etGrade.getText().toString();
                final String school = this.etSchool.getText().toString();
                // Checks run in this order: blank nickname, nickname longer than 20 characters,
                // emoji in the nickname, school longer than 30 characters, admin present, and
                // network connected. For example, a 21-character nickname shows
                // nickname_cannot_exceed and falls through to the shared re-enable at the end.
                if (StringUtils.isBlank(nickName)) {
                    showSingleBtnDialogYellow(R.string.no_nickname_new);
                } else if (nickName.length() > 20) {
                    showSingleBtnDialogYellow(R.string.nickname_cannot_exceed);
                } else if (!StringUtils.containsEmoji(nickName)) {
                    if (school.length() > 30) {
                        // This branch returns on its own after re-enabling the button, instead of
                        // falling through to the shared re-enable.
                        showSingleBtnDialog(R.string.school_cannot_exceed_30);
                        this.btnCommit.setEnabled(true);
                        return;
                    }
                    final Admin admin = MApplication.getInstance().getAdmin();
                    // With no admin the submission stops without any message, and only the button
                    // is re-enabled.
                    if (admin == null) {
                        this.btnCommit.setEnabled(true);
                        return;
                    }
                    if (NetworkUtils.isConnected(this.mContext)) {
                        showLoading();
                        // Re-check connectivity off the UI thread, then upload or report on the UI thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (NetworkUtils.isConnected(ProtectionAddNewUserActivity.this.mContext)) {
                                    ProtectionAddNewUserActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The admin's getWeProtectUserId goes along with the
                                            // form values. The reply is delivered to
                                            // newUserHandler, whose finish callback re-enables the
                                            // commit button.
                                            Api.uploadNewProtageUserInfo(null, admin.getWeProtectUserId(), nickName, school, grade, ProtectionAddNewUserActivity.this.newUserId, ProtectionAddNewUserActivity.this.newUserHandler);
                                        }
                                    });
                                } else {
                                    ProtectionAddNewUserActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProtectionAddNewUserActivity.this.dismissLoading();
                                            ProtectionAddNewUserActivity.this.btnCommit.setEnabled(true);
                                            ToastUtils.show(ProtectionAddNewUserActivity.this.mContext, R.string.connect_error);
                                        }
                                    });
                                }
                            }
                        }).start();
                        // Returning here keeps the button disabled until the background check
                        // reports no network or the request finishes.
                        return;
                    }
                    // The device was already offline at the first check, so only a toast is shown
                    // before the shared re-enable below.
                    ToastUtils.show(this, R.string.connect_error);
                } else {
                    showSingleBtnDialogYellow(R.string.emoji_not_permitted);
                }
                // Shared exit for the blank nickname, long nickname, emoji and offline cases.
                this.btnCommit.setEnabled(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(View view) {
        // chooseGrade reads gradeOptions, so the picker depends on this call having built the list
        // first.
        this.bgView.setImageResource(R.drawable.title_add_user);
        initGradeOptions();
    }

    /**
     * Sends an implicit broadcast with no extras. Receivers learn that a user was created, but not
     * the user's id.
     */
    private void sendUserCreatedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.zalvedex.oneheartb.USER_CREATED");
        sendBroadcast(intent);
    }

    @Override
    public void resume() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void start() {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_protect_add_newuser;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than Back gets the default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back never closes the screen directly. The key is consumed (the method returns true),
        // and the same leave-or-stay choice as the return button is shown with the
        // give_up_create_user prompt.
        showTwoBtnDialogYellow(R.string.give_up_create_user, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtectionAddNewUserActivity.this.dismissLoading();
                if (!PreferencesUtils.getBoolean(ProtectionAddNewUserActivity.this.getContext(), "first of login a")) {
                    ProtectionAddNewUserActivity.this.getOperation().forward(MainUserAActivity.class);
                } else {
                    ProtectionAddNewUserActivity.this.hideKeyboardAndFinish();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtectionAddNewUserActivity.this.dismissLoading();
            }
        });
        return true;
    }

    private void hideKeyboardAndFinish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // If either the input service or the focused view is null, only the hiding step is
        // skipped, and finishing still happens.
        if (imm != null && focus != null) {
            // The keyboard is hidden before finish() so it does not linger over the next screen.
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getContext().finish();
    }
}

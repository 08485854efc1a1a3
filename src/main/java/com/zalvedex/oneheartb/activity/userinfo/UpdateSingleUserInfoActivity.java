/*
 * Edits a child user's nickname, school and grade and sends them to the server. initView reads the
 * UserBRule passed under "user", keeps its id and builds the grade list; chooseGrade fills etGrade
 * from a single-choice dialog. commitUserInfo checks the inputs and then calls Api.updateNickname
 * with updateHandler. On status 200 the handler writes the nickname and grade to the local
 * database, returns result 1 with the nickname to the caller, and closes the screen after hiding
 * the keyboard.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.AdminAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateSingleUserInfoActivity extends BaseActivity {
    /**
     * Copied from the passed user in loadUserParameter and used for both the update request and
     * the local database write.
     */
    private String userId;
    /**
     * nickname and grade are stored as fields by commitUserInfo so that updateHandler.success can
     * write the same values locally and into the result intent.
     */
    private String nickname;
    private UserBRule user;
    private String grade;
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.btn_commit)
    ImageButton btnCommit;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.et_school)
    EditText etSchool;
    @Bind(R.id.et_grade)
    EditText etGrade;
    /**
     * Index into gradeItems that the dialog shows as checked; it starts at 0, the placeholder
     * entry.
     */
    private int selectedGradeIndex;
    private List<String> gradeItems;
    @Bind(R.id.title)
    ImageView bgView;

    @Override
    public int bindLayout() {
        return R.layout.activity_update_userb;
    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.bg_update_user);
        loadUserParameter();
    }

    private void loadUserParameter() {
        // Depends on the caller having put a UserBRule under the key "user", as
        // SystemUpdateSingleUserActivity.updateUser does.
        user = (UserBRule) getOperation().getParameters("user");
        userId = user.getUserId();
        initGradeItems();
    }

    private void initGradeItems() {
        gradeItems = new ArrayList<>();
        // Index 0 is a placeholder hint, not a grade; choosing it in the dialog empties the field
        // instead of writing this text.
        gradeItems.add("年级（选填）");
        gradeItems.add("学龄前儿童");
        gradeItems.add("一年级");
        gradeItems.add("二年级");
        gradeItems.add("三年级");
        gradeItems.add("四年级");
        gradeItems.add("五年级");
        gradeItems.add("六年级");
        gradeItems.add("初一");
        gradeItems.add("初二");
        gradeItems.add("初三");
        gradeItems.add("高一");
        gradeItems.add("高二");
        gradeItems.add("高三");
        gradeItems.add("其它");
        selectedGradeIndex = 0;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    protected BaseHttpPostHandler updateHandler = new BaseHttpPostHandler() {

        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AdminAck.class);
        }

        @Override
        public void success(AckBase r) {
            dismissLoading();
            // The cast holds because ansyJson parses every reply into AdminAck.
            AdminAck commonAck = (AdminAck) r;
            if (commonAck.getStatus() == 200) {
                // The local row changes only after the server accepts the update, so a rejected or
                // failed request leaves the stored nickname as it was.
                DataUtils.updateUserBNickname(mContext, userId, nickname, grade);
                // Sets the result before hideKeyboardAndFinish closes the activity, so the caller
                // receives the new nickname.
                setNicknameResult();
                ToastUtils.show(mContext, "更新成功！");
                hideKeyboardAndFinish();
            } else {
                showSingleBtnDialogYellow(commonAck.getMsg());
            }
        }

        @Override
        public void failure(int errorCode, int resourceId) {
            dismissLoading();
            showSingleBtnDialogYellow(resourceId);
        }

        @Override
        public void finish() {

        }
    };

    @OnClick({R.id.btn_commit, R.id.bt_return})
    public void btnConfirmclick(View v) {
        switch (v.getId()) {
            case R.id.bt_return:
                hideKeyboardAndFinish();
                break;
            case R.id.btn_commit:
                commitUserInfo();
                break;
        }
    }

    @OnClick(R.id.et_grade)
    public void chooseGrade() {
        new AlertDialog.Builder(mContext).setTitle("请选择学生年级").setIcon(R.drawable.user_b_new).setSingleChoiceItems(gradeItems.toArray(new String[gradeItems.size()]), selectedGradeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {// which显示选中的是设置的字符数组的哪一个
                // which is the position in gradeItems; choosing the placeholder at 0 empties the
                // field, while any other position is kept as selectedGradeIndex so the dialog
                // reopens with it checked.
                if (0 == which) {
                    etGrade.setText("");
                } else {
                    selectedGradeIndex = which;
                    etGrade.setText(gradeItems.get(which));
                }
                dialog.dismiss();// 销毁dialog
            }
        }).setNegativeButton("取消", null).show();
    }

    private void commitUserInfo() {
        // -1 means no error found; the checks below run in order and only the first failing one
        // sets a string resource, while a blank nickname returns early with its own message.
        int resId = -1;
        nickname = etNickname.getText().toString();
        grade = etGrade.getText().toString();
        String school = etSchool.getText().toString();
        if (StringUtils.isBlank(nickname)) {
            showSingleBtnDialogYellow("请输入昵称");
            return;
        } else if (nickname.length() > 20) {
            resId = R.string.nickname_cannot_exceed;
        } else if (StringUtils.containsEmoji(nickname)) {
            resId = R.string.emoji_not_permitted;
        } else if (school.length() > 30) {
            resId = R.string.school_cannot_exceed_30;
        }

        if (resId != -1) {
            showSingleBtnDialogYellow(resId);
            return;
        }

        if (NetworkUtils.isConnected(mContext)) {
            Api.updateNickname(userId, nickname, grade, school, updateHandler);
            // Alongside the update, notifyActionInfo reports the action under code "1044"; what
            // this screen does next depends only on updateHandler.
            Api.notifyActionInfo(null, userId, "1044", "提交更新用户信息", handler_nothing);
        } else {
            ToastUtils.show(this, R.string.connect_error);
        }
    }


    private void setNicknameResult() {
        Intent intent = new Intent();
        intent.putExtra("userb_nickname", nickname);
        // Result code 1 with the extra "userb_nickname" is what
        // SystemUpdateSingleUserActivity.onActivityResult checks before refreshing its label.
        setResult(1, intent);
    }

    private void hideKeyboardAndFinish() {
        // Hides the soft keyboard from the focused view's window before finishing, so it does not
        // stay open over the previous screen.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        getContext().finish();
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }
}

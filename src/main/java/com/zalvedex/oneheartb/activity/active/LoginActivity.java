/*
 * Lets a parent sign in and name a student, then registers that student with the server and stores
 * the result locally before moving on to initial setup. The submit listener validates the account,
 * password and nickname, keeps the nickname in a field, and calls Api.login with
 * handlerAdminLogin. On status 200 or 211 that handler saves the parent through saveAdmin and
 * calls Api.uploadNewProtageUserInfo with userRuleHandler, whose status 200 leads to saveUserRule.
 * In each handler, start shows loading and names the endpoint, and ansyJson picks the ack class
 * that success later casts to. resume refills the inputs from MApplication data keys, stop stores
 * the nickname there, and saveUserRule clears those keys.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.jpush.android.api.JPushInterface;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.StopSoftwareService;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.AdminAck;
import com.zalvedex.oneheartb.bean.ack.UserRuleAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.Validator;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 家长账号激活界面
 *
 */
public class LoginActivity extends BaseActivity {

    Button btnStartActivate;
    private EditText etAccount;
    private EditText etPassword;
    private EditText edtNickName; //学生昵称
    /**
     * Set on each submit and read later inside handlerAdminLogin, so the nickname uploaded for the
     * student is the one present when submit was pressed.
     */
    String NickName;
    final String defaultAccount = "";
    final String defaultPassword = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        etAccount = (EditText) findViewById(R.id.et_parent_account);
        etPassword = (EditText) findViewById(R.id.et_parent_passw);
        Button tvForgetPassw = (Button) findViewById(R.id.tv_forget_passw);
        ImageButton ibtnRegister = (ImageButton) findViewById(R.id.ibtn_register);
        Button btnBack = (Button) findViewById(R.id.btn_back);

        edtNickName = (EditText) findViewById(R.id.et_username);
        btnStartActivate = (Button) findViewById(R.id.btn_start_activate);

        // Only the exact extra value HIDDEN_REGISTE hides the register button; a missing or
        // different extra leaves it visible.
        String relaseType = getIntent().getStringExtra("HIDDEN_REGISTE");
        if ("HIDDEN_REGISTE".equals(relaseType)) {
            ibtnRegister.setVisibility(View.GONE);
        } else {
            ibtnRegister.setVisibility(View.VISIBLE);
        }

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1004010206, "", "点击按钮-页面返回键");
                showExitConfirmDialog();
            }
        });


        // 忘记密码
        tvForgetPassw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1004010113, "", "点击按钮--家长帐号及孩子信息--忘记密码");
                // Opens the shared web screen, passing the page to load under the "load web url"
                // parameter key.
                getOperation().addParameter("load web url", "https://www.appvendor.example/mcs/auth/Newreset.jsp");
                getOperation().forward(WebActivity.class);
            }
        });

        // 注册
        ibtnRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1004010125, "", "点击按钮--家长帐号及孩子信息--新用户注册");
                getOperation().addParameter("load web url", "https://www.appvendor.example/mcs/auth/Newregister_orig.jsp");
                getOperation().forward(WebActivity.class);
            }
        });

        // 提交
        btnStartActivate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "enter btnStartActivate.setOnClickListener");
                // When the utility treats this as an invalid repeated tap, the listener returns at
                // once, so no second login request is sent.
                if (AntiShakeUtils.isInvalidClick(v))//人工防抖动
                {
                    return;
                }

                // Connectivity is checked before any validation, so an offline user sees only the
                // network dialog.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }

                Api.notifyActionInfo(1004010114, "", "点击按钮--家长帐号及孩子信息-提交");


                String account = etAccount.getText().toString().trim();
                // The password is trimmed and lowercased before both validation and sending, so
                // "Abc123 " is checked and submitted as "abc123".
                String password = etPassword.getText().toString().trim().toLowerCase();
                NickName = edtNickName.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    showSingleBtnDialog("请填入家长账号");
                    return;
                }

                // The account passes if either the mobile rule or the email rule accepts it; it
                // fails only when both reject it.
                if (!Validator.isMobile(account) && !Validator.isEmail(account)) {
                    Api.notifyActionInfo(1004010315, "", "弹窗显示-信息填写有误，请重新填写。(账号格式输入错误)");
                    showSingleBtnDialog("账号填写错误");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showSingleBtnDialog("请填入密码");
                    return;
                }

                if (!Validator.isPassword(password)) {
                    // This dialog is the same one shown when the server answers 40006.
                    showSingleBtnBGDialog(R.drawable.dialog_login01, "密码填写错误");
                    return;
                }

                if (TextUtils.isEmpty(NickName)) {
                    showSingleBtnDialog("请输入学生昵称");
                    return;
                } else {

                    // Nickname checks run in the order emoji, length, character set. Length counts
                    // UTF-16 code units, so 21 Latin letters fail while 20 Chinese characters
                    // pass.
                    if (StringUtils.containsEmoji(NickName)) {
                        Api.notifyActionInfo(1004010318, "", "弹窗显示-昵称不能包含Emoji表情");
                        showSingleBtnDialog(R.string.emoji_not_permitted);
                        return;
                    }
                    if (NickName.length() > 20) {
                        Api.notifyActionInfo(1004010320, "", "弹窗显示-昵称不能超过20个字符");
                        showSingleBtnDialog(R.string.nickname_cannot_exceed);
                        return;
                    }
                    // The whole nickname must consist of characters in the range U+4E00 to U+9FA5,
                    // digits, Latin letters, whitespace or the vertical bar inside the class; a
                    // single other character, such as a hyphen, rejects it.
                    if (!NickName.matches("^[\\u4E00-\\u9FA5|0-9a-zA-Z\\s]+$")) {
                        Api.notifyActionInfo(1004010319, "", "弹窗显示-请输入学生昵称,用户昵称格式错误");
                        showSingleBtnDialog("昵称格式错误");
                        return;
                    }
                }


                // 提交
                Api.login(account, password, handlerAdminLogin);
            }
        });
    }


    /**
     * 退出确认弹窗
     */
    private void showExitConfirmDialog() {
        // Shared by the on-screen back button and the hardware back key. The first listener closes
        // this screen, and the second only dismisses the dialog.
        Api.notifyActionInfo(1004010122, "", "弹窗显示-退出登录");
        showTwoBtnBGDialog(R.drawable.dialog_login11, "退出登录", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1004010123, "", "点击按钮-退出登录--是");
                finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1004010124, "", "点击按钮-退出登录-否");
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first, and the back key then also opens the exit
        // confirmation; the method returns false for every key.
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            showExitConfirmDialog();
        }

        return false;
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1004010102, "", "页面载入--家长帐号及孩子信息");
    }

    /**
     * 管理员登录回调
     */
    protected BaseHttpPostHandler handlerAdminLogin = new BaseHttpPostHandler() {

        @Override
        public void success(AckBase ack) {
            // The AdminAck casts below rely on this handler's ansyJson parsing into that class.
            // Statuses 200 and 211 both store the parent and continue to the student upload. They
            // differ in the IS_BIND_WEXIN_SERVICE flag, true for 200 and false for 211, and only
            // 200 sends the second report.
            L.d(TAG, "enter btnStartActivate.handlerAdminLogin.success");
            //登陆成功，保存家长信息并上传学生信息
            if (200 == ack.getStatus()) {
                Api.notifyActionInfo(1004010115, "", "API-家长账号信息保存成功");
                Api.notifyActionInfo(1004010130, "", "API-开启正式服务-已登入过家长端");
                PreferencesUtils.putBoolean(getContext(), "IS_BIND_WEXIN_SERVICE", true);
                Admin admin = ((AdminAck) ack).getData();
                // Existing parent rows are deleted before saving, so only the account just
                // returned is stored.
                DataUtils.deleteAllAdmin(getContext());
                saveAdmin(getContext(), admin);
                //更新UserRule
                Api.uploadNewProtageUserInfo(NickName, "", "", userRuleHandler);
            }
            else if (211 == ack.getStatus()) {
                Api.notifyActionInfo(1004010115, "", "API-家长账号信息保存成功");
                PreferencesUtils.putBoolean(getContext(), "IS_BIND_WEXIN_SERVICE", false);
                Admin admin = ((AdminAck) ack).getData();
                DataUtils.deleteAllAdmin(getContext());

                saveAdmin(getContext(), admin);
                //更新UserRule
				Api.uploadNewProtageUserInfo(NickName, "", "", userRuleHandler);

            } else if (40006 == ack.getStatus()) {
                Api.notifyActionInfo(1004010322, "", "弹窗显示-账户或密码错误(API)");
                showSingleBtnBGDialog(R.drawable.dialog_login01, "密码填写错误");
            } else if (50001 == ack.getStatus() || 40004 == ack.getStatus()) {
                // Status 50001 or 40004 offers a choice between dismissing the dialog and going to
                // RegisterAActivity.
                Api.notifyActionInfo(1004010323, "", "弹窗显示-账号尚未注册");
                showTwoBtnBGDialog(R.drawable.dialog_login02, "账号尚未注册", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Api.notifyActionInfo(1004010324, "", "按钮点击-账号尚未注册-返回");
                        dismissLoading();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Api.notifyActionInfo(1004010325, "", "按钮点击-账号尚未注册-注册");
                        dismissLoading();
                        getOperation().forward(RegisterAActivity.class);
                    }
                });
            } else if (41006 == ack.getStatus()) {
                showSingleBtnDialog("请使用家长账号登录");
            } else if (41005 == ack.getStatus()) {
                showSingleBtnDialog("请使用老师账号登录");
            } else if (TextUtils.isEmpty(ack.getMsg())) {
                // For any other status, the server message is shown when it is non-empty;
                // otherwise a generic retry message appears.
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            } else {
                showSingleBtnDialog(ack.getMsg());
            }
        }

        @Override
        public void failure(int statusCode, int reason) {
            // A failed request shows the generic retry dialog and reports the status code and
            // reason.
            Log.d(TAG, "failure: " + statusCode + ":" + reason);
            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");

            Api.notifyActionInfo(1017020201, "", "请求失败-loginForV40,failure: " + statusCode + ";" + reason);

        }

        @Override
        public void finish() {
            // This finish is the handler's own hook, not the activity method, so it only hides the
            // progress indicator and never closes the screen.
            dismissProgressLoading();
        }

        @Override
        public String start() {
            // Shows loading and returns the endpoint path this request posts to.
            showLoading();
            return "admin/loginForV40";
        }

        @Override
        public AckBase ansyJson(String responseString) {
            return JSONUtils.parser(responseString, AdminAck.class);
        }
    };
    protected BaseHttpPostHandler userRuleHandler = new BaseHttpPostHandler() {
        @Override
        public void success(AckBase ack) { // UserRuleAck
            L.d(TAG, "enter btnStartActivate.handlerUserBLogin.success");
            // Every response is reported with its status and message first. Only 200 continues: it
            // removes the web screen from MApplication's activity record and passes the parsed
            // rule to saveUserRule.
            Api.notifyActionInfo(1017020202, "", "返回码：" + ack.getStatus() + "提示信息：" + ack.getMsg());
            if (200 == ack.getStatus()) {
                Api.notifyActionInfo(1004010116, "", "API-学生信息保存成功");
                // 新激活成功，移除网页界面
                MApplication.getInstance().removeActivity(WebActivity.class.getSimpleName());
                UserBRule userRule = ((UserRuleAck) ack).getData();
                saveUserRule(userRule);
            } else {
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }

        @Override
        public void failure(int statusCode, int reason) {
            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
        }

        @Override
        public void finish() {
            dismissProgressLoading();
        }

        @Override
        public String start() {
            showLoading();
            return "admin/addUserForV40";
        }

        @Override
        public AckBase ansyJson(String responseString) {
            return JSONUtils.parser(responseString, UserRuleAck.class);
        }
    };

    // 保存新用户规则并进入初始设置界面
    private void saveUserRule(final UserBRule userRule) {
        // Reached only after both requests return 200. It always ends by opening
        // StartSettingActivity and finishing this screen, whether or not the local save worked.
        showLoading();

        MApplication.removeData("NICK_NAME");

        //保留原有应用列表的限制模式
        Collection<UserBApp> currentApps = DataUtils.queryUserBApps(getContext());
        // For each app in the server's list, a locally stored app with the same package name
        // passes on its limit type, so local restriction choices survive. For example, with local
        // com.a at type 2 and server com.a at type 0, the saved rule keeps 2. If several local
        // entries share a package, the last one wins.
        Collection<UserBApp> lastApps = userRule.getUserAppList();
        for (UserBApp lapp : lastApps) {
            for (UserBApp capp : currentApps) {
                if (lapp.getPackageName().equals(capp.getPackageName())) {
                    lapp.setLimitType(capp.getLimitType());
                }
            }
        }

        // userId is published as a global attribute and to MApplication only when the local save
        // reports success.
        if (DataUtils.saveNewUserBRules(getContext(), userRule)) {
            String userId = userRule.getUserId();
            getOperation().addGloableAttribute("userId", userId);
            MApplication.getInstance().setUserId(userId);
            Api.notifyActionInfo(1004010118, "", "本地-新建用户提交成功");

        } else {
            Api.notifyActionInfo(1004010119, "", "本地-新建用户提交失败");
        }
        dismissLoading();

        Api.notifyActionInfo(1019010128, "", "家庭版登录成功");
        // The login-success flag is set regardless of the save result above; its return value is
        // only logged.
        boolean isLoginSuccess = PreferencesUtils.putBoolean(getContext(), "USER_LOGIN_SUCCESS", true);
        L.d(TAG, "save USER_LOGIN_SUCCESS " + (isLoginSuccess ? "success" : "fail"));
        // The account and password keys are cleared, like the nickname key earlier, so later
        // screens will not refill them.
        MApplication.removeData("ACCOUNT");
        MApplication.removeData("PASSWORD");

        // Assign the mode for app
        MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");

        //jump to the start setting data
        getOperation().forward(StartSettingActivity.class);
        finish();
    }

    @Override
    public void resume() {
        // Refills the inputs from MApplication data each time the screen resumes; the nickname is
        // the value stop saved when the screen was last stopped.
        String account = (String) MApplication.gainStringData("ACCOUNT");
        etAccount.setText(account);
        String password = (String) MApplication.gainStringData("PASSWORD");
        etPassword.setText(password);
        String nickname = (String) MApplication.gainStringData("NICK_NAME");
        edtNickName.setText(nickname);


    }

    @Override
    public void destroy() {


    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {
        // Only the nickname is kept across stop and resume here; account and password are not
        // stored by this class.
        if (edtNickName != null) {
            MApplication.assignData("NICK_NAME", edtNickName.getText().toString().trim());
        }


    }

    /**
     * Stores the parent returned by login and sets up push routing. The user id is first recorded
     * as available, and an event carrying it with flag false is posted only when that save
     * succeeds.
     */
    public void saveAdmin(Context mContext, Admin admin) {
        if (DataUtils.saveAvailableUserId(mContext, admin.getWeProtectUserId(), false)) {
            UserBAvailableId userIdBean = new UserBAvailableId();
            userIdBean.setUserId(admin.getWeProtectUserId());
            userIdBean.setFlag(false);
            EventBus.getDefault().post(userIdBean);
        }

        admin.setSecurityCode(""); // 清空安全码，以免保存在表中
        // The id is read before admin is reassigned from the database below, so the push tag uses
        // the server's id even when the query returns null.
        String weProtectUserId = admin.getWeProtectUserId();
        if (DataUtils.saveAdmin(mContext, admin)) {
            // The row is read back, and its admin status decides the stop flag: "1" or "2" saves a
            // StopSoftwareService marker, and any other value saves none.
            admin = DataUtils.queryAdminByUserId(mContext);
            if (admin != null) {
                StopSoftwareService SoftwareService = new StopSoftwareService();
                SoftwareService.setStopOrRun("stop of stopservice");
                // 家长状态为1或2时保存停止服务标记
                if ("1".equals(admin.getAdminStatus()) || "2".equals(admin.getAdminStatus())) {
                    DataUtils.saveSoftwareStopFlag(mContext, SoftwareService);
                }
                getOperation().addGloableAttribute("admin", admin);
                DataUtils.saveAvailableUserId(mContext, admin.getWeProtectUserId(), false);
            } else {
                // admin == null exception
                ToastUtils.show(mContext, "因安装失败，请卸载后重新安装", 1);
            }

        } else {
            Api.notifyActionInfo(1004010117, "", "本地-家长信息保存失败");
        }

        // 设置极光推送别名和标签
        String alias = PreferencesUtils.getString(mContext, "imei of phone");
        JPushInterface.setAlias(mContext, 1, alias);
        Set<String> tags = new HashSet<String>();
        tags.add(weProtectUserId);
        JPushInterface.setTags(mContext, 1, tags);    // 设置家长标签，并且更新RegistrationID到服务端
        String currentReqId = JPushInterface.getRegistrationID(getContext());
        Api.updateJGRegisterId(currentReqId,alias,"1#"+alias,handler_nothing);
    }

}

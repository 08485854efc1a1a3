/*
 * Parent-side home screen, a menu of actions on the one child user stored in the local database.
 * Each resume reloads the child list through getUserBRules and caches userId and nickname, then
 * asks the server for the login state, which loginStatusHandler stores in the "mcs is logged in"
 * preference that protectionRules reads. Every menu action checks the child count first: none
 * offers to create a child, exactly one proceeds, and more than one shows a toast. initView shows
 * the admin name and uploads security-code login times, caching them locally when offline or
 * rejected. doBusiness registers the admin's id in a background thread and then checks for an app
 * update, asking for storage permission first on Android M and above.
 */
package com.zalvedex.oneheartb.activity.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ProtectionAddNewUserActivity;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesActivity;
import com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.userinfo.UpdateSingleUserInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserALoginStatus;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.UserALoginStatusAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.update.UpdateHelper;
import com.zalvedex.oneheartb.update.listener.OnUpdateListener;
import com.zalvedex.oneheartb.update.pojo.UpdateInfo;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AssistantUtils;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 家长端界面
 */
public class MainUserAActivity extends BaseActivity {

    /**
     * These fields are filled by the view binder and set back to null by its unbind.
     */
    @Bind(R.id.img_user_rule)
    ImageView imgUserRule;
    @Bind(R.id.layout_protection_rules)
    LinearLayout layoutProtectionRules;
    @Bind(R.id.layout_manage_sccode)
    LinearLayout layoutManageSccode;
    @Bind(R.id.layout_non_restriction_mode)
    LinearLayout layoutNonRestrictionMode;
    @Bind(R.id.layout_user_info)
    LinearLayout layout_user_info;
    @Bind(R.id.layout_uninstall)
    LinearLayout layoutUninstall;
    @Bind(R.id.btn_open_user_mode)
    ImageButton btnOpenUserMode;
    @Bind(R.id.tv_user_a_email)
    TextView tvUserAEmail;
    @Bind(R.id.tv_version_time)
    TextView tvVersionTime;

    /**
     * 家长信息
     */
    private Admin admin;
    /**
     * Set to this in initView; the background thread started in doBusiness reads it, so it must be
     * assigned before that thread runs.
     */
    private Context context;
    /**
     * Reloaded on every resume; getUserBRules returns null rather than an empty list, so the null
     * and size checks below both cover the no-child case.
     */
    private List<UserBRule> userBRules;
    /**
     * Set in resume only when exactly one child exists; in the other cases it keeps its earlier
     * value, which may still be null.
     */
    private String userId;
    private String nickname;

    @Override
    public int bindLayout() {
        return R.layout.activity_main_user_a;
    }

    @Override
    protected void start() {
    }

    private boolean isDataLoaded = false;

    /**
     * 设置规则
     */
    @OnClick(R.id.layout_protection_rules)
    public void protectionRules() {
        // 如果未登陆则提示登陆, 否则跳转设置规则
        if (!PreferencesUtils.getBoolean(mContext, "mcs is logged in")) {
            if (NetworkUtils.isConnected(mContext)) {
                String url = "https://www.vendor.example/mcs/m/tips/new_remind_mcs.jsp";
                // Appends both ids as query parameters; for example admin id A7 and child U3 give
                // "...new_remind_mcs.jsp?adminid=A7&userid=U3".
                url = url + "?adminid=" + admin.getWeProtectUserId() + "&userid=" + userId;
                getOperation().addParameter("userId", userId);
                getOperation().addParameter("load web url", url);
                getOperation().forward(WebActivity.class);
                Api.notifyActionInfo("10400", "设置规则时未登录家长端，弹出提示", handler_nothing);
            } else {
                showSingleBtnDialogYellow(R.string.connect_error);
            }
        } else {
            if (userBRules == null || userBRules.size() < 1) {
                // The positive callback dismisses the dialog and opens the add-child screen; the
                // negative one only dismisses it. The same pair appears in every zero-child branch
                // below.
                showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        getOperation().forward(ProtectionAddNewUserActivity.class);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                });
            } else if (1 == userBRules.size()) {
                final UserBRule rule = userBRules.get(0);
                getOperation().addParameter("userId", rule.getUserId());
                getOperation().addParameter("nickname", rule.getNickname());
                // The child id is passed both as a forward parameter and as a global attribute, so
                // it is available beyond this single forward.
                getOperation().addGloableAttribute("userId", rule.getUserId());
                // Opened with request code 100, so the rules screen reports a result back to this
                // activity.
                getOperation().forwardForResult(ProtectionRulesActivity.class, 100);
                // Clears the read-only flag so the rules screen opened here lets the parent edit.
                PreferencesUtils.putBoolean(mContext, "rules read only", false); // 手动修改read only为false
                Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1001", "点设置规则", handler_nothing);
            } else {
                // The toast says the device should have only one child user and asks to delete the
                // extra ones.
                ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
            }
        }
    }

    /**
     * 设置权限密码
     */
    @OnClick(R.id.layout_manage_sccode)
    public void systemSetting() {
        // Uses the same zero, one or many child dispatch as protectionRules, but without the login
        // check.
        if (userBRules == null || userBRules.size() < 1) {
            showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                    getOperation().forward(ProtectionAddNewUserActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });
        } else if (1 == userBRules.size()) {
            final UserBRule rule = userBRules.get(0);
            // The "from" = "admin" parameter tells the security-code screen that it was opened
            // from the parent side.
            getOperation().addParameter("from", "admin");
            getOperation().forward(SystemChangeSecurityCodeActivity.class);
            Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1002", "点设置权限密码", handler_nothing);
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }


    /**
     * 非限制模式
     */
    @OnClick(R.id.layout_non_restriction_mode)
    public void nonRestrictionMode() {
        // 回到桌面
        try {
            // A MAIN/HOME intent with NEW_TASK brings up the launcher chooser or the default
            // launcher; if nothing handles it, the toast asks the user to press the Home key.
            Intent aoExit = new Intent(Intent.ACTION_MAIN);
            aoExit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aoExit.addCategory(Intent.CATEGORY_HOME);
            getContext().startActivity(aoExit);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "请按Home键进入桌面");
        }
        // The action is reported whether or not the home screen could be started.
        Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1003", "点家长桌面", handler_nothing);
    }

    /**
     * 更新用户信息
     */
    @OnClick(R.id.layout_user_info)
    public void updateUserInfo() {
        if (userBRules == null || userBRules.size() < 1) {
            showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                    getOperation().forward(ProtectionAddNewUserActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });
        } else if (1 == userBRules.size()) {
            final UserBRule rule = userBRules.get(0);
            getOperation().addParameter("user", rule);
            getOperation().forward(UpdateSingleUserInfoActivity.class);
            Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1004", "点用户信息", handler_nothing);
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }

    /**
     * 卸载软件
     */
    @OnClick(R.id.layout_uninstall)
    public void uninstallMC() {
        // This flag is saved before the uninstall web page opens.
        PreferencesUtils.putBoolean(mContext, "user a uninstall mc", true);
        getOperation().addParameter("load web url", "https://www.vendor.example/mcs/m/settings/uninstall.html");
        getOperation().addParameter("userId", userId);
        getOperation().forward(WebActivity.class);
        Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1005", "点卸载软件", handler_nothing);
    }

    /**
     * 进入孩子模式
     */
    @OnClick(R.id.btn_open_user_mode)
    public void protectOpen() {
        // The action is reported after enterStudentMode returns, whichever branch it took.
        enterStudentMode();
        Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1007", "点进入学生模式", handler_nothing);
    }

    /**
     * 进入学生模式
     */
    private void enterStudentMode() {
        if (ListUtils.isEmpty(userBRules) || userBRules.size() < 1) {
            showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                    getOperation().forward(ProtectionAddNewUserActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });
        } else if (1 == userBRules.size()) {
            final UserBRule rule = userBRules.get(0);
            // In launcher mode the entry goes through
            // AppInfoGetHelper.checkLauncherAndEnterUserMode; otherwise enterUserMode first checks
            // that accessibility is on.
            if (PreferencesUtils.getBoolean(mContext, "current mode is launcher")) {
                AppInfoGetHelper.checkLauncherAndEnterUserMode(mContext, rule);
            } else {
                enterUserMode(rule);
            }
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }

    /**
     * The prompt appears only if all three hold: filter_mode is 0, the accessibility service is
     * off, and launcher mode is off. For example, filter_mode 1 skips the prompt and enters child
     * mode at once; filter_mode 0 with accessibility on does the same.
     */
    private void enterUserMode(final UserBRule rule) {
        // 过滤模式为0、辅助功能未开启且当前不是桌面模式时, 提示开启辅助功能
        if (PreferencesUtils.getInt(mContext, "filter_mode") == 0
                && !AssistantUtils.isAccessibilitySettingsOn(mContext)
                && !PreferencesUtils.getBoolean(mContext, "current mode is launcher")) {
            showTwoBtnDialogYellow("辅助功能未开启，是否开启？", null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks that the parent side is leaving for the accessibility settings, before
                    // this activity finishes.
                    PreferencesUtils.putBoolean(mContext, "A is opening accessibility", true);
                    finish();
                    try {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 0);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissLoading();
                }
            });
            return;
        }
        // Switches the device into child mode for this child's user id.
        AppInfoGetHelper.enterUserBMode(mContext, rule.getUserId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (true is returned), so this screen never closes on Back; instead
        // the parent is offered to enter child mode or create a child.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ListUtils.isEmpty(userBRules) && userBRules.size() >= 1) {
                if (1 == userBRules.size()) {
                    showTwoBtnDialogYellow(R.string.content_logout_a_new, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            final UserBRule rule = userBRules.get(0);
                            // Confirming goes straight to enterUserMode, so the accessibility
                            // check still applies.
                            enterUserMode(rule);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                        }
                    });
                } else {
                    ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
                }
            } else {
                showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        getOperation().forward(ProtectionAddNewUserActivity.class);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                });
            }
            return true;
        }
        // Every key other than Back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only on API 23 and above, where runtime permissions exist; doBusiness calls checkUpdate
     * directly on older versions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionAndUpdate() {
        if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is matched in onRequestPermissionsResult.
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 2);
        } else {
            checkUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // An empty grantResults means the request was cancelled; in that case nothing happens
            // and no update check runs.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling checkPermissionAndUpdate again now finds the permission granted and
                    // goes on to checkUpdate.
                    checkPermissionAndUpdate();
                } else {
                    ToastUtils.show(this, R.string.title_need_external_permission);
                }
            }
        }
    }

    private void checkUpdate() {
        // Builds the version-check URL, then asks the update helper to tell the user about a newer
        // version and install it automatically; every listener callback is empty, so progress is
        // not shown here.
        new UpdateHelper.Builder(this).
                checkUrl(String.format("https://console.vendor.example/console/ws/%s",
                        "apk/getApkVersion?type=1&appkey=YOUR_APP_KEY")).
                isAutoInstall(true).isHintNewVersion(true).build().check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloading(int ratio) {

            }

            @Override
            public void onFinishCheck(UpdateInfo result) {

            }

            @Override
            public void onFinshDownload() {

            }
        });
    }

    @Override
    public void doBusiness(Context context) {
        // With no admin logged in the id registration is skipped, but the update check below still
        // runs.
        if (admin != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Database work runs off the UI thread. Only when saving the id succeeds does
                    // it check the runtime service and post a UserBAvailableId event (flag true)
                    // to EventBus subscribers.
                    if (DataUtils.saveAvailableUserId(MainUserAActivity.this.context, admin.getWeProtectUserId(), true)) {
                        ServiceUtils.checkRuntimeService(MainUserAActivity.this.context);
                        UserBAvailableId userBAvailableId = new UserBAvailableId();
                        userBAvailableId.setUserId(admin.getWeProtectUserId());
                        userBAvailableId.setFlag(true);
                        EventBus.getDefault().post(userBAvailableId);
                    }
                }
            }).start();
        }

        //检查版本升级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionAndUpdate();
        } else {
            checkUpdate();
        }
        getMApplication().removeExceptTop();
    }

    /**
     * Shared by both upload paths in uploadSccodeTime. Status 200 clears every cached login time;
     * any other status caches one new timestamp.
     */
    protected BaseHttpPostHandler sccodeTimeHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            return null;
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AckBase.class);
        }

        @Override
        public void success(AckBase response) {
            if (response.getStatus() == 200) {
                L.i(TAG, "上传安全码登陆时间成功, 无论有没有清除之前缓存的登陆时间");
                // The cache is deleted on a worker thread so that database access stays off the
                // callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataUtils.deleteUserASccodeTime(getContext());
                    }
                }).start();
            } else {
                //记录获取登陆时间
                String time = TimeUtils.getTime(Calendar.getInstance().getTimeInMillis());
                UserASccodeDate userASccodeDate = new UserASccodeDate();
                userASccodeDate.setTime(time);
                L.i(TAG, "返回码：" + response.getStatus() + "，保存登陆时间");
                DataUtils.saveUserASccodeTime(getContext(), userASccodeDate);
            }
        }

        @Override
        public void failure(int cause, int errorCode) {
            // On transport failure the time is only logged and not cached, so that login time is
            // lost.
            L.i(TAG, "failure,安全码登陆上传失败");
        }

        @Override
        public void finish() {
        }
    };

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Maps both a null query result and an empty one to null, so callers see either null or a list
     * with at least one child.
     */
    public List<UserBRule> getUserBRules() {
        List<UserBRule> list = DataUtils.queryAllUserB(getContext());
        if (list == null) {
            return null;
        } else {
            if (list.size() < 1) {
                return null;
            }
            return list;
        }
    }

    /**
     * 上传登陆时间
     */
    private void uploadSccodeTime() {
        // Runs only when the intent carries a non-empty "user a login sccode" extra, meaning the
        // screen was reached through a security-code login.
        String intentInfo = getIntent().getStringExtra("user a login sccode");
        if (!TextUtils.isEmpty(intentInfo)) {
            final String time = TimeUtils.getTime(Calendar.getInstance().getTimeInMillis());
            final UserASccodeDate userASccodeDate = new UserASccodeDate();
            userASccodeDate.setTime(time);
            // Offline, the current time is stored in the database and sent with the next
            // successful upload.
            if (NetworkUtils.isConnected(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // If nothing is cached, only the current time is sent; otherwise it is
                        // appended to the cached times and all are joined with commas, e.g. cached
                        // t1, t2 plus now t3 give "t1,t2,t3".
                        List<UserASccodeDate> list = DataUtils.queryUserASccodeTime(getContext());
                        if (ListUtils.isEmpty(list)) {
                            // In this branch the request is made from the worker thread, while the
                            // batched branch below posts its request to the UI thread.
                            Api.updateUserASccodeTime(time, sccodeTimeHandler);
                        } else {
                            list.add(userASccodeDate);
                            String times = "";
                            for (int i = 0; i < list.size(); i++) {
                                times = times + list.get(i).getTime();
                                if (i < list.size() - 1) {
                                    times = times + ",";
                                }
                            }
                            L.i(TAG, "times = " + times);
                            final String finalTimes = times;
                            // The joined string is built on the worker thread and the request is
                            // then started on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Api.updateUserASccodeTime(finalTimes, sccodeTimeHandler);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                L.i(TAG, "当前无网络，保存登陆时间");
                DataUtils.saveUserASccodeTime(getContext(), userASccodeDate);
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initView(View view) {
        // The version label is filled in but stays invisible.
        tvVersionTime.setText("20180918.151657");
        tvVersionTime.setVisibility(View.INVISIBLE);
        // Plays the enter-child-mode animation as a GIF in the button, caching the decoded source
        // on disk.
        Glide.with(mContext).load(R.drawable.img_enter_student_mode_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(btnOpenUserMode);
        //上传登陆时间给服务器
        uploadSccodeTime();
        context = this;
        // A null admin shows the no-user label and returns early, which skips the event log below.
        admin = MApplication.getInstance().getAdmin();
        if (admin == null) {
            tvUserAEmail.setText("暂无用户");
            return;
        }
        tvUserAEmail.setText(admin.getUsername());

        EventLogUtils.saveCurrentTimeEventLog(mContext, "AI", null);
    }

    @Override
    public void resume() {
        // Reloading here picks up a child just created on the add-user screen once the parent
        // returns.
        userBRules = getUserBRules();
        if (ListUtils.isEmpty(userBRules) || userBRules.size() < 1) {
            showTwoBtnDialogYellow(R.string.create_b_user, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                    getOperation().forward(ProtectionAddNewUserActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });
        } else if (1 == userBRules.size()) {
            UserBRule rule = userBRules.get(0);
            // Cached for the click handlers and the action reports, which send userId with each
            // action.
            userId = rule != null ? rule.getUserId() : null;
            nickname = rule != null ? rule.getNickname() : null;
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }

        if (admin != null) {
            // The reply is handled asynchronously by loginStatusHandler; until it arrives,
            // protectionRules reads the previous cached flag.
            Api.checkMCSLoginStatus(admin.getWeProtectUserId(), "getLoginStatus", loginStatusHandler);
        }
    }

    /**
     * Parses the reply into UserALoginStatusAck with gson and, on status 200 with data present,
     * stores whether the account has ever logged in.
     */
    protected BaseHttpPostHandler loginStatusHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {

            return null;
        }

        @Override
        public AckBase ansyJson(String json) {
            L.d("UserALogin", "UserALoginStatusAck json == " + json);
            return JSONUtils.gsonParser(json, UserALoginStatusAck.class);
        }

        @Override
        public void success(AckBase response) {
            UserALoginStatusAck ack = (UserALoginStatusAck) response;
            if (ack.getStatus() == 200) {
                UserALoginStatus statusData = ack.getData();
                L.d("UserALogin", "statusData == " + statusData);
                // Only the exact string "0" means not logged in: lastLogin "0" stores false, while
                // any other value, null included, stores true.
                if (statusData != null)
                    PreferencesUtils.putBoolean(mContext, "mcs is logged in", !"0".equals(statusData.getLastLogin()));
            } else {
                L.d("UserALogin", "get UserALogin error");
            }
        }

        @Override
        public void failure(int statusCode, int cause) {
            L.d("UserALogin", "get UserALogin " + "failure");

        }

        @Override
        public void finish() {

        }

    };

    @OnClick(R.id.layout_download_plugin)
    public void downloadPlugin() {
        // Opens the system parameters screen and then reports the action with the cached child id.
        getOperation().forward(SystemParametersActivity.class);
        Api.notifyActionInfo(admin.getWeProtectUserId(), userId, "1006", "点下载助手", handler_nothing);
    }
}

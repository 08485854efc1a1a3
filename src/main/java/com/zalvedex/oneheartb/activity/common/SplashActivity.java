/*
 * Startup screen that holds the app behind a privacy-policy consent, then brings local user data
 * up to date before choosing the next screen. On a fresh install it runs a chain of requests in
 * which each handler's success starts the next one: first-launch report, server clean-up with a
 * local wipe, UI property lookup, then user initialisation. When stored data exists without a
 * matching version record, it runs a shorter two-report chain instead. Both chains, and a launch
 * whose stored version already matches, end in loadScreenPage and then goToNextActivity, which
 * routes by service mode, login state and saved activation progress. A failed or non-200 step
 * stops its chain at showStartUpError, and the firstLaunch flag set during initUserData is shared
 * by the routing and crash-recovery steps.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ServiceIntroductionActivity;
import com.zalvedex.oneheartb.activity.active.ServiceUnsupportActivity;
import com.zalvedex.oneheartb.activity.active.SettingGuideActivity;
import com.zalvedex.oneheartb.activity.active.StartSettingActivity;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.AbortRecord;
import com.zalvedex.oneheartb.bean.UIProperty;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PocilyAck;
import com.zalvedex.oneheartb.bean.ack.UIPropertyAck;
import com.zalvedex.oneheartb.bean.ack.UserRuleAck;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.service.ScreenPageService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.StartUpErrorDialog;
import com.json.core.JSON;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Startup error texts for showStartUpError. The handlers in the constructor pass the same
     * texts as literals, so editing a constant here does not change what they report.
     */
    public static final String ERROR_CLEAR_DATA = "API“清理服务器数据”，返回结果非200";
    public static final String ERROR_CLEAR_DATA_REQ = "API“清理服务器数据”，请求结果返回异常";
    public static final String ERROR_DOAT = "API“APP第一次启动”，返回结果非200";
    public static final String ERROR_INIT_USER = "API“初始化用户userId信息”，返回结果非200";
    public static final String ERROR_INIT_USER_LOCAL = "本地“初始化用户userId信息”，保存失败";
    public static final String ERROR_INIT_USER_REQ = "API“初始化用户userId信息”，请求结果返回异常";
    public static final String ERROR_REQUEST = "API“APP第一次启动”，请求结果返回异常";
    public static final String ERROR_RE_FIRST_LAUNCHER = "API“覆盖安装时APP第一次启动”埋点，请求结果返回异常";
    public static final String ERROR_RE_FIRST_LAUNCHER_REQ = "API“覆盖安装时APP第一次启动”埋点，保存失败";
    public static final String ERROR_RE_LAUNCHER = "API“覆盖安装时”埋点，请求结果返回异常";
    public static final String ERROR_RE_LAUNCHER_REQ = "API“覆盖安装时”埋点，保存失败";
    public static final String ERROR_SAVE_UI = "API“保存UI版本信息”，返回结果非200";
    public static final String ERROR_SAVE_UI_REQ = "API“保存UI版本信息”，请求结果返回异常";
    /**
     * The request handlers are fields so that each one can start the next step of a chain by name.
     * All of them are assigned in the constructor, before initView can start any request.
     */
    private final BaseHttpPostHandler uiPropertyHandler;
    protected BaseHttpPostHandler addUserInitHandler;
    protected BaseHttpPostHandler cleanUserDataHandler;
    protected BaseHttpPostHandler coverInstallCheckHandler;
    protected BaseHttpPostHandler coverInstallPointHandler;
    private ImageButton agreeButton;
    private ImageButton cancelButton;
    /**
     * Starts true, and only initUserData's reinstall path sets it to false.
     */
    private boolean firstLaunch;
    /**
     * Consent panel, shown until the PRIVACY_POLICY preference is true.
     */
    private LinearLayout privacyPolicyLayout;
    private ImageView privacyPolicyImage;
    private ImageView permissionInstructionsImage;
    private ImageView serviceAgreementImage;
    private ImageView privacyPolicy03Image;
    private ImageView privacyPolicy03aImage;

    public SplashActivity() {
        // Step two of the fresh-install chain, started by reportFirstLaunch. It refers to
        // uiPropertyHandler, which is assigned further down. That works because the field is read
        // when success runs, not when this object is built.
        cleanUserDataHandler = new BaseHttpPostHandler() {

            @Override
            public AckBase ansyJson(String content) {
                return JSONUtils.parser(content, AckBase.class);
            }

            @Override
            public void failure(int statusCode, int requestMsg) {
                showStartUpError("API“清理服务器数据”，请求结果返回异常");
            }

            @Override
            public void finish() {

            }

            @Override
            public String start() {
                return "sys/cleanUserData";
            }

            @Override
            public void success(AckBase ack) {
                // On 200 the local user state is wiped. The user id is blanked, the stored app,
                // admin and limit-time rows are deleted, and the CURRENT_PAGE and
                // activation-finish markers are removed. As a result, neither initUserData nor the
                // interrupted-setup dialog sees values left over from before.
                if (200 == ack.getStatus()) {
                    Api.notifyActionInfo(1017030108,
                            "",
                            "服务器清理完成");
                    MApplication.getInstance().setUserId("");
                    DataUtils.deleteAllUserBApps(getContext());
                    DataUtils.deleteAllAdmin(getContext());
                    DataUtils.deleteLimitTime(getContext());
                    PreferencesUtils.remove(getContext(), "CURRENT_PAGE");
                    PreferencesUtils.remove(getContext(), "activation finish");
                    Api.notifyActionInfo(1017030109,
                            "",
                            "本地数据清理完成");
                    Api.notifyActionInfo(1017030123,
                            "",
                            "API-保存UI信息");
                    Api.getUiPropertyName(uiPropertyHandler);
                } else {
                    showStartUpError("API“清理服务器数据”，返回结果非200");
                }
            }
        };
        firstLaunch = true;
        // Step three: finds which device property carries the UI version, stores that key, and
        // then starts user initialisation.
        uiPropertyHandler = new BaseHttpPostHandler() {

            public AckBase ansyJson(String content) {
                return JSONUtils.parser(content, UIPropertyAck.class);
            }

            // Reports the status code and resource id before the generic startup error.
            public void failure(int statusCode, int requestMsg) {
                Api.notifyActionInfo(1017020201,
                        "",
                        (new StringBuilder())
                                .append("app/getUiPropertyName 请求异常 statusCode：")
                                .append(statusCode)
                                .append("resourceId:")
                                .append(requestMsg)
                                .toString());
                showStartUpError("API“保存UI版本信息”，请求结果返回异常");
            }

            public void finish() {

            }

            public String start() {
                return "app/getUiPropertyName";
            }

            public void success(AckBase ack) {
                if (ack.getStatus() == 200) {
                    UIProperty relData;
                    List<String> keyList;
                    String uiKey;
                    String uiValue;
                    relData = (UIProperty) ((UIPropertyAck) ack).getData();
                    keyList = relData.getUiPropertyNameList();
                    // When ListUtils reports the key list empty, both the key and the value stay
                    // blank.
                    if (!ListUtils.isEmpty(keyList)) {
                        uiValue = "";
                        uiKey = "";
                        int i;
                        String value = "";
                        // the first property that has a value on this device names the UI version
                        for (i = 0; ; i++) {
                            // Running past the end means no key had a value. The last lookup was
                            // empty too, so the key is blanked and the value is whatever that
                            // empty lookup returned.
                            if (i >= keyList.size()) {
                                uiKey = "";
                                break;
                            }

                            // Example: for keys [a, b, c], where getProp(a) is empty and
                            // getProp(b) is "9.1", the loop stops at i = 1 with uiKey b and value
                            // "9.1".
                            value = ImeiUtils.getProp(keyList.get(i));
                            if (!TextUtils.isEmpty(value)) {
                                uiKey = ((String) (keyList.get(i)));
                                break;
                            }
                        }
                        uiValue = value;

                    } else {
                        uiValue = "";
                        uiKey = "";
                    }
                    // This text is only logged; key b and value 9.1 give
                    // [{uiVersionKey：b},{uiVersionValue : 9.1}]. Only the key is persisted, under
                    // "ui property".
                    String uiMes = (new StringBuilder())
                            .append("[{")
                            .append("uiVersionKey：")
                            .append(uiKey)
                            .append("},")
                            .append("{uiVersionValue : ")
                            .append(uiValue)
                            .append("}]")
                            .toString();
                    PreferencesUtils.putString(getContext(), "ui property", uiKey);
                    Api.notifyActionInfo(1017030105,
                            "",
                            (new StringBuilder())
                                    .append("UI版本信息保存成功：")
                                    .append(uiMes)
                                    .toString());
                    Api.notifyActionInfo(1017030124,
                            "",
                            "API-初始化用户userId信息");
                    Api.notifyActionInfo(1017040101,
                            "",
                            "初始化保存用户的userId");
                    // Starts step four; no next screen is chosen until that handler succeeds.
                    Api.addUserInit(addUserInitHandler);

                } else {
                    showStartUpError("API“保存UI版本信息”，返回结果非200");
                }
            }
        };
        // Last step of the fresh-install chain: adopts the user id the server assigned and stores
        // the server's rules locally.
        addUserInitHandler = new BaseHttpPostHandler() {
            public AckBase ansyJson(String content) {
                return JSONUtils.parser(content, UserRuleAck.class);
            }

            public void failure(int statusCode, int requestMsg) {
                showStartUpError("API“初始化用户userId信息”，请求结果返回异常");
            }

            public void finish() {

            }

            public String start() {
                return "admin/addUserInitForV40";
            }

            public void success(AckBase ack) {
                if (ack.getStatus() == 200) {
                    L.d(TAG, "addUserInitForV40 SUCCESS");
                    UserBRule userBRule = ((UserRuleAck) ack).getData();
                    String userId = userBRule.getUserId();
                    // The id is stored through both assignData and setUserId before the local
                    // save, so it stays set even if that save fails.
                    MApplication.assignData("userId", userId);
                    MApplication.getInstance().setUserId(userId);
                    // Both saves must return true. Because of &&, the limit times are not written
                    // when the rules save fails.
                    if (DataUtils.saveNewUserBRules(getContext(), userBRule)
                            && DataUtils.saveUserBLimitTimes(getContext(), userBRule.getLimitTimeList())) {
                        Api.notifyActionInfo(1017030115,
                                "",
                                "本地-用户信息保存成功");
                        // Recording version 600010 lets the next initUserData find a matching
                        // record and skip both chains.
                        UserVersion userVersion = new UserVersion();
                        userVersion.setVersion(String.valueOf(600010));
                        DataUtils.saveAppVersionInfo(getContext(), userVersion);
                        loadScreenPage();
                    } else {
                        showStartUpError("本地“初始化用户userId信息”，保存失败");
                    }
                } else {
                    showStartUpError("API“初始化用户userId信息”，返回结果非200");
                }
            }
        };
        // First step of the reinstall chain, used as the handler of the 1017030101 report sent
        // from initUserData.
        coverInstallCheckHandler = new BaseHttpPostHandler() {
            public AckBase ansyJson(String content) {
                return JSONUtils.parser(content, AckBase.class);
            }

            public void failure(int statusCode, int requestMsg) {
                showStartUpError("API“覆盖安装时APP第一次启动”埋点，保存失败");
            }

            public void finish() {

            }

            public String start() {
                return "try";
            }

            public void success(AckBase ack) {
                if (200 == ack.getStatus()) {
                    // The report text defaults to the version constant and is replaced by the JSON
                    // of the stored version records when any exist.
                    String versionName = String.valueOf(600010);
                    Object userVersion = DataUtils.findAppVersionInfo(getContext());
                    if (userVersion != null && ((Collection) (userVersion)).size() > 0) {
                        versionName = JSON.toJSONString(userVersion);
                    }
                    // This second report carries coverInstallPointHandler, so its reply decides
                    // whether startup continues.
                    Api.notifyActionInfo(1017030121,
                            (new StringBuilder())
                                    .append("APP覆盖安装启动:")
                                    .append(versionName)
                                    .toString(),
                            coverInstallPointHandler);
                } else {
                    showStartUpError("API“覆盖安装时APP第一次启动”埋点，请求结果返回异常");
                }
            }
        };
        // Last reinstall step: records the current version, as the fresh-install chain does, then
        // continues to loadScreenPage.
        coverInstallPointHandler = new BaseHttpPostHandler() {
            public AckBase ansyJson(String content) {
                return JSONUtils.parser(content, AckBase.class);
            }

            public void failure(int statusCode, int requestMsg) {
                showStartUpError("API“覆盖安装时”埋点，保存失败");
            }

            public void finish() {

            }

            public String start() {
                return "try";
            }

            public void success(AckBase ack) {
                if (200 == ack.getStatus()) {
                    UserVersion userVersion = new UserVersion();
                    userVersion.setVersion(String.valueOf(600010));
                    DataUtils.saveAppVersionInfo(getContext(), userVersion);
                    loadScreenPage();
                } else {
                    showStartUpError("API“覆盖安装时”埋点，请求结果返回异常");
                }
            }
        };
    }

    /**
     * Picks the startup path from the stored version records and the saved CURRENT_PAGE value. A
     * record equal to 600010 means setup already ran for this version, so it goes straight to
     * loadScreenPage. No records and no saved page means a fresh install, so it calls
     * reportFirstLaunch. Records with none matching, or no records but a saved page, fall through
     * to the reinstall chain with firstLaunch cleared.
     */
    private void initUserData() {
        L.d(TAG, "initUserData");
        Collection userVersion = DataUtils.findAppVersionInfo(getContext());
        if (userVersion != null && userVersion.size() != 0) {
            for (Object o : userVersion) {
                // The cast and the equals call expect every element to be a UserVersion with a
                // non-null version.
                if (((UserVersion) o).getVersion().equals(String.valueOf(600010))) {
                    Api.notifyActionInfo(1017030102,
                            "",
                            "APP启动");
                    loadScreenPage();
                    return;
                }
            }
        } else {
            String page = PreferencesUtils.getString(getContext(), "CURRENT_PAGE");
            if (TextUtils.isEmpty(page)) {
                reportFirstLaunch();
                return;
            }
        }

        // Reached only on the reinstall path. Clearing the flag lets goToNextActivity skip the
        // forced policy lookup when an admin username is stored, and keeps restoreAfterDeath from
        // resetting the service flags.
        firstLaunch = false;
        Api.notifyActionInfo(1017030101,
                "APP第一次启动",
                coverInstallCheckHandler);
    }

    /**
     * Every chain failure ends here. The error text is reported, a StartUpErrorDialog is shown,
     * and no further step is started.
     */
    private void showStartUpError(String errorMsg) {
        Api.notifyActionInfo(1017030125,
                "",
                (new StringBuilder())
                        .append("API-第一次初始化异常：")
                        .append(errorMsg)
                        .toString());
        StartUpErrorDialog startUpErrorDialog = new StartUpErrorDialog(getContext());
        startUpErrorDialog.show();
    }

    /**
     * Acts only when the runtime-service flag was false at routing time and firstLaunch is still
     * true. It clears isExceptionStopService, drops the boot-receiver extra, blanks
     * mc_start_cause, sets isSuspensionService to true and calls reportAbortRecord.
     */
    private void restoreAfterDeath(boolean serviceRunning) {
        Intent intent = getIntent();
        if (!serviceRunning && firstLaunch) {
            RuntimeService.isExceptionStopService = false;
            intent.removeExtra("StartByBootCompletedReceiver");
            PreferencesUtils.putString(mContext, "mc_start_cause", "");
            PreferencesUtils.putBoolean(this, "isSuspensionService", true);
            L.d(TAG, "openMainPageWithDiedAlert");
            reportAbortRecord();
        }
    }

    /**
     * Common end point of every startup path. It starts ScreenPageService when online, then moves
     * on unless a start-screen picture is both stored and flagged to show, in which case this
     * method returns without navigating.
     */
    private void loadScreenPage() {
        L.d(TAG, "loadScreenPage");
        boolean isPicShow;
        String picUrl;
        picUrl = PreferencesUtils.getString(this, "START_SCREEN_PIC_URL");
        isPicShow = PreferencesUtils.getBoolean(this, "START_SCREEN_IS_SHOW", false);
        if (NetworkUtils.isConnected(getContext())) {
            try {
                Intent intent = new Intent(getContext(), ScreenPageService.class);
                startService(intent);
            } catch (Exception e) {
                // a failure to start the screen page service is ignored
            }
        }

        // For example: URL empty gives the next activity; URL set and flag false gives the next
        // activity; URL set and flag true gives no navigation here.
        if (TextUtils.isEmpty(picUrl)) {
            L.d(TAG, "picUrl isEmpty, goToNextActivity");
            goToNextActivity();
        } else if (!isPicShow) {
            L.d(TAG, "isPicShow=false, goToNextActivity ");
            goToNextActivity();
        }
    }

    /**
     * Chooses the screen after startup. Service mode 0 counts as unset, so it is first reloaded
     * from the SERVICE_MODE preference. If the mode is still 0, the user goes through the policy
     * lookup or to the main screen, depending on firstLaunch and the stored admin username. A
     * non-zero mode routes on START_SERVICE_STATUS instead.
     */
    private void goToNextActivity() {
        // Captured before any service is started below, so restoreAfterDeath sees the flag as it
        // stood when routing began.
        boolean serviceRunning = MApplication.isRuntimeService;
        String imei = PreferencesUtils.getString(this, "imei of phone");
        // The device id is generated and stored only once; later launches reuse the saved value.
        if (TextUtils.isEmpty(imei)) {
            ImeiUtils imeiUtils = new ImeiUtils(getContext());
            PreferencesUtils.putString(getContext(), "imei of phone", imeiUtils.getUniqueId());
        }

        if (MApplication.getInstance().getServiceMode() == 0) {
            MApplication.getInstance().setServiceMode(PreferencesUtils.getInt(getContext(), "SERVICE_MODE", 0));
        }

        if (MApplication.getInstance().getServiceMode() == 0) {
            // With mode 0, a fresh install or a launch whose version already matched keeps
            // firstLaunch true and so always asks for the policy. The admin lookup runs only when
            // firstLaunch is false, because || stops at the first true operand.
            if (firstLaunch || TextUtils.isEmpty(DataUtils.queryAdminByUserId(mContext)
                    .getUsername())) {
                // API level 21 and above fetch the policy; older devices get mode -256 and the
                // unsupported screen.
                if (Build.VERSION.SDK_INT >= 21) {
                    Api.getPolicy(new BaseHttpPostHandler() {

                        public AckBase ansyJson(String content) {
                            return JSONUtils.parser(content, PocilyAck.class);
                        }

                        // On request failure the service mode is left unchanged and the user still
                        // moves to the introduction screen.
                        public void failure(int statusCode, int requestMsg) {
                            getOperation().forward(ServiceIntroductionActivity.class);
                            SplashActivity.this.finish();
                        }

                        public void finish() {

                        }

                        public String start() {
                            return "app/getPolicyForV60";
                        }

                        public void success(AckBase ack) {
                            if (ack.getStatus() == 200) {
                                // map the server's service solution to a service mode; unknown values fall back to 1
                                int serviceType = ((PocilyAck) ack).getData().getServiceSolutionForV5();
                                // For example, 0 gives -1, 33 gives 33 and 5 gives 1. A non-200
                                // status skips the mapping entirely but still forwards below.
                                if (serviceType == 0) {
                                    MApplication.getInstance().setServiceMode(-1);
                                } else if (1 == serviceType) {
                                    MApplication.getInstance().setServiceMode(1);
                                } else if (17 == serviceType) {
                                    MApplication.getInstance().setServiceMode(17);
                                } else if (33 == serviceType) {
                                    MApplication.getInstance().setServiceMode(33);
                                } else if (129 == serviceType) {
                                    MApplication.getInstance().setServiceMode(129);
                                } else {
                                    MApplication.getInstance().setServiceMode(1);
                                }
                            }
                            getOperation().forward(ServiceIntroductionActivity.class);
                            SplashActivity.this.finish();
                        }
                    });
                } else {
                    MApplication.getInstance().setServiceMode(-256);
                    getOperation().forward(ServiceUnsupportActivity.class);
                    finish();
                }
            } else {
                // Mode 0 with a stored admin on the reinstall path: start the runtime service,
                // apply student-mode settings and save the last user on a background thread.
                // START_SERVICE_STATUS is then marked true before the main screen opens.
                ServiceUtils.startRuntimeService(getContext());
                AppInfoGetHelper.studentModeSetting(getContext());
                new Thread(new SaveLastUserTask(this)).start();
                PreferencesUtils.putBoolean(getContext(), "START_SERVICE_STATUS", true);
                getOperation().addParameter("START_SERVICE_STATUS", Boolean.valueOf(true));
                getOperation().forward(MainInfoActivity.class);
                finish();
            }
        } else {
            // A non-zero mode with START_SERVICE_STATUS false leads to the resume dialog instead
            // of the main screen.
            boolean startSuccess = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS");
            L.d(TAG, (new StringBuilder()).append("START_SERVICE_STATUS=").append(startSuccess).toString());
            if (!startSuccess) {
                showInterruptedProcessDialog();
            } else {
                // Same start-up as the mode-0 branch, preceded by restoreAfterDeath. The status
                // preference is already true here, so it is not written again.
                restoreAfterDeath(serviceRunning);
                ServiceUtils.startRuntimeService(getContext());
                AppInfoGetHelper.studentModeSetting(getContext());
                new Thread(new SaveLastUserTask(this)).start();
                getOperation().addParameter("START_SERVICE_STATUS", Boolean.valueOf(true));
                getOperation().forward(MainInfoActivity.class);
                finish();
            }
        }
    }

    /**
     * When online with service mode 129, one AbortRecord stamped with the current time is sent as
     * a JSON list for the weProtectUserId operation parameter. When offline, the time is saved
     * under "mc died before" instead. When online with any other mode, nothing is recorded.
     */
    private void reportAbortRecord() {
        if (NetworkUtils.isConnected(mContext)) {
            if (129 == MApplication.getInstance()
                    .getServiceMode()) {
                List abortRecordList = new ArrayList();
                AbortRecord abortRecord = new AbortRecord(System.currentTimeMillis());
                abortRecordList.add(abortRecord);
                Api.addAbortRecord((String) getOperation().getParameters("weProtectUserId"),
                        JSON.toJSONString(abortRecordList),
                        handler_nothing);
            }
        } else {
            PreferencesUtils.putLong(mContext, "mc died before", System.currentTimeMillis());
        }
    }

    /**
     * Start of the fresh-install chain. The first-launch report goes through the Observer variant;
     * a 200 reply starts cleanUserData, while an error or any other status shows the startup
     * error.
     */
    private void reportFirstLaunch() {
        L.d(TAG, "firstLauncherAPP");
        Api.notifySyncActionInfo(1017030101, "APP第一次启动", new Observer<AckBase>() {

            public void onComplete() {

            }

            public void onError(Throwable throwable) {
                showStartUpError("API“APP第一次启动”，请求结果返回异常");
            }

            public void onNext(AckBase ack) {
                if (200 == ack.getStatus()) {
                    Api.notifyActionInfo(1017030122,
                            "",
                            "API-清理服务器数据");
                    Api.cleanUserData(cleanUserDataHandler);
                } else {
                    showStartUpError("API“APP第一次启动”，返回结果非200");
                }
            }

            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    /**
     * Asks whether to resume an interrupted activation. The saved CURRENT_PAGE, defaulting to
     * EXPER_HOME, picks the listeners: START_SETTING and APP_RULES each get their own pair. Any
     * other page opens the introduction screen directly when USER_LOGIN_SUCCESS is false, or else
     * gets a pair whose confirm opens StartSettingActivity. Every cancel resets active_steps to -1
     * and opens the introduction screen.
     */
    private void showInterruptedProcessDialog() {
        String cureentPage = PreferencesUtils.getString(getContext(), "CURRENT_PAGE", "EXPER_HOME");
        View.OnClickListener cancel;
        View.OnClickListener confirm;
        L.d(TAG, "InterruptProcessProcessing");
        if ("START_SETTING".equals(cureentPage)) {
            Api.notifyActionInfo(1016010324,
                    "",
                    "弹窗显示-是否继续之前中断的激活学生模式流程？");
            cancel = new View.OnClickListener() {
                public void onClick(View view) {
                    dismissLoading();
                    Api.notifyActionInfo(1016010325,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？-否");
                    PreferencesUtils.putInt(getContext(), "active_steps", -1);
                    getOperation().forward(ServiceIntroductionActivity.class);
                    finish();
                }
            };
            confirm = new View.OnClickListener() {
                public void onClick(View view) {
                    Api.notifyActionInfo(1016010326,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？-是");
                    dismissLoading();
                    MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
                    boolean activationFinish = PreferencesUtils.getBoolean(getContext(), "activation finish", false);
                    // -999 marks an absent step count; it and any other negative value fail the
                    // check below and go to StartSettingActivity.
                    int currentStep = PreferencesUtils.getInt(mContext, "active_steps", -999);
                    L.d(TAG, (new StringBuilder()).append("currentStep=").append(currentStep).toString());
                    if (!activationFinish && currentStep >= 0) {
                        // Partway through the steps, the setting list is requested with the name
                        // of requestDataCallback, defined below. This listener does not navigate
                        // itself.
                        SettingItemList.requestData(getContext(), "requestDataCallback");

                    } else {
                        // If activation is finished or no step is saved, the step count is reset
                        // to -1 before StartSettingActivity opens.
                        PreferencesUtils.putInt(mContext, "active_steps", -1);
                        getOperation().forward(StartSettingActivity.class);
                        finish();
                    }
                }
            };
        } else if ("APP_RULES".equals(cureentPage)) {
            Api.notifyActionInfo(1016010327,
                    "",
                    "弹窗显示-是否继续之前中断的激活学生模式流程？");
            cancel = new View.OnClickListener() {
                public void onClick(View view) {
                    dismissLoading();
                    Api.notifyActionInfo(1016010328,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？");
                    PreferencesUtils.putInt(getContext(), "active_steps", -1);
                    getOperation().forward(ServiceIntroductionActivity.class);
                    finish();
                }
            };
            confirm = new View.OnClickListener() {
                public void onClick(View view) {
                    dismissLoading();
                    Api.notifyActionInfo(1016010329,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？");
                    // Opens the app-rules screen with "rules read only" set to false.
                    getOperation().addParameter("rules read only", Boolean.valueOf(false));
                    getOperation().forward(UpdateChooseAppActivity.class);
                    finish();
                }
            };
        } else if (!PreferencesUtils.getBoolean(getContext(), "USER_LOGIN_SUCCESS", false)) {
            getOperation().forward(ServiceIntroductionActivity.class);
            finish();
            return;
        } else {
            Api.notifyActionInfo(1016010324,
                    "",
                    "弹窗显示-是否继续之前中断的激活学生模式流程？");
            cancel = new View.OnClickListener() {
                public void onClick(View view) {
                    dismissLoading();
                    Api.notifyActionInfo(1016010325,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？-否");
                    PreferencesUtils.putInt(getContext(), "active_steps", -1);
                    getOperation().forward(ServiceIntroductionActivity.class);
                    finish();
                }
            };
            confirm = new View.OnClickListener() {
                public void onClick(View view) {
                    Api.notifyActionInfo(1016010326,
                            "",
                            "弹窗显示-是否继续之前中断的激活学生模式流程？-是");
                    dismissLoading();
                    MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
                    getOperation().forward(StartSettingActivity.class);
                    finish();
                }
            };
        }
        // Every branch that reaches here has assigned both listeners, because the not-logged-in
        // branch returned early.
        showTwoBtnBGDialog("是否继续之前中断的\n激活学生模式流程？", "", "否", "是", cancel, confirm);
    }

    public int bindLayout() {
        return R.layout.activity_splash;
    }

    /**
     * These lifecycle hooks are empty; this activity's startup work begins in initView.
     */
    public void destroy() {

    }

    public void doBusiness(final Context mContext) {

    }

    /**
     * Looks up the consent views. If PRIVACY_POLICY is already true, it hides the panel and runs
     * initUserData; otherwise it shows the panel with its links and agree/cancel buttons.
     */
    public void initView(View view) {
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.ll_splash_privacy_policy);
        serviceAgreementImage = (ImageView) findViewById(R.id.iv_service_agreement_splash);
        privacyPolicyImage = (ImageView) findViewById(R.id.iv_privacy_policy_splash);
        permissionInstructionsImage = (ImageView) findViewById(R.id.iv_permission_instructions);
        privacyPolicy03Image = (ImageView) findViewById(R.id.iv_privacy_policy_03);
        privacyPolicy03aImage = (ImageView) findViewById(R.id.iv_privacy_policy_03a);
        agreeButton = (ImageButton) findViewById(R.id.btn_privacy_agree);
        cancelButton = (ImageButton) findViewById(R.id.btn_privacy_cancel);
        if (PreferencesUtils.getBoolean(getContext(), "PRIVACY_POLICY", false)) {
            privacyPolicyLayout.setVisibility(View.GONE);
            initUserData();
        } else {
            privacyPolicyLayout.setVisibility(View.VISIBLE);
            // For one device name, when compareVersion puts the UI version (with its prefix
            // removed) at 8.0 or above, the alternative image and the permission-instructions link
            // are shown.
            if ("HUAWEI".equalsIgnoreCase(SysEnv.DEVICE_NAME)) {
                String uiVersion = ImeiUtils.getUIVersion().replace("EmotionUI_", "");
                if (ImeiUtils.compareVersion(uiVersion, "8.0") >= 0) {
                    privacyPolicy03Image.setVisibility(View.VISIBLE);
                    privacyPolicy03aImage.setVisibility(View.GONE);
                    permissionInstructionsImage.setVisibility(View.VISIBLE);
                    permissionInstructionsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getOperation().addParameter("load web url", "https://www.vendor.example/mcs/hybrid/rules/permission_instructions.html");
                            getOperation().forward(WebBActivity.class);
                        }
                    });
                }
            }

            // Each link passes its page address to WebBActivity under the "load web url"
            // parameter.
            serviceAgreementImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOperation().addParameter("load web url", "https://www.vendor.example/mcs/hybrid/rules/service_agreement.html");
                    getOperation().forward(WebBActivity.class);
                }
            });
            privacyPolicyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOperation().addParameter("load web url", "https://www.vendor.example/mcs/hybrid/rules/privacy.html");
                    getOperation().forward(WebBActivity.class);
                }
            });
            agreeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Api.notifyActionInfo(1016010318,
                            "",
                            "点击按钮--个人信息保护指引--同意");
                    // Consent is stored before the API-level check, so even an unsupported device
                    // skips this panel on its next start.
                    PreferencesUtils.putBoolean(mContext, "PRIVACY_POLICY", true);
                    if (Build.VERSION.SDK_INT < 21) {
                        Api.notifyActionInfo(1019010199,
                                "",
                                "android版本低于5.0");
                        MApplication.getInstance().setServiceMode(-256);
                        // The unsupported screen receives the mode just set, -256, as its
                        // SERVICE_MODE parameter.
                        getOperation().addParameter("SERVICE_MODE", Integer.valueOf(MApplication.getInstance().getServiceMode()));
                        getOperation().forward(ServiceUnsupportActivity.class);
                        finish();
                    } else {
                        initUserData();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Api.notifyActionInfo(1016010319,
                            "",
                            "点击按钮--个人信息保护指引--暂不使用");
                    // Declining calls removeAll and exit on the application and leaves
                    // PRIVACY_POLICY unset, so the panel appears again on the next start.
                    MApplication.getInstance().removeAll();
                    MApplication.getInstance().exit(mContext);
                    finish();
                }
            });
        }
    }

    /**
     * Picks the next screen from the saved activation progress and the setting list length. With
     * activation not finished, a step count at or past the length opens UpdateChooseAppActivity.
     * For example, with 5 items, step 5 opens UpdateChooseAppActivity while step 3 opens
     * SettingGuideActivity. An absent count (-999) also opens SettingGuideActivity.
     */
    public void requestDataCallback() {
        boolean activationFinish = PreferencesUtils.getBoolean(getContext(), "activation finish", false);
        int currentStep = PreferencesUtils.getInt(getContext(), "active_steps", -999);
        int stepsSize = SettingItemList.getDataLength();
        if (!activationFinish && currentStep >= stepsSize) {
            getOperation().forward(UpdateChooseAppActivity.class);
        } else {
            getOperation().forward(SettingGuideActivity.class);
        }
        finish();
    }

    public void resume() {

    }

    protected void start() {

    }

    protected void stop() {

    }
}

/*
 * Guides the user through turning on one system setting, picked by the "ACTIVATE_SETTINGS"
 * operation parameter that initView reads into guideType. For most types doBusiness maps the type
 * to a page number and asks the server for one adaptation record. That record's title, reason and
 * image names are shown in a WebView through a bundled HTML page; a failed or empty answer shows a
 * fallback page with only a title. The "RECOVER_SETTING_ITEMS" type takes its records from the
 * "SETTING_ITEM_DATA" parameter instead and walks step 32, then step 31. The go-setting button,
 * onActivityResult and the EventBus handler all lead into goNextStep, which forwards onward with a
 * tip text.
 */
package com.zalvedex.oneheartb.activity.active;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.base.BaseWebAppInterface;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.AdaptionPagesRecordSingleAck;
import com.zalvedex.oneheartb.event.BaseEvent;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.service.BaseSettingsService;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.AssistantUtils;
import com.zalvedex.oneheartb.utils.HuaweiSecurityUtil;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PermissionUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityGuideActivity extends BaseActivity {
    private TextView titleView;
    private LinearLayout goSettingButton;
    private TextView reasonView;
    private WebView webView;
    private LinearLayout sketchMapLayout;
    private LinearLayout errorTipLayout;
    private LinearLayout helpButton;
    /**
     * The record on screen: set by the server answer or by a lookup in the recovery list. It stays
     * null after a failed request, and onKeyDown and the app-list click both test for that.
     */
    private SettingItemRecord settingItem;
    /**
     * Set once in initView and only ever compared with equals, so a null or unknown value matches
     * no branch anywhere.
     */
    private String guideType;
    /**
     * Written only in the recovery flow, where it is 32 or 31; for every other guide type it keeps
     * its default of 0.
     */
    private int currentStep;

    public final static int REQ_CODE_DEVICE_POLICY_SERVICE_CANCEL = 200;
    /**
     * Request code used by openAppDetailsSettings when it opens the system app details screen.
     */
    public static final int REQ_CODE_ACTION_APPLICATION_DETAILS_SETTINGS = 201;

    /**
     * Handles the single-page adaptation request: start supplies the endpoint path, ansyJson turns
     * the body into an AdaptionPagesRecordSingleAck, and success or failure decides which page the
     * WebView shows.
     */
    private final BaseHttpPostHandler adaptionHandler = new BaseHttpPostHandler() {

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AdaptionPagesRecordSingleAck.class);
        }

        @Override
        public void success(AckBase ack) {
            AdaptionPagesRecordSingleAck response = (AdaptionPagesRecordSingleAck) ack;
            // Only status 200 with non-null data counts as a hit. Any other status, or 200 without
            // data, shows the fallback page and leaves settingItem as it was.
            if (200 == ack.getStatus() && response.getData() != null) {
                settingItem = response.getData();
                loadPictures(settingItem.getStep_desc(), settingItem.getImages());
            } else
                showFallbackPage();
        }

        @Override
        public void failure(int error_code, int what) {
            // Transport or parse failures also show the fallback, and that page's load finishing
            // still enables the go-setting button.
            showFallbackPage();
        }

        @Override
        public void finish() {
        }

        @Override
        public String start() {
            return "app/getAdaptionPagesToAppSingle";
        }
    };

    /**
     * Undoes the EventBus registration made in initView and stops BaseSettingsService. For the
     * uninstall guide it then puts the uninstall restriction back: nothing is done if the
     * restriction is already set, it is added with a toast if the admin is active, and otherwise a
     * tip sends the user back to the parent settings page. If the Huawei helper is null, no toast
     * is shown.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        AccessibilityGuideActivity.this.stopService(new Intent(AccessibilityGuideActivity.this,
                BaseSettingsService.class));

        if ("START_UNINSTALL_APPLICATION".equals(guideType)) {
            L.d(TAG, "放弃卸载并返回");
            HuaweiSecurityUtil hwToolsManager;
            String tip = "请回到家长设置页面做设置检查";

            hwToolsManager = HuaweiSecurityUtil.getInstance(mContext);
            if (hwToolsManager != null) {
                if (hwToolsManager.isAdminActivate()) {
                    if (hwToolsManager.isDisallowedUninstallPackage())
                        return;
                    else {
                        hwToolsManager.addDisallowedUninstallPackage();
                        tip = "防卸载开启";
                        ToastUtils.showLong(mContext, tip);
                    }
                } else
                    ToastUtils.showLong(mContext, tip);
            }
        }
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
    public void doBusiness(Context context) {
        // A guideType that matches none of the branches below leaves page at 0, and the request is
        // still sent with that value.
        int page = 0;
        if ("RECOVER_SETTING_ITEMS".equals(guideType)) {
            Api.notifyActionInfo(1015041065,
                    "",
                    "页面载入--单项设置页面-恢复设置");
            // CURRENT_PAGE must hold an Integer; a missing value would throw a
            // NullPointerException on unboxing.
            currentStep = ((Integer) getOperation().getParameters("CURRENT_PAGE")).intValue();
            // parseCurrentStepData picks the record whose step order equals currentStep; if there
            // is none, the title-only fallback is shown.
            if (!parseCurrentStepData())
                showFallbackPage();
            else
                loadPictures(settingItem.getStep_desc(), settingItem.getImages());
        } else {
            if ("ACCESSIBILITY_ACTIVATE".equals(guideType)) {
                Api.notifyActionInfo(1015041062,
                        "",
                        "页面载入--单项设置页面-无障碍");
                page = 32;
            } else if ("USAGE_ACTIVATE".equals(guideType)) {
                Api.notifyActionInfo(1015041063,
                        "",
                        "页面载入--单项设置页面-有权访问权限");
                page = 31;
            } else if ("DEVICE_MANAGER_ACTIVATE".equals(guideType)) {
                Api.notifyActionInfo(1015041064,
                        "",
                        "页面载入--单项设置页面-激活设备管理器");
                page = 30;
            } else if ("DEVICE_MANAGER_ACTIVATE_CLOSE".equals(guideType)) {
                Api.notifyActionInfo(1015041067,
                        "",
                        "页面载入--单项设置页面-关闭激活设备管理器");
                // The close-device-manager guide and the uninstall guide both ask for page 34 and
                // differ only in how the rest of the activity treats them.
                page = 34;
            } else if ("OBTAIN_APP_LIST".equals(guideType)) {
                Api.notifyActionInfo(1015041065,
                        "",
                        "页面载入--单项设置页面-读取应用列表权限");
                page = 9;
            } else if ("START_UNINSTALL_APPLICATION".equals(guideType)) {
                Api.notifyActionInfo(1015041065,
                        "",
                        "页面载入--单项设置页面-卸载");
                page = 34;
            }
            // The answer arrives asynchronously in adaptionHandler, which fills settingItem and
            // loads the page.
            Api.getAdaptionPagesBySingle(page, adaptionHandler);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_accessibility_guide;
    }

    @Override
    public void initView(View view) {
        // Registered here so onEventMainThread receives BaseEvent posts; destroy unregisters.
        EventBus.getDefault().register(this);
        guideType = (String) getOperation().getParameters("ACTIVATE_SETTINGS");
        titleView = (TextView) findViewById(R.id.tv_setting_title);
        goSettingButton = (LinearLayout) findViewById(R.id.btn_go_setting);
        reasonView = (TextView) findViewById(R.id.tv_setting_reason);
        sketchMapLayout = (LinearLayout) findViewById(R.id.ll_sketch_map);
        errorTipLayout = (LinearLayout) findViewById(R.id.ll_error_tip);
        helpButton = (LinearLayout) findViewById(R.id.ibtn_help);
        // Stays disabled until the WebView's first onPageFinished, so a click cannot come before
        // either a record or the fallback page is on screen.
        goSettingButton.setEnabled(false);
        initWebView();
        goSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Api.notifyActionInfo(1015041066,
                        "",
                        "点击按钮--单项设置页面-去设置");
                // Each branch either opens the matching system screen through PermissionUtils or,
                // when the permission is already on, shows a toast and moves on with goNextStep.
                if ("DEVICE_MANAGER_ACTIVATE".equals(guideType)) {
                    PermissionUtils.setDeviceManager1(AccessibilityGuideActivity.this);
                } else if ("USAGE_ACTIVATE".equals(guideType)) {
                    if (PermissionUtils.isSwitchOn(AccessibilityGuideActivity.this)) {
                        ToastUtils.show(AccessibilityGuideActivity.this, "可访问量权限已开启");
                        goNextStep();
                    } else {
                        PermissionUtils.setUsage1(AccessibilityGuideActivity.this);
                    }
                } else if ("ACCESSIBILITY_ACTIVATE".equals(guideType)) {
                    if (!PermissionUtils.isAccessibilitySettingsOn(AccessibilityGuideActivity.this)) {
                        PermissionUtils.setAccessibility1(AccessibilityGuideActivity.this);
                    } else {
                        ToastUtils.show(AccessibilityGuideActivity.this, "无障碍权限已开启");
                        goNextStep();
                    }
                } else if ("OBTAIN_APP_LIST".equals(guideType)) {
                    Intent readAppInfoIntent = new Intent();
                    // The target component comes from the server record, so this branch does
                    // nothing when the adaptation request gave no settingItem.
                    if (settingItem == null)
                        return;
                    ComponentName component = new ComponentName(settingItem.getPackageName(),
                            settingItem.getActivityName());
                    readAppInfoIntent.setComponent(component);
                    // The result comes back as request code 107, handled in onActivityResult.
                    startActivityForResult(readAppInfoIntent, 107);
                } else if ("RECOVER_SETTING_ITEMS".equals(guideType)) {
                    // Recovery handles only steps 32 and 31; any other currentStep makes the click
                    // do nothing.
                    if (32 == currentStep) {
                        if (!PermissionUtils.isAccessibilitySettingsOn(AccessibilityGuideActivity.this)) {
                            PermissionUtils.setAccessibility1(AccessibilityGuideActivity.this);
                        } else {
                            ToastUtils.show(AccessibilityGuideActivity.this, "无障碍权限已开启");
                            goNextStep();
                        }
                    } else if (31 == currentStep) {
                        if (PermissionUtils.isSwitchOn(AccessibilityGuideActivity.this)) {
                            ToastUtils.show(AccessibilityGuideActivity.this, "可访问量权限已开启");
                            goNextStep();
                        } else {
                            PermissionUtils.setUsage1(AccessibilityGuideActivity.this);
                        }
                    }
                } else if ("START_UNINSTALL_APPLICATION".equals(guideType)) {
                    // Only when the service mode is 129; in any other mode the click has no
                    // effect.
                    if (129 == MApplication.getInstance().getServiceMode()) {
                        openAppDetailsSettings();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(TAG, "onActivityResult: currentRequestCode=" + requestCode);

        // Each code re-checks its permission after the user comes back from a settings screen and
        // either advances or shows an "operation not finished" dialog.
        switch (requestCode) {
            // Request 100 saves the user state and opens the home screen through jumpToDesktop,
            // then closes this screen.
            case 100:
                jumpToDesktop();
                getContext().finish();
                break;
            case 101:
                L.d(TAG, "onActivityResult: REQ_CODE_USAGE_ACCESS_SETTINGS");
                // Guarded by currentStep, so this only acts in the recovery flow; the plain usage
                // guide keeps currentStep at 0 and advances on the next button press, once
                // isSwitchOn reports true.
                if (31 == currentStep) {
                    try {
                        if (PermissionUtils.isSwitchOn(AccessibilityGuideActivity.this)) {
                            goNextStep();
                        } else {
                            showSingleBtnBGDialog(R.drawable.back_12, "操作没有完成");
                        }
                    } catch (Exception ex) {
                        ToastUtils.show(this, ex.getMessage(), Toast.LENGTH_LONG);
                    }
                }
                break;
            case 102:
                // Same pattern for step 32, but the check here goes through AssistantUtils.
                if (32 == currentStep) {
                    L.d(TAG, "REQ_CODE_ACTION_ACCESSIBILITY_SETTINGS");
                    try {
                        if (AssistantUtils.isAccessibilitySettingsOn(AccessibilityGuideActivity.this)) {
                            goNextStep();
                        } else {
                            showSingleBtnBGDialog(R.drawable.back_12, "操作没有完成");
                        }
                    } catch (Exception ex) {
                        ToastUtils.show(this, ex.getMessage(), Toast.LENGTH_LONG);
                    }
                }
                break;
            case 107:
                // Back from the component started for OBTAIN_APP_LIST: if isUserApplication
                // reports true, opens UpdateChooseAppActivity with "rules read only" set to false;
                // otherwise only a toast is shown.
                if (PermissionUtils.isUserApplication(this)) {
                    PreferencesUtils.getBoolean(getContext(), "activation finish", false);
                    boolean readOnly;
                    readOnly = false;

                    getOperation().addParameter("rules read only", Boolean.valueOf(readOnly));
                    getOperation().forward(UpdateChooseAppActivity.class);
                } else {
                    ToastUtils.show(this, "获取应用列表权限未开启");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the WebView with the application context and adds it to sketchMapLayout. JavaScript
     * is enabled and BaseWebAppInterface is exposed to page scripts under the name "Android".
     */
    private void initWebView() {
        sketchMapLayout.setVisibility(View.VISIBLE);
        errorTipLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        sketchMapLayout.addView(webView);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollContainer(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // onPageFinished runs for every load, including the fallback page and error.html, and each
        // run enables the go-setting button.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressLoading();
                goSettingButton.setEnabled(true);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Only an error on the main page URL swaps in the bundled error.html. Failures of
                // sub-resources such as single images are logged and otherwise ignored.
                if (Build.VERSION.SDK_INT >= 21) {
                    L.d("guide_test: " + "主体request" + webView.getUrl() + "; 错误request=" +
                            request.getUrl());
                    if (TextUtils.equals(webView.getUrl(), request.getUrl().toString())) {
                        super.onReceivedError(view, request, error);
                        view.loadUrl("file:///android_asset/error.html");
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // On any certificate error the request is cancelled, so that resource is not
                // loaded.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.addJavascriptInterface(new BaseWebAppInterface(this), "Android");
    }

    private void loadPictures(String stepDescription, List<String> imagesList) {
        if ("取消激活设备管理器".equals(stepDescription))
            stepDescription = "卸载学生手机软件";
        titleView.setText(stepDescription);
        // Cleared before each load because the recovery flow shows successive steps in the same
        // WebView.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        List<String> scripLists = new ArrayList<String>();
        // A null image list gives an empty list, which is serialized as "[]".
        for (int i = 0; imagesList != null && i < imagesList.size(); i++)
            scripLists.add("https://pictures.example/mcs/m/adaptation/" + imagesList.get(i));

        // The reason line is shown only when it is non-empty; with no record its visibility is
        // left unchanged.
        if (settingItem != null) {
            String the_settingReason = settingItem.getSettingReason();
            if (TextUtils.isEmpty(the_settingReason)) {
                reasonView.setVisibility(View.GONE);
            } else {
                reasonView.setVisibility(View.VISIBLE);
                reasonView.setText(the_settingReason);
            }
        }
        String schematicData = new Gson().toJson(scripLists);
        webView.loadUrl("file:///android_asset/loadPicture.html?SchematicData=" + schematicData);
    }

    /**
     * Called on the main thread for any BaseEvent posted while this activity is registered;
     * getWhat is only logged and does not change what happens.
     */
    public void onEventMainThread(BaseEvent event) {
        L.d(TAG, "onEventMainThread.event.getWhat() = " + event.getWhat());
        getOperation().forward(AccessibilityGuideActivity.class);    //calling the same activity
        // Advances exactly as a successful permission check would.
        goNextStep();
    }

    /**
     * Opens the system app details screen for this app's package. If the Huawei helper reports the
     * admin active and uninstalling disallowed, it first lifts the restriction and polls the state
     * up to 10 times, 50 ms apart, on the calling thread. If the state changes on the third check,
     * times is 2, the loop breaks and the screen opens. Returns false, and opens nothing, only
     * when all 10 checks still report the restriction.
     */
    private boolean openAppDetailsSettings() {
        String packageName = "com.zalvedex.oneheartb";
        HuaweiSecurityUtil hwToolsManager = HuaweiSecurityUtil.getInstance(mContext);
        if (hwToolsManager != null) {
            if (hwToolsManager.isAdminActivate()) {
                if (hwToolsManager.isDisallowedUninstallPackage()) {
                    hwToolsManager.removeDisallowedUninstallPackage();
                    // wait until the uninstall restriction is lifted
                    int times;
                    for (times = 0; times < 10; times++) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            L.d(TAG, e.getMessage());
                        }
                        if (!hwToolsManager.isDisallowedUninstallPackage())
                            break;
                    }
                    // times reaches 10 only when the loop ran to the end without breaking.
                    if (times >= 10) {
                        L.d(TAG, "too long time to set DisallowedUninstallPackage");
                        return false;
                    }
                }
            }
        }
        // Builds the URI package:com.zalvedex.oneheartb, which names the screen that
        // ACTION_APPLICATION_DETAILS_SETTINGS opens.
        Uri uri = Uri.fromParts("package", packageName, null);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQ_CODE_ACTION_APPLICATION_DETAILS_SETTINGS);
        return true;
    }

    /**
     * Shows the same picture page with no images and a title chosen by guideType. The help button
     * is hidden but keeps its space (INVISIBLE). For the uninstall and recovery types no branch
     * matches, so the title keeps its current text. The reason view is left untouched.
     */
    private void showFallbackPage() {
        String stepDescription = "";
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        helpButton.setVisibility(View.INVISIBLE);
        List<String> scripLists = new ArrayList<String>();

        if ("ACCESSIBILITY_ACTIVATE".equals(guideType)) {
            stepDescription = "开启无障碍";
            titleView.setText(stepDescription);
        } else if ("USAGE_ACTIVATE".equals(guideType)) {
            stepDescription = "开启有权访问权限";
            titleView.setText(stepDescription);
        } else if ("DEVICE_MANAGER_ACTIVATE".equals(guideType)) {
            stepDescription = "激活设备管理器";
            titleView.setText(stepDescription);
        } else if ("DEVICE_MANAGER_ACTIVATE_CLOSE".equals(guideType)) {
            stepDescription = "卸载学生手机软件";
            titleView.setText(stepDescription);
        } else if ("OBTAIN_APP_LIST".equals(guideType)) {
            stepDescription = "读取应用列表权限";
            titleView.setText(stepDescription);
        }

        // An empty list, so the page receives SchematicData=[].
        String schematicData = new Gson().toJson(scripLists);
        webView.loadUrl("file:///android_asset/loadPicture.html?SchematicData=" + schematicData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class result is discarded; only the checks below decide whether the key is
        // consumed.
        super.onKeyDown(keyCode, event);
        // While no record is loaded, either still fetching or on the fallback page, every key is
        // consumed. The device manager guides consume all keys, the uninstall guide consumes only
        // Back, and on Back the accessibility guide clears the activity stack and goes to the
        // launcher.
        if (null != settingItem) {
            if ("DEVICE_MANAGER_ACTIVATE".equals(guideType)
                    || "DEVICE_MANAGER_ACTIVATE_CLOSE".equals(guideType)) {
                return true;
            } else if ("ACCESSIBILITY_ACTIVATE".equals(guideType) && KeyEvent.KEYCODE_BACK == keyCode) {
                MApplication.getInstance().removeAll();
                AppUtils.startActivityToDesktop(getContext());
                return false;
            } else if ("START_UNINSTALL_APPLICATION".equals(guideType)) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * In recovery, finishing step 32 moves to step 31 on this same screen when the list has a 31
     * record, and the toast text is then empty. Otherwise the screen closes, marks recovery
     * complete on HuaweiSettingActivity and forwards there. The tip comes from the step: 32
     * without a 31 record gives the accessibility text, 31 keeps the usage text, and any other
     * step gives the recovery-done text. Other guide types pick a tip by type, falling back to a
     * generic completion text, and forward to MainInfoActivity.
     */
    private void goNextStep() {
        L.d(TAG, "enter goNextStepActivity");
        if ("RECOVER_SETTING_ITEMS".equals(guideType)) {
            String tip = "\"有权访问权限\" 已开启";
            // selectStepItem already sets settingItem when it finds a match; parseCurrentStepData
            // then runs the same lookup again for step 31.
            if ((32 == currentStep) && selectStepItem(31)) {
                currentStep = 31;
                L.d(TAG, "继续做Usage设置..");
                if (!parseCurrentStepData())
                    showFallbackPage();
                else
                    loadPictures(settingItem.getStep_desc(), settingItem.getImages());
                tip = "";
            } else {
                if (32 == currentStep)
                    tip = "\"无障碍\"功能  已开启";
                else if (31 != currentStep)
                    tip = "\"恢复设置\" 已完成";

                L.d(TAG, "goNextStepActivity: forward to HuaweiSettingActivity. current step=" + currentStep);
                AccessibilityGuideActivity.this.finish();
                // Added after finish() but before forward, so the tip still reaches
                // HuaweiSettingActivity.
                getOperation().addParameter("TIP_SETTING_INFO", tip);
                HuaweiSettingActivity.setRecoverSettingComplete(true);
                getOperation().forward(HuaweiSettingActivity.class);
            }
            ToastUtils.showLong(mContext, tip);
        } else {
            String tip = "\"有权访问权限\" 已开启";
            if ("DEVICE_MANAGER_ACTIVATE".equals(guideType)) {
                tip = "\"激活设备管理器\"功能  已开启";
            } else if ("ACCESSIBILITY_ACTIVATE".equals(guideType)) {
                tip = "\"无障碍\"功能  已开启";
            } else if ("USAGE_ACTIVATE".equals(guideType)) {
                tip = "\"有权访问权限\" 已开启";
            } else if ("OBTAIN_APP_LIST".equals(guideType)) {
                tip = "\"读取应用列表权限\"  已开启";
            } else
                tip = "设置完成";

            L.d(TAG, "goNextStepActivity: forward to MainInfoActivity. m_guideType=" + guideType);
            getOperation().addParameter("TIP_SETTING_INFO", tip);
            getOperation().forward(MainInfoActivity.class);
            AccessibilityGuideActivity.this.finish();
        }
    }

    /**
     * Looks up the record for currentStep in "SETTING_ITEM_DATA", and the first record with that
     * step order wins. Any step other than 32 or 31 returns false without reading the list. The
     * parameter must be an ArrayList, and a null list would throw in the for-each loop.
     */
    private boolean parseCurrentStepData() {
        L.d(TAG, "parseCurrentStepData: m_currentSettingItem=" + currentStep);
        if (32 == currentStep) {
            ArrayList<SettingItemRecord> settingItemRecords = (ArrayList<SettingItemRecord>) getOperation().
                    getParameters("SETTING_ITEM_DATA");
            for (SettingItemRecord itemRecord : settingItemRecords) {
                if (32 == itemRecord.getStepOrder()) {
                    settingItem = itemRecord;
                    return true;
                }
            }
        } else if (31 == currentStep) {
            ArrayList<SettingItemRecord> settingItemRecords = (ArrayList<SettingItemRecord>) getOperation().
                    getParameters("SETTING_ITEM_DATA");
            for (SettingItemRecord itemRecord : settingItemRecords) {
                if (31 == itemRecord.getStepOrder()) {
                    settingItem = itemRecord;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup for any step order: on a hit it sets settingItem and returns true; on a miss it
     * returns false and leaves settingItem as it was.
     */
    private boolean selectStepItem(int ID) {
        boolean result = false;
        ArrayList<SettingItemRecord> settingItemRecords = (ArrayList<SettingItemRecord>) getOperation().
                getParameters("SETTING_ITEM_DATA");
        for (SettingItemRecord itemRecord : settingItemRecords) {
            if (ID == itemRecord.getStepOrder()) {
                settingItem = itemRecord;
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A background thread stores the protected user id as available and, only if the save
     * succeeds, checks the runtime service and posts a UserBAvailableId flagged true. At the same
     * time the calling thread clears the student-setting and filter flags and starts the home
     * screen. The two are not ordered, so the home screen may open before the save finishes.
     */
    public void jumpToDesktop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = MApplication.getInstance().getAdmin().getWeProtectUserId();
                boolean success = DataUtils.saveAvailableUserId(getContext(),
                        userId,
                        true);
                if (success) {
                    ServiceUtils.checkRuntimeService(getContext());
                    UserBAvailableId availableId = new UserBAvailableId();
                    availableId.setUserId(userId);
                    availableId.setFlag(true);
                    EventBus.getDefault().post(availableId);
                }
            }
        }).start();
        MApplication.isSettingStudent = false;
        RuntimeService.setFliterFlag(false);
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            ServiceUtils.checkRuntimeService(getContext());
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the home intent; the toast asks the user to
            // press the Home key.
            ToastUtils.show(getContext(), "请按Home键进入桌面");
        }
    }
}

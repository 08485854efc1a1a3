/*
 * Shows a transparent blocking screen over the app that the launching Intent names in
 * "packageName", with "lastUseApp" as the app used before it. initView reads both extras and wires
 * the back button. It then calls resolveStartApp, which picks startApp from blacklist membership,
 * the device brand and those two names. doBusiness reports the block. The on-screen button either
 * returns to the desktop or launches startApp and then returns to the desktop. The hardware back
 * key is swallowed, and leaving the screen by user choice also sends the user to the desktop.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.L;

/**
 * Blocking screen for one app; the View.OnClickListener it implements has an empty onClick, and
 * the real handling is the anonymous listener on backButton.
 */
public class ScreenLockTransparentActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "ScreenLockTransparentActivity";
    /**
     * Package of the blocked app, read from the "packageName" extra; null when the extra is
     * missing.
     */
    String packageName;
    /**
     * Package the user was in before the block, from the "lastUseApp" extra; several brand rules
     * return the user there.
     */
    String lastUseApp;
    /**
     * Package launched when the button is pressed, or the marker "default_launcher" meaning the
     * desktop; it is written only by resolveStartApp.
     */
    String startApp;
    ImageButton backButton;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_transparent;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // packageName is assigned only in initView, so this report carries null unless initView
        // has already run.
        Api.notifyActionInfo(1015020101, packageName, "黑名单阻挡弹出：" + packageName);
    }


    /**
     * 根据设备品牌和被阻挡的应用，确定点击返回时要启动的应用
     */
    private void resolveStartApp() {
        // A blacklisted package always sends the user to the desktop and skips every brand rule
        // below.
        if (AppInfoGetHelper.inBlackList(packageName)) {
            startApp = "default_launcher";
            return;
        }
        L.d("lock", "device brand is : " + SysEnv.DEVICE_NAME);
        // Brand strings match exactly and case-sensitively, so "GIONEE" and "GiONEE" are separate
        // cases with different rules; a brand not listed falls to default.
        switch (SysEnv.DEVICE_NAME) {

            case "Lenovo":
            case "HUAWEI":
            case "samsung":
                // Common rule for these brands: if the previous app was the platform Settings app,
                // back returns there; otherwise the blocked app itself is relaunched.
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;
            case "OPPO":
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else if ("com.oppo.safe".equals(packageName) || "com.oppo.powermanager".equals(packageName) || "com.coloros.recents".equals(packageName)) {
                    startApp = "default_launcher";
                } else if ("com.oppo.purebackground".equals(packageName)) {
                    startApp = "com.oppo.safe";
                } else if ("com.coloros.safecenter".equals(packageName) && "com.coloros.phonemanager".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;
            case "Xiaomi":
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else if ("com.miui.cleanmaster".equals(packageName)) {
                    startApp = "com.miui.securitycenter";
                } else {
                    startApp = packageName;
                }
                break;
            case "vivo":
                // Rules here mostly depend on the pair of lastUseApp and packageName, so the same
                // blocked package can lead to different targets.
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else if ("com.iqoo.powersaving".equals(lastUseApp) && "com.vivo.abe".equals(packageName)) {
                    startApp = "com.iqoo.secure";
                } else if ("com.iqoo.secure".equals(lastUseApp) && "com.iqoo.powersaving".equals(packageName)) {
                    startApp = lastUseApp;
                } else if ("com.vivo.permissionmanager".equals(packageName)) {
                    startApp = "com.iqoo.secure";
                } else {
                    startApp = packageName;
                }

                break;
            case "Meizu":
                if ("com.meizu.battery".equals(packageName)) {
                    startApp = "com.meizu.safe";
                } else {
                    startApp = packageName;
                }
                break;
            case "ZTE":
                // For the two listed model numbers only one package is handled; for any other
                // package startApp keeps whatever value it already had.
                if ("ZTE Q7".equals(SysEnv.MODEL_NUMBER) || "ZTE Q5-T".equals(SysEnv.MODEL_NUMBER)) {
                    if ("com.zte.heartyservice".equals(packageName)) {
                        startApp = "default_launcher";
                    }
                } else {
                    if ("com.zte.heartyservice".equals(lastUseApp) && "com.zte.smartpower".equals(packageName)) {
                        startApp = lastUseApp;
                    } else if ("com.android.settings".equals(lastUseApp) && "com.zte.smartpower".equals(packageName)) {
                        startApp = lastUseApp;
                    } else if ("com.zte.powersavemode".equals(packageName)) {
                        startApp = "com.zte.heartyservice";
                    } else {
                        startApp = packageName;
                    }
                }
                break;
            case "DOOV":
                // Because && binds tighter than ||, lastUseApp being Settings is enough on its
                // own; the package pair is the other way to pick lastUseApp.
                if ("com.aliyun.mobile.permission".equals(packageName) && "com.aliyun.SecurityCenter".equals(lastUseApp) || "com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;

            case "SPRD":
                // Either the listed permission package being blocked or Settings being the
                // previous app selects lastUseApp; anything else relaunches the blocked app.
                if ("com.aliyun.mobile.permission".equals(packageName) || "com.aliyun.mobile.permission".equals(packageName)
                        || "com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;

            case "Letv":
            case "LeMobile":
                if ("com.letv.android.letvsafe".equals(packageName)) {
                    startApp = "com.letv.android.supermanager";
                } else {
                    startApp = packageName;
                }
                break;

            case "nubia":
                if ("com.nubia.powermanage".equals(packageName)) {
                    startApp = "default_launcher";
                } else {
                    startApp = packageName;
                }
                break;

            case "TCL":
            case "TCT":
                if ("com.mediatek.taskmanager".equals(packageName)) {
                    startApp = "default_launcher";
                } else {
                    startApp = packageName;
                }
                break;

            case "Meitu":
                // Unlike the other brands, this one falls back to the desktop rather than to the
                // blocked app.
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {//退回设备默认桌面
                    startApp = "default_launcher";
                }
                break;


            case "Coolpad":
                if ("com.sprd.security.manager.asa".equals(packageName)) {
                    startApp = "default_launcher";
                } else {
                    startApp = packageName;
                }
                break;

            case "HTC":
                if ("com.htc.htcappopsguarddog".equals(packageName) || "me.cleanwiz.htc".equals(packageName)) {
                    // For these two blocked packages back goes to the previous app, with no check
                    // on what that app was.
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;
            case "MOT":
                if ("com.motorola.mmsp.taskmanager".equals(packageName)) {
                    startApp = "default_launcher";
                } else {
                    startApp = packageName;
                }
                break;

            case "Hisense":
                if ("com.android.powermanager".equals(packageName)) {
                    startApp = "default_launcher";
                } else {
                    startApp = packageName;
                }
                break;

            case "GIONEE":
                if ("com.gionee.softmanager".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;

            case "GiONEE":
                if ("com.android.settings".equals(lastUseApp)) {
                    startApp = lastUseApp;
                } else {
                    startApp = packageName;
                }
                break;

            default:
                // Unknown brands simply relaunch the blocked app.
                startApp = packageName;
                L.d("lock", "default -> startApp == " + startApp);
                break;
        }

        L.d("lock", "ensureStartApp -> startApp == " + startApp);
    }

    @Override
    public void initView(View view) {
        L.d(tag, "init view");
        // Both extras are read before resolveStartApp runs at the end of this method, because its
        // rules depend on them.
        packageName = getIntent().getStringExtra("packageName");
        lastUseApp = getIntent().getStringExtra("lastUseApp");

        backButton = (ImageButton) findViewById(R.id.btn_back_screen_lock);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    L.d("lock", "currentApp : " + packageName);

                    // The app's own package and the system UI always go to the desktop, whatever
                    // startApp says.
                    if ("com.zalvedex.oneheartb".equals(packageName) || "com.android.systemui".equals(packageName)) {
                        returnToDesktop();
                        return;
                    } else {
                        L.d("lock", "getLaunchIntentForPackage : " + startApp);
                        // The "default_launcher" marker, and this one package, never get a launch
                        // intent and go straight to the desktop.
                        if ("default_launcher".equals(startApp)) {//默认为设备中的Launcher
                            returnToDesktop();
                        } else if ("com.samsung.memorymanager".equals(startApp)) {
                            L.d("lock", "go to launcher1");
                            returnToDesktop();
                        } else {
                            // getLaunchIntentForPackage returns null for a package with no
                            // launchable activity. addFlags then throws, and the catch below opens
                            // the home screen instead.
                            Intent currentApp = getPackageManager().getLaunchIntentForPackage(startApp);
                            L.d("lock", "getLaunchIntentFor currentApp : " + currentApp);
                            // CLEAR_TASK restarts the target's task from scratch, and TASK_ON_HOME
                            // places the home screen behind it for when that task is left.
                            currentApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            currentApp.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            currentApp.setAction(Intent.ACTION_VIEW);
                            startActivity(currentApp);
                            L.d("lock", "go to launcher1");
                            returnToDesktop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.d("lock", "go to launcher2");
                    // Fallback when anything above throws: a plain ACTION_MAIN / CATEGORY_HOME
                    // intent opens the device's home screen.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    getContext().finish();
                }
                // The early return above skips this report. So it is sent only for packages other
                // than this app and the system UI, including after the fallback.
                Api.notifyActionInfo(1015030101, "", "从黑名单阻挡页面点返回");
            }
        });

        // Called last so packageName and lastUseApp are set; startApp is therefore ready before
        // any click can happen.
        resolveStartApp();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {
        // Closes any loading indicator when the screen stops.
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key, so it cannot close the blocking screen; the press
        // is only reported.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onUserLeaveHint() {
        // Called when the user leaves by their own choice, such as the Home key; this also clears
        // activities and goes to the desktop, as the button does.
        super.onUserLeaveHint();
        //返回桌面
        returnToDesktop();
    }

    private void returnToDesktop() {
        // Shared exit path for the button, the excluded packages and onUserLeaveHint: removeAll
        // runs first, then the desktop is started.
        MApplication.getInstance().removeAll();
        // 回到桌面
        AppUtils.startActivityToDesktop(mContext);
    }
}

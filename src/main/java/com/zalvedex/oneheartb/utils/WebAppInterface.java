/*
 * Bridges JavaScript in a web page to the app through @JavascriptInterface methods. The
 * constructor captures the admin's WeProtect ids and the single stored user's id and nickname
 * once. The tracking methods each send a fixed event code and label to Api.notifyActionInfo, and
 * all of them share one handler that only logs the result. The other methods act on the host
 * Activity: they finish it, open a URL in a browser, or leave to the home screen.
 */
package com.zalvedex.oneheartb.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

/**
 * Description：和web交互
 */
public class WebAppInterface {

    /**
     * Set only when the constructor's context is an Activity. Every method that finishes, starts
     * an activity or shows a toast goes through this field.
     */
    private Activity activity;
    private Admin admin;
    private String userId;
    private String nickname;
    private String weProtectUserId;
    private String weProtectUserType;

    /**
     * One handler is shared by every notifyActionInfo call in this class. Its callbacks only write
     * log lines, and a reply counts as successful only when it parses to a non-null AckBase with
     * status 200.
     */
    protected BaseHttpPostHandler actionHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            return null;
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.gsonParser(json, AckBase.class);
        }

        @Override
        public void success(AckBase ack) {
            if (ack != null && ack.getStatus() == 200) {
                L.i("action", "提交用户动作信息成功");
            } else {
                L.i("action", "提交用户动作信息, 返回错误");
            }
        }

        @Override
        public void failure(int Error, int StatusCode) {
            L.i("action", "提交用户动作信息失败");
        }

        @Override
        public void finish() {
        }
    };

    public WebAppInterface(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // The admin ids are read once here, so later changes to the application's admin are not
        // seen by this instance.
        admin = MApplication.getInstance().getAdmin();
        if (admin != null) {
            weProtectUserId = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
        }
        List<UserBRule> users = DataUtils.queryAllUserB(context);
        // userId and nickname are set only when exactly one user is stored. With zero users or two
        // or more, both stay null, and getUserId and the tracking calls pass null.
        if (users != null && 1 == users.size()) {
            userId = users.get(0).getUserId();
            nickname = users.get(0).getNickname();
        } else {
            L.d("userUpdate", "users count error");
        }
    }

    /**
     * 掉用系统的home按钮退出
     */
    private void exitToHome() {
        // The application's removeAll is called before the home intent is started.
        MApplication.getInstance().removeAll();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK together with CATEGORY_HOME brings up the launcher in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "请按Home键进入桌面");
        }
    }

    @JavascriptInterface
    public String getUserId() {
        return userId;
    }

    @JavascriptInterface
    public String getUserType() {
        // Always returns "child", whatever the stored user or admin is.
        return "child";
    }

    @JavascriptInterface
    public String getImei() {
        // The IMEI comes from PreferencesUtils under this key, not from the SPUtils file.
        return PreferencesUtils.getString(activity, "imei of phone");
    }

    @JavascriptInterface
    public void backToApp() {
        activity.finish();
    }

    @JavascriptInterface
    public void slideBackToApp() {
        activity.finish();
        // overridePendingTransition is called right after finish so that the slide animations
        // replace the default close transition.
        activity.overridePendingTransition(R.anim.base_slide_up_in, R.anim.base_slide_bottom_out);
    }

    @JavascriptInterface
    public void checkAdaptation() {
        // Each tracking method passes the same two ids with its own event code and label.
        Api.notifyActionInfo(weProtectUserId, userId, "10227", "为何必须适配设置", actionHandler);
    }

    @JavascriptInterface
    public void loginMCS() {
        Api.notifyActionInfo(weProtectUserId, userId, "10228", "登入合心家长", actionHandler);

    }

    @JavascriptInterface
    public void skipAlert() {
        Api.notifyActionInfo(weProtectUserId, userId, "10229", "忽略", actionHandler);
    }

    @JavascriptInterface
    public void ensureSkipAlert() {
        Api.notifyActionInfo(weProtectUserId, userId, "10230", "确定忽略", actionHandler);
        // The skip is reported first, and then the app leaves to the home screen.
        exitToHome();
    }

    @JavascriptInterface
    public void cancelSkipAlert() {
        Api.notifyActionInfo(weProtectUserId, userId, "10231", "返回设置", actionHandler);
    }

    /**
     * 用浏览器打开网页
     *
     * @param url
     */
    @JavascriptInterface
    public void loadUrlWithBrowser(String url) {
        try {
            // ActivityNotFoundException is thrown when no installed app handles ACTION_VIEW for
            // this URI; it is caught here and a toast is shown instead.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "手机上未安装浏览器，无法打开");
            e.printStackTrace();
        }
    }

}

/*
 * Supplies the shared lifecycle and dialog scaffolding that screens extend. onCreate inflates the
 * layout from bindLayout, binds views, registers the activity with the application task list
 * through a weak reference, builds the dialogs, and then calls initView and doBusiness in that
 * order; onDestroy runs destroy and unregisters the activity. The other lifecycle callbacks
 * forward pause and resume to the push and analytics SDKs and call the resume, start and stop
 * hooks. Each custom dialog helper uses one shared CustomDialog.Builder and stores its result in
 * the single mCustomDialog slot, so dismissLoading closes whichever custom dialog was shown last.
 * Each custom dialog and progress helper first checks, itself or through an overload, that the
 * activity is still alive, and shows a toast instead when it is not.
 */
package com.zalvedex.oneheartb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import cn.jpush.android.api.JPushInterface;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.widget.dialog.CustomDialog;
import com.zalvedex.oneheartb.widget.dialog.NetworkErrorDialog;
import com.zalvedex.oneheartb.widget.dialog.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Subclasses supply start and stop, plus bindLayout, initView, doBusiness, resume and destroy,
 * which are called here but declared outside this class.
 */
public abstract class BaseActivity extends Activity implements IBaseActivity {
    /**
     * Uses the simple name of the runtime subclass, so log lines name the concrete screen rather
     * than this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();

    public Context mContext;
    private MApplication mApplication = null;
    public ProgressDialog progressDialog;
    /**
     * This exact reference object is pushed to the application task list, removed again in
     * onDestroy and passed to isActivityAlive. Registering and removing must therefore use the
     * same instance.
     */
    protected WeakReference<Activity> context = null;
    protected View mContextView = null;
    private Operation mBaseOperation = null;
    private NetworkErrorDialog networkErrorDialog;
    private CustomDialog mCustomDialog;
    private CustomDialog.Builder builder;
    /**
     * Static, so the value is shared by every activity instance and outlives any single screen. It
     * is read and written only through the two accessors below.
     */
    private static boolean flagWaitingForOpenUsage;

    public static boolean isFlagWaitingForOpenUsage() {
        return flagWaitingForOpenUsage;
    }

    public static void setFlagWaitingForOpenUsage(boolean flagWaitingForOpenUsage) {
        BaseActivity.flagWaitingForOpenUsage = flagWaitingForOpenUsage;
    }

    /**
     * Static and shared across instances like the flag above. Only a setter is provided here.
     */
    private static boolean flagOfService;

    public static void setFlagOfService(boolean flagOfService) {
        BaseActivity.flagOfService = flagOfService;
    }

    /**
     * 关闭加载提示
     */
    public void dismissLoading() {
        // Closes both the latest custom dialog and the progress dialog. Each one is dismissed only
        // if it exists and is showing, and any exception from dismiss is logged rather than
        // thrown, so callers can run this at any time.
        try {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "mCustomDialog progressDialog dismissLoading 不能为空");
        }
    }

    public void dismissNetworkErrorDialog() {
        if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
            networkErrorDialog.dismiss();
        }
    }

    public void dismissProgressLoading() {
        // Closes only the progress dialog and leaves any custom dialog open, unlike
        // dismissLoading.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "mCustomDialog progressDialog dismissLoading 不能为空");
        }
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    protected Activity getContext() {
        // Returns null before onCreate has set the reference, or after the activity has been
        // garbage collected.
        Activity activity = null;
        if (context != null) {
            activity = context.get();
        }
        return activity;
    }

    /**
     * 获取应用单例对象
     */
    public MApplication getMApplication() {
        // Before onCreate fills the field, this falls back to the application context and casts
        // it. The cast assumes the manifest's application class is MApplication.
        if (mApplication != null) {
            return mApplication;
        } else {
            return (MApplication) getApplicationContext();
        }
    }

    public Operation getOperation() {
        return mBaseOperation;
    }

    /**
     * 关闭软键盘
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and some view has focus with
        // a window token. HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        if (imm.isActive() && getContext().getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getContext().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);
        // Binding has to follow setContentView so that the annotated views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        mContext = this;
        mApplication = (MApplication) this.getApplicationContext();
        context = new WeakReference<Activity>(this);
        // Adds the activity to the application's task list; onDestroy removes the same reference.
        mApplication.pushTask(context);
        // The operation helper and all dialogs are created before initView and doBusiness, so
        // subclasses can show dialogs from those hooks.
        mBaseOperation = new Operation(this);
        networkErrorDialog = new NetworkErrorDialog(mContext);
        progressDialog = new ProgressDialog(mContext);
        builder = new CustomDialog.Builder(this);
        // initView receives the inflated root view and always runs before doBusiness.
        initView(mContextView);
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass destroy hook runs before the activity is removed from the task list.
        destroy();
        mApplication.removeTask(context);
        // Hands the destroyed activity to the application's leak watcher, which reports it if it
        // stays reachable afterwards.
        MApplication.getRefWatcher().watch(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super still runs, so back is tracked and onKeyUp can still reach onBackPressed, and its
        // result is returned, so keys it does not handle fall through to the window. Only the
        // back key is reported.
        boolean handled = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Reports the back-key press with a fixed action id and label.
                Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume calls are paired across both SDKs; each onPause here has a matching
        // onResume call.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // The subclass resume hook runs only after both SDKs have been told the activity is in the
        // foreground.
        resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subclass start hook runs after the platform's onStart; stop likewise runs after
        // onStop.
        start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stop();
    }


    /**
     * A response handler for requests whose outcome is ignored: the reply is parsed into AckBase,
     * and the finish, success and failure callbacks do nothing.
     */
    protected BaseHttpPostHandler handler_nothing = new BaseHttpPostHandler() {

        @Override
        public String start() {
            return "";
        }

        @Override
        public AckBase ansyJson(String result) {
            return JSONUtils.parser(result, AckBase.class);
        }

        @Override
        public void finish() {

        }

        @Override
        public void success(AckBase t) {

        }

        @Override
        public void failure(int StatuCode, int MsgId) {

        }
    };

    public void showDHProgress() {
        showDHProgress(null);
    }


    /**
     * 显示加载进度框, info为空时显示默认提示
     *
     * @param info 进度框上显示的提示信息
     */
    public void showDHProgress(String info) {
        // If the activity is no longer alive, info goes to a toast instead of the dialog. This
        // avoids showing a window on a finished screen.
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, info, Toast.LENGTH_LONG);
            return;
        }
        // Default text is used when info is null or empty. For example, showDHProgress() passes
        // null and gets this text, while showDHProgress("Saving") shows "Saving".
        String mes = "加速中...";
        if (!TextUtils.isEmpty(info)) {
            mes = info;
        }
        progressDialog.setMessage(mes);
        // Not cancelable, so back cannot close it; only dismissLoading or dismissProgressLoading
        // can.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * @param show   指定给用户Toast
     * @param dialog 指定dialog上显示的提示信息
     */
    public void showDHProgress(String show, String dialog) {
        // The toast text and the dialog text are separate here. show is used only for the
        // dead-activity fallback, and dialog only for the live progress dialog.
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, show, Toast.LENGTH_LONG);
            return;
        }
        try {
            progressDialog.setMessage(dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "progressDialog 不能为空");
        }
    }

    public void showLoading() {
        showDHProgress();
    }

    public void showNetWorkErrorDialog() {
        // The dialog is recreated lazily if it is null. If it is already showing, it is dismissed
        // and shown again, so there is one network dialog at a time.
        if (networkErrorDialog == null) {
            networkErrorDialog = new NetworkErrorDialog(mContext);
        }
        if (networkErrorDialog.isShowing()) {
            dismissNetworkErrorDialog();
        }
        networkErrorDialog.show();
    }

    public void showSingleBtnBGDialog(int bg, final String alert) {
        // The default button reports the click using the alert text as its label, then closes the
        // dialog through dismissLoading.
        showSingleBtnBGDialog(bg, alert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1018010201, "", "按钮点击-" + alert + "弹窗-返回");
                dismissLoading();
            }
        });
    }

    public void showSingleBtnBGDialog(int bg, String alert, View.OnClickListener singleBtnListener) {
        // alert is used only for the toast fallback; the dialog itself is built from the
        // background resource and listener alone.
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, alert, Toast.LENGTH_LONG);
            return;
        }
        // Overwrites mCustomDialog, so the previously shown custom dialog is no longer reachable
        // through dismissLoading.
        mCustomDialog = builder.setBG(bg)
                .setSingleButton(singleBtnListener)
                .createSingleButtonDialogWithBG();
        mCustomDialog.show();
    }

    /**
     * 弹出有标题的单个按钮的Dialog
     *
     * @param message 标题的字符串资源id
     */
    public void showSingleBtnDialog(int message) {
        // The resource id is resolved to a string here, and the button closes the dialog through
        // dismissLoading.
        showSingleBtnDialog(getResources().getString(message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
            }
        });
    }

    /**
     * message is a string resource id. It is resolved for both the toast fallback and the dialog
     * text, and singleBtn sets the button text.
     */
    public void showSingleBtnDialog(int message, String singleBtn, View.OnClickListener singleBtnListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, getResources().getString(message), Toast.LENGTH_LONG);
            return;
        }
        mCustomDialog = builder.setMessage(getResources().getString(message))
                .setDescription("")
                .setSingleButton(singleBtn, singleBtnListener)
                .createSingleButtonDialog();
        mCustomDialog.show();
    }

    public void showSingleBtnDialog(int message, String singleBtn, boolean cancelable, View.OnClickListener singleBtnListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, getResources().getString(message), Toast.LENGTH_LONG);
            return;
        }
        mCustomDialog = builder.setMessage(getResources().getString(message))
                .setDescription("")
                .setSingleButton(singleBtn, singleBtnListener)
                .createSingleButtonDialog();
        // Cancelability is applied after the dialog is created and before it is shown, which
        // overrides whatever the builder set up.
        mCustomDialog.setCancelable(cancelable);
        mCustomDialog.show();
    }

    public void showSingleBtnDialog(final String alert) {
        // As with the background variant, the default button reports the click with the alert text
        // and then calls dismissLoading.
        showSingleBtnDialog(alert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1018010201, "", "按钮点击-" + alert + "弹窗-返回");
                dismissLoading();
            }
        });
    }

    /**
     * 弹出有标题的单个按钮的Dialog
     *
     * @param message 标题
     */
    public void showSingleBtnDialog(String message, View.OnClickListener singleBtnListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // The description is reset to empty, so a description from an earlier dialog built with
        // the shared builder does not appear here.
        mCustomDialog = builder.setMessage(message)
                .setDescription("")
                .setSingleButton(null, singleBtnListener)
                .createSingleButtonDialog();
        mCustomDialog.show();
    }

    /**
     * 单个按钮弹窗: 有标题
     *
     * @param title   标题
     * @param content 描述内容
     */
    public void showSingleBtnDialog(String title, String content) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, title, Toast.LENGTH_LONG);
            return;
        }
        // title is shown in the dialog and is also the toast text when the activity is gone;
        // content becomes the description.
        mCustomDialog = builder.setMessage(title)
                .setDescription(content)
                .setSingleButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                })
                .createSingleButtonDialog();
        mCustomDialog.show();
    }

    public void showSingleBtnDialogWithTitle(int title, int description, String imgTip, View.OnClickListener singleBtnListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, getResources().getString(title), Toast.LENGTH_LONG);
            return;
        }
        // Both the title and description resource ids are resolved to strings, and imgTip sets the
        // button text.
        mCustomDialog = builder.setMessage(getResources().getString(title))
                .setDescription(getResources().getString(description))
                .setSingleButton(imgTip, singleBtnListener)
                .createSingleButtonDialog();
        mCustomDialog.show();
    }

    public void showSingleBtnDialogYellow(int message) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            // The toast receives the raw resource id, while the dialog below uses the resolved
            // string.
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        mCustomDialog = builder.setMessage(getResources().getString(message))
                .setDescription("")
                .setSingleButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                })
                .createSingleButtonYellowDialog();
        mCustomDialog.show();
    }

    public void showSingleBtnDialogYellow(String message) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // Same as the resource-id variant but takes the text directly, and builds the yellow
        // single-button style.
        mCustomDialog = builder.setMessage(message)
                .setDescription("")
                .setSingleButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                })
                .createSingleButtonYellowDialog();
        mCustomDialog.show();
    }

    /**
     * 含两个按钮、带背景的Dialog
     *
     * @param bg                      背景资源
     * @param message                 Toast提示的字符串资源id
     * @param PositiveOnClickListener 确认按钮的点击事件
     * @param NegativeListener        取消按钮的点击事件
     */
    public void showTwoBtnBGDialog(int bg, int message, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // message is only the toast fallback here; the two-button dialog shows the background
        // image and the two listeners.
        mCustomDialog = builder.setBG(bg)
                .setPositiveButton(PositiveOnClickListener)
                .setNegativeButton(NegativeListener)
                .createTwoButtonDialogWithBG();
        mCustomDialog.show();
    }

    /**
     * 含两个按钮、带背景的Dialog
     *
     * @param bg                      背景资源
     * @param message                 Toast提示
     * @param PositiveOnClickListener 确认按钮的点击事件
     * @param NegativeListener        取消按钮的点击事件
     */
    public void showTwoBtnBGDialog(int bg, String message, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // Same as the resource-id overload, except the fallback toast text is passed in as a
        // string.
        mCustomDialog = builder.setBG(bg)
                .setPositiveButton(PositiveOnClickListener)
                .setNegativeButton(NegativeListener)
                .createTwoButtonDialogWithBG();
        mCustomDialog.show();
    }

    /**
     * 含两个按钮、带背景的Dialog
     *
     * @param bg                      背景资源
     * @param message                 Toast提示
     * @param cancelable              是否可取消
     * @param PositiveOnClickListener 确认按钮的点击事件
     * @param NegativeListener        取消按钮的点击事件
     */
    public void showTwoBtnBGDialog(int bg, String message, boolean cancelable, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        mCustomDialog = builder.setBG(bg)
                .setPositiveButton(PositiveOnClickListener)
                .setNegativeButton(NegativeListener)
                .createTwoButtonDialogWithBG();
        // Cancelability is set after creation, so cancelable=false keeps back presses from closing
        // the dialog.
        mCustomDialog.setCancelable(cancelable);
        mCustomDialog.show();
    }

    /**
     * 确认背景,无标题
     *
     * @param message 提示信息
     */
    public void showTwoBtnBGDialog(String message, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // Unlike the other background overloads, this one sets message on the builder before
        // building the background two-button dialog.
        mCustomDialog = builder.setMessage(message)
                .setPositiveButton(PositiveOnClickListener)
                .setNegativeButton(NegativeListener)
                .createTwoButtonDialogWithBG();
        mCustomDialog.show();
    }

    public void showTwoBtnBGDialog(String message, String description, String imgTip, String textTip, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // The last step of the showTwoBtnDialog(String, String, String, ...) and
        // showTwoBtnDialog(int, ...) chains, which reach it with an empty description.
        mCustomDialog = builder.setMessage(message)
                .setDescription(description)
                .setPositiveButton(imgTip, PositiveOnClickListener)
                .setNegativeButton(textTip, NegativeListener)
                .createTwoButtonDialog();
        mCustomDialog.show();
    }

    /**
     * 含两个按钮的Dialog
     *
     * @param message                 提示信息
     * @param imgTip                  确认按钮文字
     * @param textTip                 取消按钮文字
     * @param type                    Dialog类型
     * @param PositiveOnClickListener 确认按钮的点击事件
     * @param NegativeListener        取消按钮的点击事件
     */
    public void showTwoBtnDialog(String message, String imgTip, String textTip, int type, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // type is passed through to the builder to choose the two-button layout. The description
        // is cleared, as in the other message-only dialogs.
        mCustomDialog = builder.setMessage(message)
                .setDescription("")
                .setPositiveButton(imgTip, PositiveOnClickListener)
                .setNegativeButton(textTip, NegativeListener)
                .createTwoButtonDialog(type);
        mCustomDialog.show();
    }

    /**
     * 含两个按钮的Dialog
     *
     * @param message                 提示信息的字符串资源id
     * @param imgTip                  确认按钮文字
     * @param textTip                 取消按钮文字
     * @param PositiveOnClickListener 确认按钮的点击事件
     * @param NegativeListener        取消按钮的点击事件
     */
    public void showTwoBtnDialog(int message, String imgTip, String textTip, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        // Resolves the resource to text and delegates. The call then goes through the String
        // overload to showTwoBtnBGDialog with an empty description, which performs the alive
        // check.
        showTwoBtnDialog(getResources().getString(message), imgTip, textTip, PositiveOnClickListener, NegativeListener);
    }

    public void showTwoBtnDialog(String message, String imgTip, String textTip, View.OnClickListener PositiveOnClickListener, View.OnClickListener NegativeListener) {
        showTwoBtnBGDialog(message, "", imgTip, textTip, PositiveOnClickListener, NegativeListener);
    }

    /**
     * 含两个按钮的黄色Dialog
     *
     * @param message        提示信息的字符串资源id
     * @param imgTip         确认按钮文字
     * @param textTip        取消按钮文字
     * @param PositiveString 确认按钮的点击事件
     * @param NegativeString 取消按钮的点击事件
     */
    public void showTwoBtnDialogYellow(int message, String imgTip, String textTip, View.OnClickListener PositiveString, View.OnClickListener NegativeString) {
        // The fallback toast receives the resource id as is, and the dialog uses its resolved
        // string.
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        mCustomDialog = builder.setMessage(getResources().getString(message))
                .setDescription("")
                .setPositiveButton(imgTip, PositiveString)
                .setNegativeButton(textTip, NegativeString)
                .createTwoButtonYellowDialog();
        mCustomDialog.show();
    }

    public void showTwoBtnDialogYellow(String message, String imgTip, String textTip, View.OnClickListener PositiveString, View.OnClickListener NegativeString) {
        if (!MApplication.getInstance().isActivityAlive(context)) {
            ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            return;
        }
        // Same as the resource-id overload, but uses the yellow two-button style with the text
        // passed directly.
        mCustomDialog = builder.setMessage(message)
                .setDescription("")
                .setPositiveButton(imgTip, PositiveString)
                .setNegativeButton(textTip, NegativeString)
                .createTwoButtonYellowDialog();
        mCustomDialog.show();
    }

    /**
     * Called at the end of onStart.
     */
    protected abstract void start();

    /**
     * Called at the end of onStop.
     */
    protected abstract void stop();
}

/*
 * Setup screen that shows whether device admin, usage access and the accessibility service are
 * enabled, and only lets the user go on to the child-user mode once the required ones are on.
 * initView reads the saved launcher flag and filter mode, hides rows that don't apply, loads the
 * single child user id and starts BaseSettingsService. doBusiness asks the server for the filter
 * mode when none is saved, and filterHandler stores that mode together with the filter app list.
 * refreshStatus runs on every resume and after each settings screen returns; it redraws the rows
 * and sets setupDone. enterUserMode checks setupDone before it forwards to
 * ProtectionChooseAppActivity, swaps services and finishes the screen.
 */
package com.zalvedex.oneheartb.activity.active;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.FilterDeviceAppsAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.receiver.ActivateDeviceAdminReceiver;
import com.zalvedex.oneheartb.service.BaseSettingsService;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.service.UpdateLogService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.AssistantUtils;
import com.zalvedex.oneheartb.utils.DeviceManagerUtils;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PermissionUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserDeviceActivatedActivity extends BaseActivity {
    @Bind(R.id.layout_device_manage)
    LinearLayout layoutDeviceManage;
    @Bind(R.id.layout_usage)
    LinearLayout layoutUsage;
    @Bind(R.id.tv_active_status)
    TextView tvActiveStatus;
    @Bind(R.id.btn_active_device_manage)
    ImageButton btnActiveDeviceManage;
    @Bind(R.id.tv_usage_status)
    TextView tvUsageStatus;
    @Bind(R.id.btn_open_usage)
    ImageButton btnOpenUsage;
    @Bind(R.id.btn_next)
    ImageButton btnNext;
    @Bind(R.id.layout_finish_set)
    LinearLayout layoutFinishSet;
    @Bind(R.id.btn_access)
    ImageButton btnAccess;
    @Bind(R.id.layout_assistant)
    LinearLayout layoutAssistant;
    @Bind(R.id.tv_access_status)
    TextView tvAccessStatus;

    /**
     * Set only when exactly one child rule exists locally; while it is null, enterUserMode refuses
     * to continue.
     */
    private String userId;
    /**
     * Only ever set to true, in refreshStatus; once all settings have been seen complete, later
     * changes to them do not block the next button.
     */
    private boolean setupDone = false;
    private boolean deviceManageNotNeeded; // 此设备是否不需要设备管理器支持
    /**
     * -9 means no mode saved yet, 0 means the mode that needs accessibility, and any other value
     * means accessibility is not required; openHelp, isSetupComplete and the visibility rules all
     * read it.
     */
    private int filterMode;
    private boolean launcherMode;

    @Override
    protected void start() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_device_activated;
    }

    @Override
    public void initView(View view) {
        launcherMode = PreferencesUtils.getBoolean(mContext, "current mode is launcher");

        // -9 表示尚未保存过滤模式
        filterMode = PreferencesUtils.getInt(mContext, "filter_mode", -9);

        // When no device admin is needed, the admin row is hidden and isSetupComplete drops the
        // admin check.
        deviceManageNotNeeded = AppUtils.notNeedActiveDeviceManage();
        if (deviceManageNotNeeded) {
            layoutDeviceManage.setVisibility(View.GONE);
        }

        // 5.0 以前没有查看使用权限页面；无此选项时也隐藏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                PermissionUtils.isNoOption(mContext)) {
            layoutUsage.setVisibility(View.GONE);
        }

        // launcher 模式下隐藏辅助功能选项
        if (launcherMode) {
            // The assistant row can also be hidden later by doBusiness or filterHandler once the
            // filter mode is known.
            layoutAssistant.setVisibility(View.GONE);
        }

        // Must run before the next button is usable, since enterUserMode depends on userId.
        loadUserId();

        // 启动服务
        startService(new Intent(mContext, BaseSettingsService.class));
    }

    @Override
    public void doBusiness(Context mContext) {
        // When a fetch is needed, the visibility of the assistant row is decided in
        // filterHandler.success instead of here.
        if(-9 == filterMode){
            // 尚未保存过滤模式时从服务器获取
            String deviceCode = PreferencesUtils.getString(mContext, "device code");
            Api.getFilters(filterHandler, deviceCode);
        } else if(filterMode != 0 || launcherMode) {
            // 非基本过滤模式或 launcher 模式下隐藏辅助功能选项
            layoutAssistant.setVisibility(View.GONE);
        }
    }

    /**
     * 读取本地唯一的孩子用户ID
     */
    private void loadUserId(){
        // A null list or any count other than one shows the toast and leaves userId null; for
        // example, two stored rules block entry. A single null entry leaves userId null without a
        // toast.
        List<UserBRule> userIds = DataUtils.queryAllUserB(getContext());
        if (userIds != null && userIds.size() == 1){
            UserBRule userBRule = userIds.get(0);
            if (userBRule != null){
                userId = userBRule.getUserId();
            }
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
    }

     /**
     * 进入学生模式，完成登陆流程
     */
    private void completeLogin(final Context context, final String userId) {
        // 标记已首次登录
        if (!PreferencesUtils.getBoolean(context, "first of login a")) {
            PreferencesUtils.putBoolean(context, "first of login a", true);
        }

        // Saving the id and writing the event log happen off the UI thread, so they can still be
        // running after finish below; the event is posted only when the save succeeds, while the
        // log is always written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 本地存储用户ID
                boolean result = DataUtils.saveAvailableUserId(context, userId, false);
                if (result) {
                    UserBAvailableId userBAvailableId = new UserBAvailableId();
                    userBAvailableId.setUserId(userId);
                    userBAvailableId.setFlag(false);
                    EventBus.getDefault().post(userBAvailableId);

                }

                // 记录登录子账号进入时间
                EventLogUtils.saveCurrentTimeEventLog(context, "BI", userId);
            }
        }).start();

        // 开启 RuntimeService
        RuntimeService.setFlag(true);
        // Called after the flag is set so that the service check sees it enabled.
        ServiceUtils.checkRuntimeService(context);

        // Closes this screen right after the forward in enterUserMode has been issued, so it does
        // not stay on the back stack.
        finish();
    }

    /**
     * 当前页面是否完成设置判断
     */
    private boolean isSetupComplete(boolean isActiveAdmin, boolean isOpenAssistant) {
        // 基本过滤模式且非 launcher 模式时需要打开辅助功能
        if(0 == filterMode && !launcherMode){
            // Usage access counts as done when its switch is on or when the device has no such
            // option. Example: filterMode 0, not in launcher mode, admin required, usage on, admin
            // active, accessibility off gives false.
            if(deviceManageNotNeeded) {
                // 不需要激活设备管理器时只需打开查看使用权限和打开辅助功能
                return (PermissionUtils.isSwitchOn(this) && isOpenAssistant)
                        || (PermissionUtils.isNoOption(this) && isOpenAssistant);
            } else {
                return (PermissionUtils.isSwitchOn(this) && isActiveAdmin && isOpenAssistant)
                        || (PermissionUtils.isNoOption(this) && isActiveAdmin && isOpenAssistant);
            }
        } // 其他情况下不需要辅助功能
          else {
            // This branch also covers filterMode -9 after a failed fetch, so accessibility is then
            // not required; for example, with usage on and admin active the result is true.
            if(deviceManageNotNeeded) {
                return (PermissionUtils.isSwitchOn(this))
                        || (PermissionUtils.isNoOption(this));
            } else {
                return (PermissionUtils.isSwitchOn(this) && isActiveAdmin)
                        || (PermissionUtils.isNoOption(this) && isActiveAdmin);
            }
        }
    }

    /**
     * 刷新各项设置状态
     */
    private void refreshStatus() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName deviceAdminRec = new ComponentName(getContext(), ActivateDeviceAdminReceiver.class);

        // 获取无障碍服务状态
        final boolean isOpenAccessibility = AssistantUtils.isAccessibilitySettingsOn(mContext);

        // 获取激活设备管理器状态
        final boolean isActiveAdmin = policyManager.isAdminActive(deviceAdminRec);

        // The usage row is redrawn only while it is visible, but the admin and accessibility rows
        // below are redrawn even when hidden.
        if (layoutUsage.getVisibility() == View.VISIBLE) {
            if(PermissionUtils.isSwitchOn(this)){
                tvUsageStatus.setText(R.string.status_set_up);
                btnOpenUsage.setClickable(false);
                btnOpenUsage.setImageResource(R.drawable.btn_little_set_done);
            } else {
                tvUsageStatus.setText(R.string.status_no_set_up);
                btnOpenUsage.setClickable(true);
                btnOpenUsage.setImageResource(R.drawable.btn_little_set);
            }
        }

        if (isActiveAdmin) {
            tvActiveStatus.setText(R.string.status_activation);
            btnActiveDeviceManage.setClickable(false);
            btnActiveDeviceManage.setImageResource(R.drawable.btn_litttle_active_done);
        } else {
            tvActiveStatus.setText(R.string.status_no_activation);
            btnActiveDeviceManage.setClickable(true);
            btnActiveDeviceManage.setImageResource(R.drawable.btn_little_active);
        }

        if (isOpenAccessibility) {
            tvAccessStatus.setText(R.string.status_set_up);
            btnAccess.setClickable(false);
            btnAccess.setImageResource(R.drawable.btn_little_set_done);
        } else {
            tvAccessStatus.setText(R.string.status_no_set_up);
            btnAccess.setClickable(true);
            btnAccess.setImageResource(R.drawable.btn_little_set);
        }

        // 设置全部完成时，所有选项均显示为已完成
        if (isSetupComplete(isActiveAdmin, isOpenAccessibility)) {
            setupDone = true;

            btnActiveDeviceManage.setClickable(false);
            btnActiveDeviceManage.setImageResource(R.drawable.btn_litttle_active_done);
            tvActiveStatus.setText(R.string.status_activation);

            btnOpenUsage.setClickable(false);
            btnOpenUsage.setImageResource(R.drawable.btn_little_set_done);
            tvUsageStatus.setText(R.string.status_set_up);

            btnAccess.setClickable(false);
            btnAccess.setImageResource(R.drawable.btn_little_set_done);
            tvAccessStatus.setText(R.string.status_set_up);
        }
    }

    @OnClick(R.id.btn_active_device_manage)
    public void activeDeviceManage() {
        // The result of the device-admin screen is not watched here; resume calls refreshStatus
        // again when the user comes back.
        DeviceManagerUtils.startDeviceManager(getContext());
        Api.notifyActionInfo("1016", "点激活设备管理器", handler_nothing);
    }

    @OnClick(R.id.btn_open_usage)
    public void openUsage() {
        // This flag is written before the settings screen is launched, so it is set even when the
        // launch fails.
        PreferencesUtils.putBoolean(mContext, "is opening usage permission", true);
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // Request code 0 is not checked; onActivityResult refreshes for any result.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            L.i("该设备没有查看使用权限页面");
        }

        // The action is reported even when the settings page was missing.
        Api.notifyActionInfo("1018", "点打开可访问量", handler_nothing);
    }

    @OnClick(R.id.btn_next)
    public void enterUserMode() {
        // The checks run in order: setup first, then a valid single user.
        if (!setupDone) {
            showSingleBtnDialog("请先完成功能设置");
            return;
        }
        if (userId == null) {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
            return;
        }

        showLoading();
        getOperation().addParameter("userId", userId);
        // The forward is issued before completeLogin calls finish, so the next screen opens as
        // this one closes.
        getOperation().forward(ProtectionChooseAppActivity.class);
        completeLogin(mContext, userId);

        // 关闭 BaseSettingsService， 启动 Runtimeservice
        stopService(new Intent(mContext, BaseSettingsService.class));
        // completeLogin has already run the same check; calling it again here is harmless, since
        // it only checks the service.
        ServiceUtils.checkRuntimeService(mContext);
        // UpdateLogService is started only on Android 6.0 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startService(new Intent(mContext, UpdateLogService.class));
        }

        Api.notifyActionInfo("1022", "开启学生模式，开始设置规则", handler_nothing);
    }

    @OnClick(R.id.btn_access)
    public void openHelp() {
        // Only mode 0 opens the accessibility settings; -9 and every other mode show the toast
        // instead.
        if(filterMode == 0){
            PreferencesUtils.putBoolean(mContext, "A is activing accessibility", true);

            try {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            }
            Api.notifyActionInfo("1020", "点打开辅助功能", handler_nothing);
        } else {
            ToastUtils.show(mContext, "此设备不必打开合心学生的辅助功能");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, because the settings screens give no useful result; the
        // real state is read directly.
        refreshStatus();
    }

    @Override
    public void resume() {
        refreshStatus();
    }

    @Override
    protected void stop() {
        dismissLoading();
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so this setup screen cannot be left with back; every other key
        // gets the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取过滤模式及过滤app名单
     */
    protected BaseHttpPostHandler filterHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            return null;
        }

        @Override
        public AckBase ansyJson(String response) {
            L.d("filterDeviceApp", "ansyJson -> responseBody: " + response);
            // A parse failure can give null here, which success treats as an early return.
            return JSONUtils.parser(response, FilterDeviceAppsAck.class);
        }

        @Override
        public void success(AckBase ackBase) {
            FilterDeviceAppsAck appsAck = (FilterDeviceAppsAck) ackBase;
            if (appsAck == null) {
                return;
            }

            // On a non-200 status, filterMode stays -9, so the next launch of this screen asks the
            // server again.
            if(appsAck.getStatus()!= 200){
                L.i("filterDeviceApp", "获取过滤app名单失败: " + appsAck.getStatus());
                return;
            }

            if(appsAck.getData()==null){
                return;
            }

            // Both the field and the preference are updated, so isSetupComplete and openHelp use
            // the new mode straight away.
            filterMode = appsAck.getData().getPageMode();

            if(filterMode!= 0 || launcherMode){
                layoutAssistant.setVisibility(View.GONE);
            }

            L.d("filterMode", "Active putInt filterMode == "+filterMode);
            // Once saved, later launches skip the server fetch in doBusiness.
            PreferencesUtils.putInt(mContext, "filter_mode", filterMode);

            L.i("filterDeviceApp", "success: getFilterList == " + appsAck.getData().getFilterList());
            for(FilterDeviceApp filterDeviceApp : appsAck.getData().getFilterList()){
                L.i("filterDeviceApp", "filterDeviceApp : " + filterDeviceApp);
            }
            boolean saveFilterDeviceApps = DataUtils.saveFilterDeviceApps(mContext, appsAck.getData().getFilterList());
            if(saveFilterDeviceApps){
                L.i("filterDeviceApp", "保存过滤app名单成功");
                // The collection that AppInfoGetHelper returns is emptied only after the new list
                // has been saved.
                AppInfoGetHelper.getFilterDeviceApps(mContext).clear();
            } else {
                L.i("filterDeviceApp", "保存过滤app名单失败");
            }
        }

        @Override
        public void failure(int failType, int totalLength) {
            // Only logs; filterMode stays -9 and the assistant row keeps its current visibility.
            L.i(TAG, "getFilters failure");
        }

        @Override
        public void finish() {

        }
    };
}

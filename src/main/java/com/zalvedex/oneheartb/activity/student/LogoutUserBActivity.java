/*
 * Shows the current user's nickname and offers several ways out. Back finishes the screen, log out
 * opens the parent-mode prompt, and the plugin button opens system parameters. Tapping the user
 * row writes the stored event logs to the log and opens the upload screen. initView finds the user
 * once, from the last saved available id and the stored rule list; resume checks again whether the
 * plugin package is installed and hides its button if it is.
 */
package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertEnterParentModeActivity;
import com.zalvedex.oneheartb.activity.common.SystemParametersActivity;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class LogoutUserBActivity extends BaseActivity {

    @Bind(R.id.btn_log_out)
    ImageButton btnLogOut;
    @Bind(R.id.btn_download_plugin)
    ImageButton btnDownloadPlugin;
    @Bind(R.id.tv_userb_name)
    TextView tvUserBName;

    /**
     * Id of the rule that matches the last available id; it stays null when there is no id or no
     * match.
     */
    private String userBId;

    private UserBRule userBRule;

    private String userBNickname;

    @Override
    protected void start() {

    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.btn_back)
    public void backToHome() {
        finish();
    }

    @OnClick(R.id.btn_log_out)
    public void logOut() {
        getOperation().forward(AlertEnterParentModeActivity.class);
    }

    @OnClick(R.id.btn_download_plugin)
    public void showUserTips() {
        getOperation().forward(SystemParametersActivity.class);
    }

    @OnClick(R.id.ll_userb)
    public void showUsage() {
        // When no logs are stored, the method returns before the toast and the navigation, so the
        // tap does nothing.
        List<EventLog> logs = DataUtils.queryAllEventLogs(mContext);
        if (ListUtils.isEmpty(logs)) {
            return;
        }

        L.v("EventLog", "event log begin ---------------------------------------------------------- ");
        for (EventLog eventLog : logs) {
            L.v("EventLog", "event log : " + eventLog);
        }
        L.v("EventLog", "event log end ------------------------------------------------------------ ");

        // Shows the nickname set by loadUserB, which is null if no matching user was found.
        ToastUtils.show(mContext, "用户名：" + userBNickname);
        getOperation().forward(ShowUploadEventLogsActivity.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_logout_user_b;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void stop() {
        dismissLoading();
    }

    @Override
    public void initView(View view) {
        loadUserB();
    }

    @Override
    public void resume() {
        updateDownloadPluginVisibility();
    }

    private void loadUserB() {
        // This local record hides the String field of the same name; the field is set from the
        // matched rule further down.
        UserBAvailableId userBId = DataUtils.getLastUserBAvailableId(mContext);
        if (userBId == null) return;

        List<UserBRule> userBRules = DataUtils.queryAllUserB(getContext());
        if (ListUtils.isEmpty(userBRules)) {
            // An id exists but no users are stored, so a dialog sends the user to parent mode to
            // create one.
            showSingleBtnDialog("无学生用户，请进入家长模式新建用户");
            return;
        }

        // The loop does not stop at the first match, so if user ids are duplicated the last
        // matching rule wins.
        for (UserBRule userBRule : userBRules) {
            if (userBId.getUserId().equals(userBRule.getUserId())) {
                this.userBRule = userBRule;
                this.userBId = this.userBRule.getUserId();
                this.userBNickname = this.userBRule.getNickname();
                tvUserBName.setText(userBNickname);
            }
        }
    }

    private void updateDownloadPluginVisibility() {
        // 是否安装了插件
        PackageManager pm = AppInfoGetHelper.getPackageManager(mContext);
        // Flag 0 asks only for basic package info; the result is then scanned for the plugin's
        // package name.
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        boolean containsPackage = AppInfoGetHelper.appContainsOrNot(infos, "com.zalvedex.oneheartb.plugin");

        if (containsPackage) {
            // INVISIBLE hides the button but keeps its space in the layout.
            btnDownloadPlugin.setVisibility(View.INVISIBLE);
        } else {
            btnDownloadPlugin.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Settings screen in which each row starts one action when tapped. The return button closes the
 * screen, and two rows forward to the security-code and user-update screens through BaseActivity's
 * operation helper. One row asks the system to uninstall this app, and two more open help pages in
 * an external browser. Setup is limited to the layout from bindLayout and the title image set in
 * initView, and the lifecycle hooks are empty. The @OnClick ids here and the listeners in the view
 * binder name the same methods.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.userinfo.SystemUpdateSingleUserActivity;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

// 系统设置界面
public class SystemSettingActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.layout_change_secruity_code)
    LinearLayout layoutChangeSecruityCode;
    @Bind(R.id.layout_update_user)
    LinearLayout layoutUpdateUser;
    @Bind(R.id.layout_uninstall_application)
    LinearLayout layoutUninstallApplication;
    @Bind(R.id.layout_helper)
    LinearLayout layoutHelper;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.tv_uninstall_mc_help)
    TextView tvUninstallMCHelp;

    @Override
    public int bindLayout() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView(View view) {

        // bgView is bound to the title view id, so this replaces the header image with the
        // settings title graphic.
        bgView.setImageResource(R.drawable.title_system_settings);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        finish();
    }

    @OnClick(R.id.layout_change_secruity_code)
    public void changeSecruityCode() {
        // The parameter is set on the operation object before forward is called, so the
        // security-code screen can read "from" with the value admin.
        getOperation().addParameter("from", "admin");
        getOperation().forward(SystemChangeSecurityCodeActivity.class);
    }

    @OnClick(R.id.layout_update_user)
    public void updateUser() {
        // No parameters are added here, unlike the security-code path.
        getOperation().forward(SystemUpdateSingleUserActivity.class);
    }

    @OnClick(R.id.layout_uninstall_application)
    public void uninstall() {
        // The flag is written before the uninstall request starts, because the app may be removed
        // as a result and get no later chance to record it.
        PreferencesUtils.putBoolean(mContext, "user a uninstall mc", true);
        // A package: URI naming this app's own package points ACTION_DELETE at this app, so the
        // system shows its uninstall confirmation instead of removing the app directly.
        Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(intent);
    }

    @OnClick(R.id.layout_helper)
    public void helper() {
        Uri uri = null;
        // If no installed activity handles the view intent, startActivity throws
        // ActivityNotFoundException, which is turned into a short toast instead of a crash.
        try {
            uri = Uri.parse("http://www.app.example/mcs/help?subject=service");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "没有合适的浏览器可以打开此链接！", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.tv_uninstall_mc_help)
    public void uninstallMCHelp() {
        try {
            // Builds the same kind of view intent as helper, using the action string and setData
            // instead of the two-argument constructor.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://www.app.example/mcs/m/parent_regular_method.html");
            intent.setData(content_url);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "没有合适的浏览器可以打开此链接！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The four lifecycle hooks below are empty because this screen holds no state to save or
     * release.
     */
    @Override
    protected void stop() {

    }

    @Override
    protected void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}

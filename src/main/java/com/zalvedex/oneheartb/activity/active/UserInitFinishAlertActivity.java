/*
 * Screen with three buttons: one closes it, and the other two each open a fixed web address in
 * whatever app handles ACTION_VIEW. When no app can, ActivityNotFoundException is caught, a toast
 * says no browser is installed, and the stack trace is printed. The BaseActivity lifecycle hooks
 * are left empty; only bindLayout supplies content.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.ToastUtils;

public class UserInitFinishAlertActivity extends BaseActivity {

    @OnClick(R.id.btn_close)
    public void finished() {
        // No result is set, so a caller that started this screen for a result gets
        // RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.btn_download_mcs)
    public void downloadMCS() {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is needed here because the intent is started from an
            // Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zalvedex.oneheartac"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "手机上未安装浏览器，无法打开");
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_set_browser_mcs)
    public void setBrowserMCS(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Same pattern and same error toast as downloadMCS; only the address differs.
            intent.setData(Uri.parse("http://www.parental-guard.example/mcs/hybrid/index.jsp"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "手机上未安装浏览器，无法打开");
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_init_finish_alert;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

}

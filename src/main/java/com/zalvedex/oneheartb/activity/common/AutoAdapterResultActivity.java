/*
 * Shows the outcome of automatic adaptation based on the "intent_kind" parameter, and closes
 * itself when that parameter is missing. Three outcomes show a one-button dialog, and the finished
 * case enters UserB mode on confirm. Device-manager activation starts that screen and finishes
 * without a dialog. The activity also finishes when it is restarted or when the user leaves it, so
 * it does not come back after being left.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.DeviceManagerUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class AutoAdapterResultActivity extends BaseActivity {


	@Override
	public int bindLayout() {
		return R.layout.activity_auto_adapter_result;
	}

	@Override
	public void initView(View view) {
        String intentMsg = (String) getOperation().getParameters("intent_kind");
        L.d("DIALOG", "intent_msg == " + intentMsg);
        if (intentMsg != null) {

            String title = "";
            View.OnClickListener okListener = null;
            switch (intentMsg) {
                // An empty data set and an interrupted run both just close the loading indicator
                // and the activity when OK is tapped.
                case "adapte_data_empty":
                    title = "自动适配数据为空！";
                    okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            finish();
                        }
                    };
                    showSingleBtnDialog(title, okListener);
                    break;

                case "adapte_interrupted":
                    title = "自动适配未完成！";
                    okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            finish();
                        }
                    };
                    showSingleBtnDialog(title, okListener);
                    break;

                case "adapte_finish":
                    title = "适配已完成！";
                    okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<UserBRule> users = DataUtils.queryAllUserB(getContext());
                            // Only a single stored UserB user can be entered automatically; with
                            // none or several, the click only logs.
                            if (users != null && 1 == users.size()) {
                                UserBRule user = users.get(0);
                                if (user != null) {
                                    dismissLoading();
                                    AppInfoGetHelper.enterUserBMode(mContext, user.getUserId());
                                }
                            } else {
                                L.d("OHLOG", "学生用户不唯一，无法进入学生模式！");
                            }
                        }
                    };
                    showSingleBtnDialog(title, okListener);
                    break;

                case "active_device_managment":
                    // Device-manager activation needs no dialog, so the activity finishes right
                    // after launching it.
                    DeviceManagerUtils.startDeviceManager(mContext);
                    finish();
                    break;

                // An unknown kind shows nothing and leaves the activity open.
                default:
                    break;
            }
        } else {
            finish();
        }
	}

	@Override
	public void doBusiness(Context mContext) {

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

	@Override
	public void destroy() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Finishing on restart and on the leave hint means the result is shown once; returning to
		// the activity never brings back an old dialog.
		finish();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		finish();
	}
}

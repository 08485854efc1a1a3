/*
 * Base for parent-side screens. On creation it marks the admin's protected user as active in the
 * background and checks the runtime service. On leaving, it switches back to child mode unless a
 * screen has cleared isSettingstudentMode. onUserLeaveHint resets the flag to true, so each exit
 * through Home enters student mode unless parentsDesktop cleared the flag just before. A receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS is registered in onCreate and unregistered in onDestroy.
 */
package com.zalvedex.oneheartb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.receiver.SystemDialogsReceiver;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class ParentBaseActivity extends BaseActivity   {


	private SystemDialogsReceiver systemDialogsReceiver;
	public boolean isSettingstudentMode = true;
	public Admin mAdmin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mAdmin must be set before parentModeSetting, which reads it. With no stored admin it is
		// null, and then both mode switches do nothing.
		mAdmin =MApplication.getInstance().getAdmin();
		parentModeSetting();
		if (systemDialogsReceiver == null) {
			// 注册广播
			systemDialogsReceiver = new SystemDialogsReceiver();
			systemDialogsReceiver.init(this);
			IntentFilter systemdialFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(systemDialogsReceiver, systemdialFilter);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isSettingstudentMode) {
			studentModeSetting();
		}
		// 取消广播
		if (systemDialogsReceiver != null) {
			unregisterReceiver(systemDialogsReceiver);
			systemDialogsReceiver = null;
		}

	}

	/**
	 * 家长模式下按下Home键
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (isSettingstudentMode) {//父母不操作，按下HOME，默认进入学生模式
			openStudentMode();
		}
		isSettingstudentMode = true;//默认设置为孩子模式，如果父母在其他页面操作过，最后再重新赋值
	}

	/**
	 * 切换学生模式
	 */
	public void openStudentMode() {
		RuntimeService.setFliterFlag(true);
		// 打开学生模式 userId = 保护模式下的userId 或者 列表的第一个
		String userId = (String) getOperation().getGloableAttribute("userId");
		// Falls back to the first stored user rule. If there is none, userId stays empty or null
		// and is passed on as it is.
		if(TextUtils.isEmpty(userId)){
			List<UserBRule> bs = DataUtils.queryAllUserB(mContext);
			if(!ListUtils.isEmpty(bs)) {
				userId = bs.get(0).getUserId();
			}
		}
		AppInfoGetHelper.enterUserBMode(mContext, userId);
	}

	/**
	 * 父母界面，设定 保护账号
	 */
	public void parentModeSetting() {
		if(mAdmin!=null && !TextUtils.isEmpty(mAdmin.getWeProtectUserId())){
			//是保护账号
			Thread updateThread = new Thread(new Runnable() {
				@Override
				public void run() {

					//设置自己为当前保护账号
					boolean b = DataUtils.saveAvailableUserId(mContext,mAdmin.getWeProtectUserId(),true);
					if(b){
						//父进入正常操作，运行父模式服务
						ServiceUtils.checkRuntimeService(mContext);
						//通知保护账号状态变化
						UserBAvailableId event = new UserBAvailableId();
						event.setUserId(mAdmin.getWeProtectUserId());
						event.setFlag(true);
						EventBus.getDefault().post(event);
					}
				}
			});

			updateThread.start();
		}

	}

	/**
	 * 切换桌面
	 */
	public void parentsDesktop(Activity mActivity) {
		try {
			// Clearing the flag keeps onUserLeaveHint and onDestroy from switching to student mode
			// while this activity is left for the home screen.
			isSettingstudentMode = false;// 切换到桌面界面不需要设定学生模式

			Intent intent = new Intent(Intent.ACTION_MAIN);
			// 使用系统默认选择的桌面,在切换到桌面时保持现有的应用栈
			// 系统未保留之前选择的桌面时系统会弹出一个选择框供用户选择
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			mActivity.startActivity(intent);
			ServiceUtils.checkRuntimeService(this);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(mActivity, "请按Home键进入桌面");
		}
	}

	/**
	 * 切换来到孩子模式
	 */
	public void studentModeSetting() {
		if(mAdmin != null && !TextUtils.isEmpty(mAdmin.getWeProtectUserId())){
			PreferencesUtils.putBoolean(mContext,"IS_ALLOW_UNINSTALL_APP", true);//默认允许卸载
			Thread updateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					//取消自己作为当前保护账号
					boolean b = DataUtils.saveAvailableUserId(mContext, mAdmin.getWeProtectUserId(), false);
					if(b) {
						//通知保护账号状态变化
						UserBAvailableId event = new UserBAvailableId();
						event.setUserId(mAdmin.getWeProtectUserId());
						event.setFlag(false);
						EventBus.getDefault().post(event);
					}
					//进入孩子模式
					EventLogUtils.saveCurrentTimeEventLog(mContext,"BI",mAdmin.getWeProtectUserId());

				}
			});
			updateThread.start();

			//孩子模式，运行配置的子账号运行子账号服务

			ServiceUtils.checkRuntimeService(mContext);
		}

	}

}

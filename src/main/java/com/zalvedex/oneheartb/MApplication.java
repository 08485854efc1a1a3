/*
 * Process-wide singleton that sets up crash reporting, a cached device id, the stored admin, push,
 * image loading and analytics encryption at start, then holds state shared across the app. A
 * static key-to-object map passes data between activities. A stack of weak activity references,
 * filled through pushTask, lets callers finish activities by position or by name. Static accessors
 * go through getInstance, so they rely on onCreate having run.
 */
package com.zalvedex.oneheartb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.utils.security.CrashHandler;
import com.leaks.watcher.LeakInstaller;
import com.leaks.watcher.ReferenceWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class MApplication extends Application {

	private static final String logTag = "MApplication";

	/**
	 * 存放Activity的集合
	 */
	private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

	private static MApplication instance;
	/**
	 * 存放临时数据
	 */
	private final static Map<String, Object> dataStore = new ConcurrentHashMap<>();
	public static long LOG_REQUEST_TIMES = 0;
	private String userId;
	public static boolean isRuntimeService;
	public static boolean isSettingStudent = true;
	private int serviceMode = 0;

	private static boolean isSyncRule = false;//是否已经同步过规则了


	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls because initImei and the crash handler use instance rather
		// than this.
		instance = this;
		//腾讯bugly组件
		initCrashReport();
		//获取设备的imei
		initImei();
		//初始化账号信息
		initAdmin();
		//极光推送服务
		initJPush();
		// 图片加载器, 默认配置
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		//初始化友盟加密
		MobclickAgent.enableEncrypt(true);
        //捕获未捕获的异常
        CrashHandler.getInstance().init(instance);
	    refWatcher = LeakInstaller.install(this);
	}
	private void initJPush() {
		// 这是用来标识调试模式
		// 设置为调试模式时,log会打印在控制台
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
	private void initCrashReport() {
		CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, userStrategy);
	}

	/**
	 * 启动activity，通过key值获取提前设置的数据
	 */
	public static Object gainData(String key) {
		return dataStore.get(key);
	}

	/**
	 * 删除存放key对应的数据
	 * 
	 * @param key
	 */
	public static void removeData(String key) {
		dataStore.remove(key);
	}

	/**
	 * activity启动新的activity前，通过该方法设置想要传递给新activity的数据
	 * 
	 * @param key
	 * @param obj
	 */
	public static void assignData(String key, Object obj) {
		// The size is checked before the put, so up to 65 entries fit. With 64 stored the put
		// still goes ahead, and the next call finds 65 and throws, even when it would only replace
		// an existing key.
		if (dataStore.size() > 64) {
			throw new RuntimeException("超过允许最大数");
		}
		dataStore.put(key, obj);
	}

	/**
	 * 通过key获取存放的Boolean数据
	 * 
	 * @param key
	 * @return
	 */
	public static boolean gainBooleanData(String key) {
		Object obj = dataStore.get(key);
		if (obj == null) {
			return false;
		}
		// A missing key returns false. A stored value that is not a Boolean throws
		// ClassCastException.
		return (Boolean) obj;
	}

	/**
	 * 通过key获取存放的String数据
	 * 
	 * @param key
	 * @return
	 */
	public static Serializable gainStringData(String key) {
		Object obj = dataStore.get(key);
		if (obj == null) {
			// A missing key yields the empty string rather than null.
			return "";
		}
		return (Serializable) obj;
	}

	/**
	 * 初始化imei的逻辑，保存imei信息
	 */
	private void initImei() {
		L.d(logTag, "初始化imei的逻辑，保存imei信息");
		String imeiCache = PreferencesUtils.getString(this, "imei of phone");
		// The id is computed only when the preference is empty. After the first launch the stored
		// value is reused and not computed again.
		if(TextUtils.isEmpty(imeiCache)){
			//保存获取的imei
			ImeiUtils imeiUtils = new ImeiUtils(instance);
			imeiCache = imeiUtils.getUniqueId();
			PreferencesUtils.putString(instance, "imei of phone", imeiCache);
		}
	}

	/**
	 * 初始化账号信息
	 */
	public void initAdmin() {
		Admin admin = DataUtils.queryAdminFirst(getApplicationContext());
		if (admin != null) {// 已经登录
			L.d(logTag, "已登录:admin:" + admin.toString());
			// Caching under "admin" lets getAdmin skip the database. When no admin row exists,
			// nothing is stored.
			assignData("admin", admin);
		} else {
			L.d(logTag, "未登录");
		}
	}

	/**
	 * 栈中添加一个Activity
	 * 
	 * @param task
	 */
	public void pushTask(WeakReference<Activity> task) {
		activityStack.push(task);
	}

	/**
	 * 删除一个activity
	 */
	public void removeTask(int location) {
		// Index 0 is the first activity pushed. An index at or past the size is ignored instead of
		// throwing.
		if(activityStack.size() > location) {
			activityStack.remove(location);
		}
	}

	/**
	 * 删除一个Activity
	 * 
	 * @param task
	 */
	public void removeTask(WeakReference<Activity> task) {
		// WeakReference does not override equals, so only the same reference object that was
		// passed to pushTask is removed. A new WeakReference to the same activity matches nothing.
		// isActivityAlive compares the same way.
		activityStack.remove(task);
	}

	/**
	 * 关闭指定名称的activity（栈底除外）
	 */
	public void removeActivity(String activityName) {
        // Walks from the top down to index 1, so the bottom activity is never finished even when
        // its simple class name matches.
        for (int i = activityStack.size()-1 ; i >= 1; i--) {
            if (!activityStack.get(i).get().isFinishing() ) {
                L.d("removeExceptTop", i+":"+activityStack.get(i).get().getClass().getSimpleName());
                if (TextUtils.equals(activityStack.get(i).get().getClass().getSimpleName() , activityName)) {
                    L.d("removeExceptTop", activityStack.get(i).get().getClass().getSimpleName() +" will be removed");
                    activityStack.get(i).get().finish();
                }
            }
        }

	}

	/**
	 * 关闭所有的activity
	 */
	public void removeAll() {
        // Locks the stack while iterating, and skips references whose activity has already been
        // collected.
        synchronized (activityStack) {
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while(iterator.hasNext()){
                WeakReference<Activity> weakReference = iterator.next();
                if (weakReference.get() == null) {
                    continue;
                }

                if (!weakReference.get().isFinishing() ) {
                    weakReference.get().finish();
                }
            }
        }

	}

	/**
	 * 关闭所有activity,只保留栈底的Activity
	 */
	public void removeExceptBottom() {
        // For a stack of 3, indices 2 and 1 are finished and index 0 stays.
        for (int i = activityStack.size()-1 ; i >= 1; i--) {
            if (!activityStack.get(i).get().isFinishing() ) {
                L.d("removeExceptTop", i+":"+activityStack.get(i).get().getClass().getSimpleName());
                activityStack.get(i).get().finish();
            }
        }

	}

	/**
	 * 关闭除栈顶以外的Activity
	 */
	public void removeExceptTop() {
        // Starts one below the top. For a stack of 3, indices 1 and 0 are finished and index 2,
        // the last pushed, stays.
        for (int i = activityStack.size()-2 ; i >= 0; i--) {
            if (!activityStack.get(i).get().isFinishing() ) {
                L.d("removeExceptTop", i+":"+activityStack.get(i).get().getClass().getSimpleName());
                activityStack.get(i).get().finish();
            }
        }

	}

	/**
	 * 退出软件
	 */
	public void exit(Context context) {
		L.d("lwc", "Tool exit pid=" + android.os.Process.myPid() + ",tid="
				+ Thread.currentThread().getId() + ",mytid=" + android.os.Process.myUid()
				+ ",tname=" + Thread.currentThread().getName());

		// The home screen is started first, so the user lands there when the process is killed
		// right after.
		Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
		mHomeIntent.addCategory(Intent.CATEGORY_HOME);
		mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mHomeIntent);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		
	}

	public static MApplication getInstance() {
		return instance;
	}

	// 判断指定的activity是否在任务栈中
	public boolean isActivityAlive(WeakReference<Activity> activity) {
		return activityStack.contains(activity);
	}

	public int getActvitySize() {
		return activityStack.size();
	}

	public Admin getAdmin() {
		// The database result is returned but not cached, so each call made while nothing is
		// stored queries again.
		Admin admin = (Admin) gainData("admin");
		if (admin == null) {
			admin = DataUtils.queryAdminFirst(getApplicationContext());
		}
		return admin;
	}
	
	public String getCurrentApp() {
		return currentApp;
	}
	
	public void setCurrentApp(String currentApp) {
		this.currentApp = currentApp;
	}
	private String currentApp;

	public int getServiceMode() {
		return serviceMode;
	}

	public void setServiceMode(int serviceMode) {
		this.serviceMode = serviceMode;
	}

	public String getUserId_2() {
		// An empty field falls back to the "userId" preference that setUserId writes. That lookup
		// yields null if the preference was never set.
		if(TextUtils.isEmpty(userId)){
			return PreferencesUtils.getString(this, "userId", null);
		}else {
			return this.userId;
		}
	}

	public void setUserId(String userId) {
		this.userId = userId;
		PreferencesUtils.putString(this,"userId",userId);
	}

	public static boolean isIsSyncRule() {
		return isSyncRule;
	}

	public static void setIsSyncRule(boolean isSyncRule) {
		MApplication.isSyncRule = isSyncRule;
	}
 	private ReferenceWatcher refWatcher;
	/**
	 * Returns null until onCreate finishes, because refWatcher is assigned as its last step.
	 */
	public static ReferenceWatcher getRefWatcher() {
		return ((MApplication)getInstance()).refWatcher;
	}

}

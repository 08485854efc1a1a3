/*
 * Block page shown during sleep time for the app named by the packageName extra. initView reads
 * the extras and the current user id on the UI thread. doBusiness then loads the nickname and the
 * app's icon and label on a worker thread, posts the label to appNameTv, and reports the block
 * through Api. The back key is swallowed, the button goes home, and leaving the page finishes it.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.db.DataUtils;

public class ScreenLockSleepTimeActivity extends BaseActivity {
    /**
     * Intent extra keys; TYPE_OF_LIMIT_TIME is read in initView into limitType.
     */
    public static final String SIZE_OF_LIMIT_TIME = "had not set limit time";
    public static final String TYPE_OF_LIMIT_TIME = "type of set limit time";


    @Bind(R.id.app_name_tv)
    TextView appNameTv;
    @Bind(R.id.btn_back)
    ImageButton btnBack;


    /**
     * userId and targetPackage are filled in initView and read in doBusiness, so initView must run
     * first; each stays null when its extra or user record is missing.
     */
    private String userId;
    private String targetPackage;
    private Drawable appIcon;
    private String appLabel;
    private String nickname;
    private String limitType;



    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * Created with the activity, so it posts to the main looper; the worker thread uses it to
     * update appNameTv.
     */
    private Handler uiHandler = new Handler();

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_sleep_time;
    }

    @Override
    public void doBusiness(final Context mContext) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                if (userId != null) {
                    UserBRule userBRule = DataUtils.queryUserBByUserId(mContext, userId);
                    if (userBRule != null) {
                        if (userBRule.getNickname() != null) {
                            nickname = userBRule.getNickname();
                        }
                    }
                }

                if (targetPackage != null) {

                    PackageManager pm = mContext.getPackageManager();
                    ApplicationInfo applicationInfo = AppInfoGetHelper.getApplicationInfoFromName(pm, targetPackage);
                    if (applicationInfo != null) {
                        appIcon = applicationInfo.loadIcon(pm);
                        appLabel = applicationInfo.loadLabel(pm).toString();
                    }

                    // Posted even when the package was not found; in that case appLabel is still
                    // null and the text view shows no name.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            appNameTv.setText(appLabel);
                        }
                    });
                }
            }
        }).start();

        // Runs at once on the calling thread, not after the worker finishes; userId is null if
        // initView found no user.
        Api.notifyActionInfo(null, userId, "1052", "睡眠时间阻挡页面弹出：" + targetPackage, handler_nothing);
    }


    /**
     * Unlike the black-list page, this does not finish the activity after starting home.
     */
    @OnClick(R.id.btn_back)
    public void closePage() {
        // 模拟回到home页面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        getContext().startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // 被封页面传递过来的packageName
        targetPackage = getIntent().getStringExtra("packageName");
        L.i("ScreenLockActivity1", "packageName = " + targetPackage);
        // 用来判断是被某一条时间段设置被锁定了还是本来就没有时间段而被锁定的
        limitType = getIntent().getStringExtra(ScreenLockSleepTimeActivity.TYPE_OF_LIMIT_TIME);

        UserBAvailableId user = DataUtils.getLastUserBAvailableId(mContext);
        if (user != null) {
            userId = user.getUserId();
        }

    }



    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        // Consumes back so it cannot dismiss the block page.
        if (KeyEvent.KEYCODE_BACK == arg1.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(arg0, arg1);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        // Finishing on leave keeps this page from sitting in the back stack once the user switches
        // away.
        super.onUserLeaveHint();
        finish();
    }

    @Override
    public void destroy() {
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

/*
 * Final screen of activation, where the user must open the usage instructions before the enter
 * button lets them leave. showAlertPage opens WebActivity for a result, and onActivityResult then
 * sets manualRead and greys the link image. finished checks manualRead, resolves userId through
 * loadUserId when needed, calls MApplication.removeAll, sends the device to the home screen and
 * reports the action. The back key is swallowed, so the screen cannot be left backwards.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class UserInitFinishActivity extends BaseActivity {

    /** 进入用户模式按钮  */
    @Bind(R.id.btn_enter_user_mode)
    ImageButton btnEnterUserMode;

    /** 相关说明入口  */
    @Bind(R.id.img_active_finish_link)
    ImageView imgActiveFinishLink;

    /**
     * onActivityResult treats any return with this code as read, whatever the result code.
     */
    public static final int REQUEST_CODE_ALERT = 100;

    /** 用户ID */
    private String userId;
    /** 是否已阅读用户使用说明 */
    private boolean manualRead;

    @OnClick(R.id.btn_enter_user_mode)
    public void finished() {


        // Until the instructions page has returned, a single-button dialog asks the user to read
        // it first and the screen stays.
        if (!manualRead) {
            showSingleBtnDialog("请先阅读用户使用说明");
            return;
        }
        // userId normally comes from the "userId" parameter in initView. When it is absent it is
        // looked up; entry stops while the create-user offer is shown, and otherwise continues
        // even if the lookup leaves it null.
        if (userId == null && !loadUserId()) {
            return;
        }

        // removeAll runs before the home intent. If no home activity resolves, a toast asks the
        // user to press Home instead.
        MApplication.getInstance().removeAll();
        try{
            Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            getContext().startActivity(intent);
        }catch(ActivityNotFoundException e){
            ToastUtils.show(mContext, "请按Home键进入桌面");
        }
        // The report is sent on both branches, including when the home intent failed.
        Api.notifyActionInfo("10224", "激活完成", handler_nothing);
    }

    /** 加载用户ID; false while the create-user offer is shown */
    private boolean loadUserId() {
        // Zero stored rules: a dialog offers to create a user and the method returns false. One
        // rule: its userId is taken. Two or more: a toast asks to delete the extras, userId stays
        // null and the method returns true.
        List<UserBRule> brules = DataUtils.queryAllUserB(getContext());

        // A null query result counts as nothing to load, so entry continues with a null userId.
        if (brules == null) {
            return true;
        }
        if (brules.size() < 1) {
            showTwoBtnDialog(R.string.create_b_user, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the loading state; only the confirm button then
                    // forwards to ProtectionAddNewUserActivity.
                    dismissLoading();
                    getOperation().forward(ProtectionAddNewUserActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });
            return false;
        } else if (1 == brules.size()) {
            UserBRule bRule = brules.get(0);
            // A null entry leaves userId null.
            if (bRule != null) {
                userId = bRule.getUserId();
            }
        } else {
            ToastUtils.show(mContext, "此设备孩子用户数量应只有一个，请删除多余用户！");
        }
        return true;
    }

    @OnClick(R.id.img_active_finish_link)
    public void showAlertPage() {

        if (NetworkUtils.isConnected(mContext)) {
            // The URL carries the user id, device name, model, SDK level, build display string and
            // UI version. A null userId is concatenated as the text "null", giving userid=null.
            String url = "https://www.parental-guard.example/mcs/tips?action=usemcs&userid=" + userId + "&brand=" + SysEnv.DEVICE_NAME + "&model=" + SysEnv.MODEL_NUMBER +
                "&androidVersion=" + Build.VERSION.SDK_INT + "&sysVersion=" + Build.DISPLAY + "&uiVersion=" + ImeiUtils.getUIVersion();

            // The parameters are added before forwardForResult, which starts WebActivity with
            // REQUEST_CODE_ALERT so the return reaches onActivityResult.
            getOperation().addParameter("load web url", url);
            getOperation().addParameter("userId", userId);
            getOperation().addParameter("action_code", "1101");
            getOperation().forwardForResult(WebActivity.class, REQUEST_CODE_ALERT);
            Api.notifyActionInfo("10221", "点用户使用说明链接", handler_nothing);
        } else {
            ToastUtils.show(mContext, R.string.connect_error);
            return;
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
        return R.layout.activity_user_init_finish;
    }

    @Override
    public void initView(final View view) {
        // Reset on every initView. It is null when the caller passed no "userId" parameter, and a
        // non-String value would throw ClassCastException.
        userId = (String) getOperation().getParameters("userId");

        imgActiveFinishLink.setImageResource(R.drawable.tv_active_finish_link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_ALERT is handled; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ALERT:
                manualRead = true;
                // 链接图片改为灰色
                imgActiveFinishLink.setImageResource(R.drawable.tv_active_finish_link_grey);
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is the static KeyEvent constant reached through the instance. Returning
        // true consumes the back key so it cannot close the activity, while other keys go to the
        // superclass.
        if (keyCode == event.KEYCODE_BACK) {
            // 返回键无事件传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables the enter button on each pause; nothing shown here disables it.
        btnEnterUserMode.setEnabled(true);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

}

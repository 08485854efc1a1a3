/*
 * Second step of choosing a security code: the user re-enters the code and must match the first
 * entry, passed in as "key". On a match, the code is uploaded either for the logged-in admin or
 * for a passed-in "user", depending on the "from" value read in doBusiness. postHandler drives the
 * request: it shows loading and parses an AckBase. On status 200 it stores the code locally and
 * moves on; any other status or a failure shows a dialog. btnOne is disabled while a request is in
 * flight and re-enabled in the handler's finish callback.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.CommonUser;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.keyboard.PasswordView;

import de.greenrobot.event.EventBus;

/**
 * 再次设置安全密码
 */
public class UserSetSecurityCodeAgainActivity extends BaseActivity {

    @Bind(R.id.btn_one)
    Button btnOne;


    PasswordView passwordView;
    /**
     * First entry from the previous screen; next compares the new input against it.
     */
    String firstCode;
    /**
     * Value of "from"; exactly "admin" selects the admin upload path, and anything else, including
     * null, takes the user path.
     */
    private String sourceType;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_set_security_code_again;
    }

    @Override
    public void initView(View view) {
        passwordView = new PasswordView(this, view);
    }

    @OnClick(R.id.btn_one)
    public void next() {
        String value = passwordView.getValue();
        //密码匹配
        if (null != value && value.equals(firstCode)) {
            //密码一致相同一次登录

            PreferencesUtils.putBoolean(mContext, "flag of a or b login", true);

            if (StringUtils.isEquals("admin", sourceType)) {

                Admin admin = MApplication.getInstance().getAdmin();
                // Without a logged-in admin there is no account to attach the code to, so the user
                // is sent to login instead.
                if (admin == null) {
                    getOperation().forward(LoginActivity.class);
                    return;
                }
                //上传安全密码
                if (NetworkUtils.isConnected(mContext)) {
                    // Disabled to block a second submission until postHandler.finish turns it back
                    // on.
                    btnOne.setEnabled(false);
                    String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                    // The device key joins the stored phone identifier and ANDROID_ID with a
                    // hyphen; for example "abc" and "def" give "abc-def".
                    String deviceKey = PreferencesUtils.getString(MApplication.getInstance(), "imei of phone") + "-" + androidId;
                    Api.setSecurityCode(admin.getWeProtectUserId(), value, deviceKey, postHandler);
                } else {
                    ToastUtils.show(this,R.string.connect_error);
                    return;
                }
            } else {
                final CommonUser userb = (CommonUser) getOperation().getParameters("user");
                // With no user object there is nothing to upload, so the tap does nothing.
                if (userb == null) return;
                if (NetworkUtils.isConnected(mContext)) {
                    btnOne.setEnabled(false);
                    //上传B用户的密码
                    Api.setUserBSecurityCode(userb.getUserId(), value, postHandler);
                } else {
                    ToastUtils.show(this,R.string.connect_error);
                    return;
                }
            }
        } else {
            //密码不匹配
            showSingleBtnDialog(R.string.password_not_match_new, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the entry so the user can retype the confirmation.
                    passwordView.clearAll();
                    dismissLoading();
                }
            });

        }

    }

    @Override
    public void doBusiness(Context context) {
        // Both values are read here, so next relies on doBusiness having run first.
        firstCode = (String) getOperation().getParameters("key");
        sourceType = (String) getOperation().getParameters("from");
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    /**
     * 上传安全密码请求的回调
     */
    protected BaseHttpPostHandler postHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            // Returns null; the loading indicator shown here is dismissed in success or failure.
            showLoading();
            return null;
        }

        @Override
        public AckBase ansyJson(String data) {
            return JSONUtils.parser(data, AckBase.class);
        }

        @Override
        public void success(AckBase ack) {
            dismissLoading();
            switch (ack.getStatus()) {
                case 200:
                    ServiceUtils.checkRuntimeService(mContext);
                    // Re-read from passwordView; an upload is only started after this value
                    // matched firstCode.
                    String passKey = passwordView.getValue();
                    if (StringUtils.isEquals("admin", sourceType)) {
                        // The admin is taken from the operation's global attribute, then updated
                        // there and in the database before forwarding.
                        Admin admin = (Admin) getOperation().getGloableAttribute("admin");
                        admin.setSecurityCode(passKey);
                        getOperation().addGloableAttribute("admin", admin);
                        DataUtils.updateAdmin(getContext(), admin);
                        getOperation().forward(UserDeviceActivatedActivity.class);
                        // After forwarding, removeAll is called on the application and this
                        // activity finishes.
                        getMApplication().removeAll();
                        getContext().finish();
                    } else {
                        final CommonUser userb = (CommonUser) getOperation().getParameters("user");
                        DataUtils.updateUserBScCode(getContext(), userb.getUserId(), passKey);
                        //添加事件日志
                        EventLogUtils.saveCurrentTimeEventLog(mContext, "BI", userb.getUserId());
                        // The available-id insert runs on a background thread; the
                        // UserBAvailableId event is posted and removeAll called only when
                        // saveAvailableUserId reports an insert.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean insert = DataUtils.saveAvailableUserId(mContext, userb.getUserId(), false);
                                if (insert) {
                                    UserBAvailableId userBAvailableId = new UserBAvailableId();
                                    userBAvailableId.setUserId(userb.getUserId());
                                    userBAvailableId.setFlag(false);
                                    EventBus.getDefault().post(userBAvailableId);
                                    getMApplication().removeAll();
                                }
                            }
                        }).start();

                    }
                    break;
                default:
                    // Any status other than 200 shows the server message, and tapping the dialog
                    // button closes this screen.
                    showSingleBtnDialog(ack.getMsg() + "\n抱歉，此设备无法正常使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getContext().finish();
                        }
                    });
                    break;
            }
        }

        @Override
        public void failure(int i, int i1) {
            dismissLoading();
            // The second argument is handed to showSingleBtnDialog as what to display.
            showSingleBtnDialog(i1);
        }

        @Override
        public void finish() {
            btnOne.setEnabled(true);
        }
    };
}

/*
 * First step of choosing a security code. PasswordView collects the digits, and on auto-submit the
 * entered value is passed to UserSetSecurityCodeAgainActivity under "key" for confirmation. The
 * "from" parameter is passed through unchanged, and when it equals "user" the incoming "user"
 * object is forwarded as well.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.View;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.CommonUser;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.widget.keyboard.PasswordView;

/**
 * 用户设置密码
 */
public class UserSetSecurityCodeActivity extends BaseActivity {



    PasswordView passwordView;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_set_security_code;
    }

    @Override
    public void initView(View view) {
        passwordView = new PasswordView(this, view, new PasswordView.OnAutoSubmitListener() {
            @Override
            public void onSubmit(String mSMSCode) {
                // The callback argument is ignored; the code is read back from passwordView.
                String value = passwordView.getValue();
                getOperation().addParameter("key", value);
                String from = (String) getOperation().getParameters("from");
                //如果是B用户登录，就传出用户信息
                if (StringUtils.isEquals(from, "user")) {
                	CommonUser user = (CommonUser) getOperation().getParameters("user");
                    getOperation().addParameter("user", user);
                }
                getOperation().addParameter("from", from);
                getOperation().forward(UserSetSecurityCodeAgainActivity.class);
            }
        });
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void resume() {
        // Clears the entry whenever the screen resumes, so coming back from the confirmation
        // screen starts from empty; this relies on initView having already created passwordView.
        passwordView.clearAll();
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
}

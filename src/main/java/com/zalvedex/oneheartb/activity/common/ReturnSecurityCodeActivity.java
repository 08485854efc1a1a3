/*
 * Shows a recovered security code one character per box, for the admin passed in as the "user"
 * parameter. The user can then either close the screen or continue to MainUserAActivity.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;

public class ReturnSecurityCodeActivity extends BaseActivity {

    @Bind(R.id.pay_box1)
    TextView payBox1;
    @Bind(R.id.pay_box2)
    TextView payBox2;
    @Bind(R.id.pay_box3)
    TextView payBox3;
    @Bind(R.id.pay_box4)
    TextView payBox4;
    @Bind(R.id.btn_right)
    ImageButton btnRight;

    private Admin admin;

    @Override
    public int bindLayout() {
        return R.layout.activity_return_security_code;
    }

    @Override
    public void initView(View view) {
        admin = (Admin) getOperation().getParameters("user");
        String psCode = "";
        // With no admin, the code stays empty and all four boxes are blank.
        if (null != admin) psCode = admin.getSecurityCode().trim();

        char[] securityCodeChars = psCode.toCharArray();
        // Each box shows one character, or empty text when the code is shorter; for "12" the boxes
        // read 1, 2, blank, blank, and characters past the fourth are not shown.
        payBox1.setText(securityCodeChars.length > 0 ? securityCodeChars[0] + "" : "");
        payBox2.setText(securityCodeChars.length > 1 ? securityCodeChars[1] + "" : "");
        payBox3.setText(securityCodeChars.length > 2 ? securityCodeChars[2] + "" : "");
        payBox4.setText(securityCodeChars.length > 3 ? securityCodeChars[3] + "" : "");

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

    @OnClick(R.id.btn_cancel)
    public void closePage() {
        // Closes without forwarding or reporting anything.
        finish();
    }

    @OnClick(R.id.btn_right)
    public void next() {
        // Sets the flag parameter before forwarding; finishing afterwards removes this screen, so
        // Back from the next screen does not return here.
        getOperation().addParameter("user a login sccode", "user a login sccode");
        getOperation().forward(MainUserAActivity.class);
        finish();

        //数据上报
        // tag;//1036 通过帐号密码进入家长模式
        Api.notifyActionInfo("1036", "通过帐号密码进入家长模式", handler_nothing);
    }

}

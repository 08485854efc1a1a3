/*
 * Shows the account and password that just came out of a registration or password-reset flow, then
 * sends the user onward. initView reads ACCOUNT, PASSWORD and CURRENT_REGISTER_OR_RETRIEVE_PSW
 * from the launching intent into fields, picks the title and banner image by flow type, and wires
 * the button. doBusiness reports a page-load event chosen by the same flow type, so it depends on
 * initView having already set flowType. The button and the hardware back key share one routing
 * rule: if the application's admin has a non-empty getWeProtectUserId, MainInfoActivity opens with
 * the credentials as parameters. Otherwise the credentials are stored through
 * MApplication.assignData and LoginActivity opens with HIDDEN_REGISTE set.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;

public class AccountSuccessActivity extends BaseActivity {
    /**
     * These three fields are only assigned in initView; the click and back-key handlers later
     * reuse them when forwarding.
     */
    private String account;
    private String password;
    private String flowType;

    @Override
    public int bindLayout() {
        return R.layout.activity_account_success;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        int putType = 0;
        String connName = "";
           // Only the exact value REGISTER takes the registration event code and label; every
           // other flow type, including a reset, takes the second pair.
           if(flowType.equals("REGISTER")){
               putType = 1002030100;
               connName = "页面载入-家长账号已注册成功";
           }else{
               putType = 1002030101;
               connName = "页面载入-密码重置成功";
           }
        Api.notifyActionInfo(putType, "", connName);
    }

    @Override
    public void initView(View view) {
        TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        TextView tvPassword = (TextView) findViewById(R.id.tv_password);
        Button activatedButton = (Button) findViewById(R.id.btn_activate_software);
        ImageView top_tv_tips = (ImageView)findViewById(R.id.iv_tips);
        TextView top_account_title =(TextView)findViewById(R.id.tv_login_title);
        account = getIntent().getStringExtra("ACCOUNT");
        password = getIntent().getStringExtra("PASSWORD");
        flowType = getIntent().getStringExtra("CURRENT_REGISTER_OR_RETRIEVE_PSW");
        Drawable topDraw;
        // REGISTER gets the registration title and the first success image; any other value gets
        // the reset title and the other image.
        if(flowType.equals("REGISTER")){
            top_account_title.setText("家长账号 注册");
            topDraw = getResources().getDrawable(R.drawable.register_success01);
        }else{
            top_account_title.setText("重 置 密 码");
            topDraw = getResources().getDrawable(R.drawable.register_success04);
        }
        top_tv_tips.setImageDrawable(topDraw);
        tvAccount.setText("家长账号："+account);
        tvPassword.setText("账号密码："+password);

        // 已激活用户：按钮改为返回，返回时直接回到主页
        if (MApplication.getInstance() != null
                && MApplication.getInstance().getAdmin() != null
                && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())){
            // This runs after the flow-based choice above and overrides it, so an activated user
            // always sees the reset title and image whatever flowType was.
            activatedButton.setText("返     回");
            top_account_title.setText("重 置 密 码");
            top_tv_tips.setImageDrawable(getResources().getDrawable(R.drawable.register_success04));
        }
        activatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MApplication.getInstance() != null
                        && MApplication.getInstance().getAdmin() != null
                        && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())){
                    MApplication.getInstance().removeExceptTop();
                    // In this branch the credentials travel as intent parameters; the login branch
                    // below stores them in MApplication instead.
                    getOperation().addParameter("ACCOUNT", account);
                    getOperation().addParameter("PASSWORD", password);
                    getOperation().forward(MainInfoActivity.class);
                }else{
                    // Only the button path logs this click code; the back-key handler logs its own
                    // code before taking the same branches.
                    Api.notifyActionInfo(1002030201, "", "点击按钮--立即登录");
                    // The login screen is not handed the credentials as extras; HIDDEN_REGISTE is
                    // the only parameter added on this path.
                    MApplication.assignData("ACCOUNT", account);
                    MApplication.assignData("PASSWORD", password);
                    getOperation().addParameter("HIDDEN_REGISTE","HIDDEN_REGISTE");
                    getOperation().forward(LoginActivity.class);
                }
            }
        });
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key logs and navigates; other keys go to the default handling. For the
        // back key the super result is ignored and false is returned.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        Api.notifyActionInfo(1002030205,"","点击按钮--手机返回键");

        // The routing here mirrors the button's click handler, so a change to either branch should
        // be made in both places.
        if (MApplication.getInstance() != null
                && MApplication.getInstance().getAdmin() != null
                && !TextUtils.isEmpty(MApplication.getInstance().getAdmin().getWeProtectUserId())){
            MApplication.getInstance().removeExceptTop();
            getOperation().addParameter("ACCOUNT", account);
            getOperation().addParameter("PASSWORD", password);
            getOperation().forward(MainInfoActivity.class);
        }else{
            MApplication.assignData("ACCOUNT", account);
            MApplication.assignData("PASSWORD", password);
            getOperation().addParameter("HIDDEN_REGISTE","HIDDEN_REGISTE");
            getOperation().forward(LoginActivity.class);
        }
        return false;
    }
}

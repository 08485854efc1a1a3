/*
 * Lets the user view the time rules or the app categories in read-only form, or close the screen.
 * initView copies userId and nickname from the operation parameters. Each rule button passes
 * userId and a read-only flag of true, forwards to its screen and finishes itself. It then reports
 * the view to the server with its own action code and label. The back key cannot close this
 * screen; only the rule buttons and the close button do.
 */
package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingtimeActivity;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

/**
 * 陪护规则选择界面
 */
public class ShowRulesChoiceActivity extends BaseActivity {

    @Bind(R.id.btn_time_rules)
    ImageButton btnTimeRules;
    @Bind(R.id.btn_app_rules)
    ImageButton btnAppRules;
    @Bind(R.id.btn_close)
    ImageButton btnClose;

    private String userId;
    private String nickname;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_rules_choice;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {

        userId = (String) getOperation().getParameters("userId");
        nickname = (String) getOperation().getParameters("nickname");
    }

    @Override
    public void resume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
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

    @OnClick(R.id.btn_time_rules)
    public void showTimeRules(){

        // Only the time-rules path also stores the read-only flag in preferences and asks the next
        // screen to hide the temporary rule.
        PreferencesUtils.putBoolean(mContext, "rules read only",true);

        getOperation().addParameter("userId", userId);
        getOperation().addParameter("rules read only", true);
        getOperation().addParameter("hide temp rule",true);
        getOperation().forward(ProtectionRulesScheduleSettingtimeActivity.class);
        finish();

        // The report is sent after finish(), which does not stop the rest of this method, so the
        // request still goes out.
        Api.notifyActionInfo(null,userId,"1029","查看时间规则",handler_nothing);
    }

    @OnClick(R.id.btn_app_rules)
    public void showAppRules(){
        getOperation().addParameter("userId",userId);
        getOperation().addParameter("rules read only",true);
        getOperation().forward(UpdateChooseAppActivity.class);
        finish();

        Api.notifyActionInfo(null,userId,"1030","查看应用分类",handler_nothing);
    }

    @OnClick(R.id.btn_close)
    public void closePage(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed by returning true; every other key falls through to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

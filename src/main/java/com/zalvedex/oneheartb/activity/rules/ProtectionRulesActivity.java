/*
 * Shows one protected user's name and a switch for the self-alert rule mode, plus two rows that
 * open the app-category and time-rule screens. initView reads userId and nickname from the
 * operation parameters. loadRuleMode then sets the switch from the mode stored by DataUpdate and
 * only afterwards raises the initialized flag. Switch changes after that point send the new mode
 * to the server through ruleHandler, which writes it back to DataUpdate only on a 200 status. Each
 * row click and each mode change also reports an action code through notifyActionInfo.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBRuleMode;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;

public class ProtectionRulesActivity extends BaseActivity {

    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.tv_user_b_name)
    TextView tvUserName;
    @Bind(R.id.switch_set_alert)
    CheckBox cbSetAlert;
    /**
     * Stays false while loadRuleMode sets the switch, so that this programmatic setChecked does
     * not send a request for the value just read from storage.
     */
    private boolean initialized;
    /**
     * 0 means the switch is off and 1 means it is on; success copies this field's value at reply
     * time into the stored UserBRuleMode.
     */
    private int ruleMode;
    private String userId;
    private String nickname;
    protected BaseHttpPostHandler ruleHandler = new BaseHttpPostHandler() {
        @Override
        public com.zalvedex.oneheartb.bean.ack.AckBase ansyJson(String result) {
            return JSONUtils.parser(result, AckBase.class);
        }

        @Override
        public void failure(int arg0, final int id) {
            dismissLoading();
            showSingleBtnDialog(id);
        }

        @Override
        public void finish() {

        }

        @Override
        public String start() {
            showLoading();
            return null;
        }

        // A null parsed reply is ignored once the loading view is hidden; a non-200 status shows
        // the server's message and leaves the stored mode unchanged.
        @Override
        public void success(AckBase arg0) {
            dismissLoading();
            if (arg0 == null) return;
            if (arg0.getStatus() == 200) {
                UserBRuleMode rule = new UserBRuleMode();
                rule.setRuleMode(ruleMode);
                rule.setUserId(userId);
                DataUpdate.setRuleMode(mContext, rule);
            } else
                showSingleBtnDialog(arg0.getMsg());
        }
    };

    private void loadRuleMode() {
        // 读取限制规则
        ruleMode = DataUpdate.getRuleMode(this, userId);
        // Values other than 0 and 1 leave the switch in its layout default.
        if (ruleMode == 0) {
            cbSetAlert.setChecked(false);
        } else if (ruleMode == 1) {
            cbSetAlert.setChecked(true);
        }
        initialized = true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_protection_rules;
    }

    @OnCheckedChanged(R.id.switch_set_alert)
    public void changeruleMode(CompoundButton buttonView, boolean isChecked) {
        // Example: a stored 1 makes loadRuleMode call setChecked(true), which arrives here with
        // isChecked true and sets ruleMode back to 1, with no request because initialized is still
        // false.
        ruleMode = isChecked ? 1 : 0;
        L.d("limitMode", "change ruleMode, userId == " + userId + ", ruleMode == " + ruleMode);
        if (initialized) {
            Api.setRuleMode(userId, ruleMode, ruleHandler);
            Api.notifyActionInfo(null, userId, "1040", "改变自我提醒规则为" + ruleMode, handler_nothing);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {
        bgView.setImageResource(R.drawable.bg_set_rules);
        userId = (String) getOperation().getParameters("userId");
        nickname = (String) getOperation().getParameters("nickname");
        tvUserName.setText(nickname);

        loadRuleMode();
    }

    @Override
    public void resume() {

    }

    @OnClick({R.id.ll_set_apps, R.id.ll_set_times, R.id.bt_return})
    public void onClick(View view) {
        // The return button exits before any report, while the two rows fall through to one shared
        // notifyActionInfo call with codes 1038 and 1039.
        String notifyActionCode = null;
        String notifyActionContent = null;
        String notifyActionUserId = userId;
        switch (view.getId()) {
            case R.id.bt_return:
                finish();
                return;

            case R.id.ll_set_apps:
                // userId is passed on so that the next screen edits the same user's rules.
                getOperation().addParameter("userId", userId);
                getOperation().forward(UpdateChooseAppActivity.class);
                notifyActionCode = "1038";
                notifyActionContent = "点设置应用分类";
                break;
            case R.id.ll_set_times:// 设置时间限制
                getOperation().addParameter("userId", userId);
                // Passing false for the read-only flag opens the time screen in editable form.
                getOperation().addParameter("rules read only", false);
                getOperation().forward(ProtectionRulesScheduleSettingtimeActivity.class);
                notifyActionCode = "1039";
                notifyActionContent = "点设置时间规则";
                break;
            default:
                return;
        }
        Api.notifyActionInfo(null, notifyActionUserId, notifyActionCode, notifyActionContent, handler_nothing);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the listeners through the generated ViewBinder.
        ButterKnife.bind(this);
    }


}

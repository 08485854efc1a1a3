/*
 * Parent-side home screen that logs each user action through Api.notifyActionInfo and then routes
 * to a settings, uninstall or web page. On load, doBusiness asks the server for the account
 * status, and accountStatusHandler raises serviceExpired when the reply carries status 104. That
 * flag is shared state read by the "usage settings" and "modify rules" clicks, which show an
 * expiry dialog instead of navigating. initView picks the title and avatar images from displayMode
 * and the ALERT_NO_PARENT extra, and shows the Huawei settings check only for service mode 129.
 * The back key opens a dialog offering a return to student mode.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.ParentBaseActivity;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PocilyAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.handler.HttpPostHandler;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;

public class ParentHomeActivity extends ParentBaseActivity {
    /**
     * Written only by accountStatusHandler and read by two click handlers; it stays false until a
     * status-104 reply arrives, so clicks made before the reply, or after a failed request, are
     * not blocked, and nothing here sets it back to false.
     */
    private boolean serviceExpired = false;
    //显示模式，决定标题与头像图片
    private int displayMode;

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_home;
    }

    @Override
    public void doBusiness(final Context mContext) {
        // The page-load event is logged before the status request, so it is recorded even if the
        // request fails.
        Api.notifyActionInfo(1009010101, "", "页面载入--服务设置主页");
        // Assumes getAdmin() is already set; the reply is handled asynchronously by
        // accountStatusHandler.
        Api.getParentAccountStatus(MApplication.getInstance().getAdmin().getWeProtectUserId(), accountStatusHandler);
    }

    @Override
    public void initView(View view) {
        final TextView tv_user_account = (TextView) findViewById(R.id.tv_user_account);
        final TextView tv_version_info = (TextView) findViewById(R.id.tv_version_info);
        LinearLayout ll_service_setting = (LinearLayout) findViewById(R.id.ll_service_setting);
        LinearLayout ll_preservate_setting = (LinearLayout) findViewById(R.id.ll_preservate_setting);
        LinearLayout ll_anti_unloading = (LinearLayout) findViewById(R.id.ll_anti_unloading);
        ImageView gifim_student_model = (ImageView) findViewById(R.id.gifim_student_model);
        LinearLayout ll_update_rules = (LinearLayout) findViewById(R.id.ll_update_rules);
        LinearLayout ll_uninstall_app = (LinearLayout) findViewById(R.id.ll_uninstall_app);
        LinearLayout ll_setting_check = (LinearLayout) findViewById(R.id.ll_setting_check);
        LinearLayout ll_login_parent_model = (LinearLayout) findViewById(R.id.ll_login_parent_model);

        LinearLayout ll_rule_auto_sync = (LinearLayout) findViewById(R.id.ll_rule_auto_sync);
        LinearLayout ll_open_parent = (LinearLayout) findViewById(R.id.ll_open_parent);
        LinearLayout ll_bind_weixin = (LinearLayout) findViewById(R.id.ll_bind_weixin);
        ImageButton serviceRulesBtn = (ImageButton) findViewById(R.id.btn_service_agreement);
        ImageButton privacyRulesBtn = (ImageButton) findViewById(R.id.btn_privacy_policy);
        ImageView iv_tips = (ImageView) findViewById(R.id.iv_tips);
        ImageView iv_user_img = (ImageView) findViewById(R.id.iv_user_img);

        //设置文本内容
        Glide.with(getContext()).load(R.drawable.btn_open).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifim_student_model);
        // The account label comes from the admin object held by MApplication, the same object
        // whose id doBusiness sends.
        tv_user_account.setText(MApplication.getInstance().getAdmin().getUsername());
        tv_version_info.setText("版本信息: 6.0.1");
        displayMode = 1;
        // Defaults to false when the launching intent lacks the extra.
        boolean isReturnStudentNoParentSingle = getIntent().getBooleanExtra("ALERT_NO_PARENT", false);
        // Service mode 129 also switches the uninstall click further down to a dedicated activity
        // instead of a web page.
        if (129 == MApplication.getInstance().getServiceMode()) {
            ll_setting_check.setVisibility(View.VISIBLE);
        } else {
            ll_setting_check.setVisibility(View.GONE);
        }
        // The branches choose images by displayMode: mode 2 hides rule editing, and the extra
        // chooses title_mode3 over title_mode2; mode 1 keeps rule editing and uses title_mode1.
        if (2 == displayMode && isReturnStudentNoParentSingle) {
            ll_update_rules.setVisibility(View.GONE);
            iv_tips.setImageResource(R.drawable.title_mode3);
            iv_user_img.setImageResource(R.drawable.userimg_active);
        }
        if (2 == displayMode && !isReturnStudentNoParentSingle) {
            ll_update_rules.setVisibility(View.GONE);
            iv_tips.setImageResource(R.drawable.title_mode2);
            iv_user_img.setImageResource(R.drawable.userimg_active1);
        }
        if (1 == displayMode) {
            iv_user_img.setImageResource(R.drawable.userimg_active);
            iv_tips.setImageResource(R.drawable.title_mode1);
        }

        //华为设置检查
        ll_setting_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry has no network or expiry check, unlike the settings entries.
                getOperation().forward(HuaweiSettingActivity.class);
            }
        });
        //服务条款
        serviceRulesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010107, "", "点击按钮--用户信息保护指引");
                // The page address must be added as the "load web url" parameter before forward(),
                // which is how WebActivity learns what to load.
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/rules/service_agreement.html");
                getOperation().forward(WebActivity.class);
            }
        });
        //隐私政策
        privacyRulesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same action code and label as the service-agreement button, so the two
                // clicks are logged as the same event.
                Api.notifyActionInfo(1009010107, "", "点击按钮--用户信息保护指引");
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/rules/privacy.html");
                getOperation().forward(WebActivity.class);
            }
        });
        //规则同步
        ll_rule_auto_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010213, "", "点击按钮--规则同步");
                showSingleBtnDialog("同步逻辑范围待定");
            }
        });
        //开启家长端
        ll_open_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010214, "", "点击按钮--开启家长端");
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/parents_mode/open_parent_terminal.jsp");
                getOperation().forward(WebActivity.class);
            }
        });
        //绑定微信 公众号
        ll_bind_weixin .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010215, "", "点击按钮--关注公众号");
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/parents_mode/official_account.jsp");
                getOperation().forward(WebActivity.class);
            }
        });

        //使用设置
        ll_service_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010201, "", "点击按钮--使用设置");
                // Network is checked before expiry here, while the rule-editing click checks
                // expiry first; offline with an expired service shows the network dialog here but
                // the expiry dialog there.
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                if (serviceExpired) {
                    showSingleBtnBGDialog(R.drawable.dialog_expird, "服务到期提醒");
                    return;
                }
                getOperation().forward(ServiceSettingActivity.class);
            }
        });
        //重新设置
        ll_preservate_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010202, "", "点击按钮-重新设置");
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                // start() shows the loading indicator and supplies the request path, ansyJson
                // turns the body into a PocilyAck, and finish() hides the indicator; success and
                // failure only decide which dialog or screen follows.
                Api.getPolicy(new BaseHttpPostHandler() {
                    @Override
                    public String start() {
                        showLoading();
                        return "app/getPocily";
                    }

                    @Override
                    public void finish() {
                        dismissProgressLoading();
                    }

                    @Override
                    public void failure(int status, int errcode) {
                        showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
                    }

                    @Override
                    public void success(AckBase ack) {
                        // A successful reply with any status other than 200 shows the same retry
                        // message as failure().
                        if (ack.getStatus() == 200) {
                            // The cast holds because this handler's ansyJson always parses into
                            // PocilyAck.
                            PocilyAck pa = (PocilyAck) ack;
                            if (pa.getData().isServiceNoNeedSet()) {
                                showSingleBtnDialog("此手机无需做任何适配设置");
                            } else {
                                // Before opening StartSettingActivity, the RuntimeService filter
                                // flag is cleared and the active mode is recorded as
                                // KEEP_ALIVE_MODE in application data, so later screens see that
                                // mode.
                                RuntimeService.setFliterFlag(false);
                                MApplication.assignData("CURRENT_ACTIVE_MODE", "KEEP_ALIVE_MODE");
                                getOperation().forward(StartSettingActivity.class);
                            }
                        } else {
                            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
                        }
                    }

                    @Override
                    public AckBase ansyJson(String json) {
                        return JSONUtils.parser(json, PocilyAck.class);
                    }
                });
            }
        });

        //防卸载
        ll_anti_unloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010203, "", "点击按钮--防卸载");
                getOperation().forward(AntiUnLoadingActivity.class);
            }
        });
        /**
         * 返回学生模式
         */
        gifim_student_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回学生模式
                Api.notifyActionInfo(1009010212, "", "点击按钮--返回学生模式");
                openStudentMode();
            }
        });
        /**
         * 修改规则
         */
        ll_update_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010211, "", "点击按钮--修改规则");
                // Expiry is checked first, so an expired service shows the expiry dialog even when
                // offline.
                if (serviceExpired) {
                    showSingleBtnBGDialog(R.drawable.dialog_expird, "服务到期提醒");
                    return;
                }
                if (!NetworkUtils.isConnected(getContext())) {
                    showNetWorkErrorDialog();
                    return;
                }
                /**
                 * 展示web内容
                 */
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/rules/index2.jsp");
                getOperation().forward(WebActivity.class);
            }
        });

        /**
         * 登入家长桌面
         */
        ll_login_parent_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1009010204, "", "点击按钮--登入家长桌面");
                Api.notifyActionInfo(1009010216, "", "弹窗显示--登入家长桌面-使用提醒");
                // The first listener only closes the prompt; the second closes it, applies
                // parent-mode settings, then opens the parents' desktop, in that order.
                showTwoBtnBGDialog(R.drawable.msg_mode2, "使用提醒",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Api.notifyActionInfo(1009010205, "", "点击按钮--登入家长桌面-使用提醒-返回");
                                dismissLoading();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Api.notifyActionInfo(1009010206, "", "点击按钮--登入家长桌面-使用提醒-登入");
                                dismissLoading();
                                parentModeSetting();
                                parentsDesktop(getContext());
                            }
                        });
            }
        });

        /**
         * 卸载App
         */
        ll_uninstall_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches log code 1009010209 with slightly different labels; only the
                // web-page branch sets MApplication.isSettingStudent, and it does so before
                // forwarding.
                if (129 == MApplication.getInstance().getServiceMode()) {
                    Api.notifyActionInfo(1009010209, "", "点击--卸载方法");
                    getOperation().forward(GeekUninstallerActivity.class);
                } else {
                    Api.notifyActionInfo(1009010209, "", "点击按钮--卸载方法");
                    getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/parents_mode/uninstall_soft.jsp");
                    MApplication.isSettingStudent = true;
                    getOperation().forward(WebActivity.class);
                }
            }
        });
        /**
         * 使用说明
         */
        ImageButton btn_user_guide = (ImageButton) findViewById(R.id.btn_user_guide);
        // Unlike the other entries, the user-guide button logs no action before opening its page.
        btn_user_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOperation().addParameter("load web url", "https://www.app.example/mcs/hybrid/app/software_instructions.jsp");
                getOperation().forward(WebActivity.class);
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void start() {
    }

    @Override
    public void destroy() {
    }

    /**
     * 104  到期提醒
     */
    protected HttpPostHandler accountStatusHandler = new HttpPostHandler() {
        @Override
        public AckBase ansyJson(String json) {
            // Only the status field is needed, so the body is parsed into the base AckBase type.
            return JSONUtils.parser(json, AckBase.class);
        }

        @Override
        public void success(AckBase ack) {
            // Any status other than 104 leaves the flag unchanged, and failure() below ignores
            // errors, so a failed request leaves the service treated as not expired.
            if (ack.getStatus() == 104) {
                serviceExpired = true;
            }
        }

        @Override
        public void failure(int status, int errorCode) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value of super is kept and returned for keys other than back.
        boolean handled = super.onKeyDown(keyCode, event);
        // Back is handled after super has already processed the key; the dialog's cancel choice
        // only closes it, and the confirm choice closes it and switches to student mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 手机返回键
             */
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            //进入学生模式弹窗
            showTwoBtnBGDialog(R.drawable.dialog_enter_student_mode_bg, null, true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoading();
                            openStudentMode();
                        }
                    });
            // Back always reports false here, whatever super returned.
            return false;
        }
        // Any key other than back is left to the default handling.
        return handled;
    }
}

/*
 * Shows the anti-uninstall service screen. On load it asks the server for the device's
 * anti-uninstall state, then shows either the service panel with an activation switch image or the
 * not-enabled panel. doBusiness starts the request only when the network is connected; postHandler
 * parses the reply into PocilyAck and calls updateView. The switch image and the two tip layouts
 * follow PermissionUtils.isDeviceActivate, which resume checks again. The open and close buttons
 * both forward to AccessibilityGuideActivity, passing DEVICE_MANAGER_ACTIVATE or
 * DEVICE_MANAGER_ACTIVATE_CLOSE as ACTIVATE_SETTINGS; the description image opens a web page whose
 * address is built from device details.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvedex.oneheartb.ParentBaseActivity;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PocilyAck;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.handler.HttpPostHandler;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PermissionUtils;

public class AntiUnLoadingActivity extends ParentBaseActivity {
    private TextView backText;
    private LinearLayout normalLayout, serviceLayout, tipsLayout1, tipsLayout2;
    private ImageView descriptionImage,switchImage;

    /**
     * When the device is activated this shows the activated switch image, hides tipsLayout1 and
     * shows tipsLayout2; when it is not, the two layouts are swapped. It is called from
     * updateView(1) and from resume.
     */
    private void updateSwitchView() {
        if(PermissionUtils.isDeviceActivate(this)){
            switchImage.setBackgroundResource(R.drawable.abti_unload05);
            tipsLayout1.setVisibility(View.GONE);
            tipsLayout2.setVisibility(View.VISIBLE);
        }else {
            switchImage.setBackgroundResource(R.drawable.abti_unload04);
            tipsLayout1.setVisibility(View.VISIBLE);
            tipsLayout2.setVisibility(View.GONE);
        }
    }
    // 1:显示防卸载服务 其他:显示未开启页面
    private void updateView(int state){
        // Both tip layouts are made visible first, and updateSwitchView then hides one of them, so
        // exactly one tips layout stays visible after state 1.
        if(state==1){
            normalLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
            tipsLayout1.setVisibility(View.VISIBLE);
            tipsLayout2.setVisibility(View.VISIBLE);
            updateSwitchView();

        }else{
            // Any state other than 1 (success passes 2) shows the not-enabled panel with both tip
            // layouts hidden.
            normalLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
            tipsLayout1.setVisibility(View.GONE);
            tipsLayout2.setVisibility(View.GONE);
        }
    }
    /**
     * 请求防卸载状态
     */
    private void requestAntiUnloadState() {
        Api.getAntiUnloadState(postHandler);
    }

    /**
     * Created as a field initialiser, so it already exists when doBusiness passes it to
     * Api.getAntiUnloadState.
     */
    private final HttpPostHandler postHandler = new HttpPostHandler() {

        @Override
        public AckBase ansyJson(String json) {
            // The PocilyAck built here is the object success receives, which is why success can
            // cast the ack back to PocilyAck.
            return JSONUtils.parser(json, PocilyAck.class);
        }

        @Override
        public void failure(int statusLine, int type) {
            showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
        }

        @Override
        public void success(AckBase ack) {
            if (ack.getStatus() == 200) {
                PocilyAck pAck = (PocilyAck) ack;
                // An uninstall value of 1 selects the service panel; any other value, such as 0,
                // maps to updateView(2).
                int uninstall = pAck.getData().getUninstall();
                if (1 == uninstall) {
                    updateView(1);
                } else {
                    updateView(2);
                }
            } else {
                // A transport failure and a non-200 status show the same retry dialog; only the
                // non-200 path also reports an event code.
                Api.notifyActionInfo(1017020105,"","app/getDeviceAntiUnintall系统异常，请稍后重试");
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_anti_unload;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // With no connection no request is made, so updateView never runs and neither panel is
        // chosen; only the network error dialog appears.
        if (NetworkUtils.isConnected(getContext())) {
            requestAntiUnloadState();
        } else {
            showNetWorkErrorDialog();
        }
    }

    @Override
    public void initView(View view) {
        // 防卸载（未开启防卸载、开启防卸载）
        backText = (TextView) findViewById(R.id.tv_back);
        normalLayout = (LinearLayout) findViewById(R.id.ll_anti_n);
        descriptionImage = (ImageView) findViewById(R.id.iv_anti_description);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_anti_service);
        switchImage = (ImageView)findViewById(R.id.iv_anti_switch);
        tipsLayout1 = (LinearLayout) findViewById(R.id.ll_anti_tips_y1);
        tipsLayout2 = (LinearLayout) findViewById(R.id.ll_anti_tips_y2);
        Button openButton = (Button) findViewById(R.id.btn_open);
        Button backButton = (Button) findViewById(R.id.btn_back);
        descriptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Api.notifyActionInfo(1011010203,"","点击按钮--手机型号适配报告");
            // The query string carries the device name, model, SDK level, UI version, build
            // display string and a fixed app ID.
            String mURL = "https://www.parentapp.example/mcs/hybrid/parents_mode/recommend.jsp?brand="+SysEnv.DEVICE_NAME+
                    "&model="+SysEnv.MODEL_NUMBER+"&androidVersion="+Build.VERSION.SDK_INT+
                    "&uiVersion="+ImeiUtils.getUIVersion()+"&sysVersion="+Build.DISPLAY+
                    "&appID=mc";
            getOperation().addParameter("load web url",mURL);
            getOperation().forward(WebActivity.class);
            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1011010201,"","点击按钮--防卸载返回");
                // This finishes directly; the class does not override onKeyDown, so the hardware
                // back key gets the default handling.
                getContext().finish();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1011010204,"","点击按钮--防卸载-开启");
                // 引导设备管理器
                getOperation().addParameter("ACTIVATE_SETTINGS", "DEVICE_MANAGER_ACTIVATE");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.notifyActionInfo(1011010205,"","点击按钮--防卸载-关闭");
                // The target is the same as the open button's; only the ACTIVATE_SETTINGS value
                // differs.
                getOperation().addParameter("ACTIVATE_SETTINGS", "DEVICE_MANAGER_ACTIVATE_CLOSE");
                getOperation().forward(AccessibilityGuideActivity.class);
            }
        });
    }

    @Override
    public void resume() {
        // Only the local activation check is refreshed on resume; the server state is not
        // requested again.
        updateSwitchView();
    }

    @Override
    protected void start() {
        // The page-load event is reported from start, while the server request goes through
        // doBusiness.
        Api.notifyActionInfo(1011010101,"","页面载入--防卸载服务");
    }

    @Override
    protected void stop() {
    }
}

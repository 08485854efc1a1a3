package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.SettingItemRecord;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.AdaptionPagesRecordSingleAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PermissionUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Settings check of the parent home page (service mode 129): shows whether accessibility (page
 * 32) and usage access (page 31) are still on, and sends the ones turned off, with their guide
 * records, to AccessibilityGuideActivity's recovery flow. The guide comes back here with
 * TIP_SETTING_INFO once recovery ends.
 */
public class HuaweiSettingActivity extends BaseActivity {
    private static final int PAGE_USAGE = 31;
    private static final int PAGE_ACCESSIBILITY = 32;

    private static boolean recoverSettingComplete;

    private TextView accessibilityStateView;
    private TextView usageStateView;
    private final ArrayList<Integer> recoverPages = new ArrayList<Integer>();
    private final ArrayList<SettingItemRecord> recoverItems = new ArrayList<SettingItemRecord>();
    private int requestedPages;

    /**
     * Set by the recovery guide before it returns here, so the next page shows its tip.
     */
    public static void setRecoverSettingComplete(boolean complete) {
        recoverSettingComplete = complete;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_huawei_setting;
    }

    @Override
    public void initView(View view) {
        accessibilityStateView = (TextView) findViewById(R.id.tv_accessibility_state);
        usageStateView = (TextView) findViewById(R.id.tv_usage_state);
        TextView tipView = (TextView) findViewById(R.id.tv_setting_tip);
        if (recoverSettingComplete) {
            recoverSettingComplete = false;
            String tip = (String) getOperation().getParameters("TIP_SETTING_INFO");
            if (!TextUtils.isEmpty(tip)) {
                tipView.setText(tip);
                tipView.setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_recover_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecover();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {
        accessibilityStateView.setText(PermissionUtils.isAccessibilitySettingsOn(this) ? "已开启" : "未开启");
        usageStateView.setText(PermissionUtils.isSwitchOn(this) ? "已开启" : "未开启");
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

    private void startRecover() {
        recoverPages.clear();
        recoverItems.clear();
        requestedPages = 0;
        if (!PermissionUtils.isAccessibilitySettingsOn(this)) {
            recoverPages.add(PAGE_ACCESSIBILITY);
        }
        if (!PermissionUtils.isSwitchOn(this)) {
            recoverPages.add(PAGE_USAGE);
        }
        if (recoverPages.isEmpty()) {
            ToastUtils.show(this, "设置正常，无需恢复");
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            showNetWorkErrorDialog();
            return;
        }
        showLoading();
        requestNextPage();
    }

    /**
     * Fetches the guide records one page after another; a page whose record cannot be had is
     * left out, and the guide shows its built-in page for it.
     */
    private void requestNextPage() {
        if (requestedPages >= recoverPages.size()) {
            dismissLoading();
            getOperation().addParameter("ACTIVATE_SETTINGS", "RECOVER_SETTING_ITEMS");
            getOperation().addParameter("CURRENT_PAGE", recoverPages.get(0));
            getOperation().addParameter("SETTING_ITEM_DATA", new ArrayList<SettingItemRecord>(recoverItems));
            getOperation().forward(AccessibilityGuideActivity.class);
            return;
        }
        final int page = recoverPages.get(requestedPages++);
        Api.getAdaptionPagesBySingle(page, new BaseHttpPostHandler() {
            @Override
            public String start() {
                return "app/getAdaptionPagesToAppSingle";
            }

            @Override
            public AckBase ansyJson(String json) {
                return JSONUtils.parser(json, AdaptionPagesRecordSingleAck.class);
            }

            @Override
            public void success(AckBase ack) {
                SettingItemRecord record = ((AdaptionPagesRecordSingleAck) ack).getData();
                if (200 == ack.getStatus() && record != null) {
                    // the guide finds each record by the page it was asked for
                    record.setStep_order(String.valueOf(page));
                    recoverItems.add(record);
                }
            }

            @Override
            public void failure(int statusCode, int msgId) {
                L.e(TAG, "guide record of page " + page + " not loaded: " + statusCode);
            }

            @Override
            public void finish() {
                requestNextPage();
            }
        });
    }
}

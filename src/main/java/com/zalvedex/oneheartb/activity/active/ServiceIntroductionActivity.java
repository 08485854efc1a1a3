/*
 * Shows a service introduction whose tip panel scrolls itself slowly each time window focus
 * changes. The submit button branches on the service mode held by MApplication. Mode 0 fetches the
 * policy from the server first, -1 shows the no-adaptation dialog, and any other mode is saved
 * under "SERVICE_MODE" before going to GuideActivity. The policy response maps the server's
 * solution value to a mode and stores it in both MApplication and preferences.
 */
package com.zalvedex.oneheartb.activity.active;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PocilyAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

public class ServiceIntroductionActivity extends BaseActivity {

    private ScrollView tipScrollView;
    private ImageButton submitButton;
    /**
     * Built with the thread's looper at construction, so the scroll steps run on the UI thread.
     */
    private Handler scrollHandler = new Handler();
    /**
     * Maximum scroll offset of the tip panel, recomputed on each startScroll call.
     */
    private int scrollRange = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_service_introduction;
    }

    @Override
    public void initView(View view) {

        submitButton = (ImageButton) findViewById(R.id.btn_service_manage_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 needs a policy request before forwarding; other modes are acted on
                // directly.
                if (MApplication.getInstance().getServiceMode() == 0) {
                    forwardAfterPolicyCheck(GuideActivity.class);
                } else if (-1 == MApplication.getInstance().getServiceMode()) {
                    showSingleBtnDialog("此型号手机暂时没有适配数据，请在10个工作日后重新尝试");
                } else {
                    PreferencesUtils.putInt(getContext(), "SERVICE_MODE", MApplication.getInstance().getServiceMode());
                    getOperation().forward(GuideActivity.class);
                }
            }
        });
        tipScrollView = (ScrollView) findViewById(R.id.sv_service_tip);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {
        dismissLoading();
    }

    /**
     * Runs on both gaining and losing focus, and each call restarts the scroll loop.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        startScroll();
    }

    public void startScroll() {
        // measure(0, 0) uses unspecified specs, so the measured height is the content's full
        // height. For example, 1500 measured minus 600 visible gives a range of 900.
        tipScrollView.measure(0, 0);
        scrollRange = tipScrollView.getMeasuredHeight() - tipScrollView.getHeight();
        // Drops any pending step first, so repeated focus changes never run two scroll loops at
        // once.
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "mAutoScrollView.getScrollY()=" + tipScrollView.getScrollY());
                // Moves 2 px every 80 ms until less than 5 px remain. With a range of 900 it stops
                // at scrollY 896 after 448 steps, about 36 s.
                if (scrollRange - tipScrollView.getScrollY() >= 5) {
                    tipScrollView.scrollBy(0, 2);
                    scrollHandler.postDelayed(this, 80);
                }
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Removes pending scroll steps so none runs after the activity is destroyed.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 检查机型对应的服务方案，成功后跳转到指定页面
     */
    private void forwardAfterPolicyCheck(final Class<? extends Activity> forwardActivityClass) {
        // The callback runs its start before the request, disables submit, and returns
        // "app/getPolicyForV60" as its path string.
        Api.getPolicy(new BaseHttpPostHandler() {
            @Override
            public String start() {
                // Submit stays disabled until finish re-enables it, which keeps a second policy
                // request from starting while one is pending.
                submitButton.setEnabled(false);
                return "app/getPolicyForV60";
            }

            @Override
            public void success(AckBase base) {
                // A non-200 status changes nothing; finish still re-enables the button.
                if (base.getStatus() == 200) {
                    PocilyAck ack = (PocilyAck) base;
                    int serviceSolution = ack.getData().getServiceSolutionForV5();
                    // Setting mode -1 makes later clicks take the no-adaptation branch in the
                    // click listener without asking the server again.
                    if (serviceSolution == 0) {
                        MApplication.getInstance().setServiceMode(-1);
                        showSingleBtnDialog("此型号手机暂时没有适配数据，请在10个工作日后重新尝试");
                    } else {
                        int serviceMode;
                        // 129, 33 and 17 pass through unchanged, and every other nonzero value
                        // becomes mode 1.
                        if (129 == serviceSolution) {
                            serviceMode = 129;
                        } else if (33 == serviceSolution) {
                            serviceMode = 33;
                        } else if (17 == serviceSolution) {
                            serviceMode = 17;
                        } else {
                            serviceMode = 1;
                        }
                        MApplication.getInstance().setServiceMode(serviceMode);
                        // The mode is persisted before forwarding, matching what the click
                        // listener does for modes it already knows.
                        PreferencesUtils.putInt(getContext(), "SERVICE_MODE", MApplication.getInstance().getServiceMode());
                        getOperation().forward(forwardActivityClass);
                    }
                }
            }

            @Override
            public void finish() {
                submitButton.setEnabled(true);
            }

            @Override
            public void failure(int paramInt1, int paramInt2) {
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
            }

            @Override
            public AckBase ansyJson(String str) {
                return JSONUtils.parser(str, PocilyAck.class);
            }
        });
    }
}

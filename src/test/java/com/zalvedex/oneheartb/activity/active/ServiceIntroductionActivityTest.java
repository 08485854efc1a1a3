package com.zalvedex.oneheartb.activity.active;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ServiceIntroductionActivityTest extends BackendTest {

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private void waitForDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText() != null;
            }
        });
    }

    @Test
    public void submitResolvesTheServiceModeAndActivateLeadsToLoginOrTheSettingFlow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        backend.policy(Build.MODEL).serviceSolutionForV5 = 129;
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();

        intro.findViewById(R.id.btn_service_manage_submit).performClick();

        Intent next = nextStarted(intro);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(129, MApplication.getInstance().getServiceMode());
        assertEquals(129, PreferencesUtils.getInt(app, "SERVICE_MODE"));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide_manage_service_list).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.btn_guide_other_solution).getVisibility());

        guide.findViewById(R.id.btn_guide_activate).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        PreferencesUtils.putBoolean(app, "USER_LOGIN_SUCCESS", true);
        guide.findViewById(R.id.btn_guide_activate).performClick();
        assertEquals(StartSettingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ACTIVATE_MODE", MApplication.gainData("CURRENT_ACTIVE_MODE"));
    }

    @Test
    public void aModelWithoutAdaptationIsToldSoAndNotAskedAgain() throws Exception {
        backend.policy(Build.MODEL).serviceSolutionForV5 = 0;
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();

        intro.findViewById(R.id.btn_service_manage_submit).performClick();
        waitForDialog();
        assertEquals("此型号手机暂时没有适配数据，请在10个工作日后重新尝试", dialogText());
        assertEquals(-1, MApplication.getInstance().getServiceMode());
        ShadowDialog.getLatestDialog().dismiss();

        // the answer is kept: a later tap tells the same without asking the server again
        backend.policy(Build.MODEL).serviceSolutionForV5 = 1;
        ShadowLooper.idleMainLooper();
        intro.findViewById(R.id.btn_service_manage_submit).performClick();
        waitForDialog();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(intro).peekNextStartedActivity());
        assertEquals(-1, MApplication.getInstance().getServiceMode());
    }

    @Test
    public void anUnlistedSolutionCountsAsTheBasicMode() throws Exception {
        backend.policy(Build.MODEL).serviceSolutionForV5 = 5;
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();

        intro.findViewById(R.id.btn_service_manage_submit).performClick();

        Intent next = nextStarted(intro);
        assertEquals(1, PreferencesUtils.getInt(intro, "SERVICE_MODE"));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide_experience_service_list).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_guide_other_solution).getVisibility());
    }

    @Test
    public void aFailedPolicyRequestAsksToTryAgain() throws Exception {
        System.setProperty("oneheartb.backend", "http://127.0.0.1:1");
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();

        intro.findViewById(R.id.btn_service_manage_submit).performClick();

        waitForDialog();
        assertNull(shadowOf(intro).peekNextStartedActivity());
        assertEquals(0, MApplication.getInstance().getServiceMode());
    }
}

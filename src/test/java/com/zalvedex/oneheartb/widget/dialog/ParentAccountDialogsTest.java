package com.zalvedex.oneheartb.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.LoginActivity;
import com.zalvedex.oneheartb.activity.active.ServiceIntroductionActivity;
import com.zalvedex.oneheartb.activity.active.ServiceUnsupportActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.config.WebAddress;
import com.zalvedex.oneheartb.event.LicenseActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent and WeChat bind dialogs of the parent account, and the licence screen. */
public class ParentAccountDialogsTest extends BackendTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A screen of the app to show the dialogs on. */
    private static LoginActivity host() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static int picture(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void agreeingToThePrivacyGuideRecordsConsent() {
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();
        PrivacyPolicyDialog privacy = new PrivacyPolicyDialog(intro);
        privacy.show();
        privacy.findViewById(R.id.negativeButton).performClick();
        assertTrue(PreferencesUtils.getBoolean(app(), "PRIVACY_POLICY"));
        assertFalse(privacy.isShowing());

        HuaweiPrivacyPolicyDialog permissions = new HuaweiPrivacyPolicyDialog(intro);
        permissions.show();
        permissions.findViewById(R.id.tv_service).performClick();
        assertEquals(WebBActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferencesUtils.getBoolean(app(), "HUAWEI_PRIVACY_POLICY"));
        permissions.findViewById(R.id.positiveButton).performClick();
        assertTrue(PreferencesUtils.getBoolean(app(), "HUAWEI_PRIVACY_POLICY"));
    }

    @Test
    public void agreeingWhereTheServiceIsNotOfferedGoesToTheUnsupportedScreen() {
        ServiceIntroductionActivity intro = Robolectric.buildActivity(ServiceIntroductionActivity.class).setup().get();
        MApplication.getInstance().setServiceMode(-1);
        PrivacyPolicyDialog privacy = new PrivacyPolicyDialog(intro);
        privacy.show();
        privacy.findViewById(R.id.negativeButton).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ServiceUnsupportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("SERVICE_MODE", 0));
        assertTrue(PreferencesUtils.getBoolean(app(), "PRIVACY_POLICY"));
    }

    @Test
    public void theLicenceScreenShowsItsTextAndCloses() {
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String text = ((TextView) licence.findViewById(R.id.license_content)).getText().toString();
        assertTrue(text, text.startsWith("软件许可协议"));
        licence.findViewById(R.id.cancelBtn).performClick();
        assertTrue(licence.isFinishing());
    }

    @Test
    public void theBindDialogsShowTheirState() {
        Admin admin = new Admin();
        admin.setUsername("13800138000");
        admin.setWeProtectUserId("10001");
        DataUtils.deleteAllAdmin(app());
        DataUtils.saveAdmin(app(), admin);
        MApplication.getInstance().initAdmin();
        LoginActivity screen = host();

        BindWeixinDialog bind = new BindWeixinDialog(screen);
        bind.show();
        String page = shadowOf((WebView) bind.findViewById(R.id.wb_login_parent)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(WebAddress.VIEW_LOGIN_PARENT_POPUP + "?&aid=10001&"));

        final List<Integer> choices = new ArrayList<Integer>();
        SearchBindDescDialog.ClickListener listener = new SearchBindDescDialog.ClickListener() {
            @Override
            public void onRemind(int i) {
                choices.add(i);
            }
        };
        SearchBindDescDialog remindAgain = new SearchBindDescDialog(screen, 0, listener);
        remindAgain.show();
        assertEquals(View.VISIBLE, remindAgain.findViewById(R.id.btn_remind).getVisibility());
        assertEquals(R.drawable.bind_parent05, picture(remindAgain.findViewById(R.id.ll_bind_parent_tip)));
        remindAgain.findViewById(R.id.btn_remind).performClick();
        SearchBindDescDialog loginNow = new SearchBindDescDialog(screen, 1, listener);
        loginNow.show();
        assertEquals(View.GONE, loginNow.findViewById(R.id.btn_remind).getVisibility());
        assertEquals(R.drawable.bind_parent07, picture(loginNow.findViewById(R.id.ll_bind_parent_tip)));
        loginNow.findViewById(R.id.btn_login_parent).performClick();
        assertEquals("[0, 1]", choices.toString());
    }

    @Test
    public void theTipsNoBindClearsItsOwnFlag() {
        LoginActivity screen = host();
        PreferencesUtils.putBoolean(app(), "SHOW_BIND_ALERT_TEMP_TIME", true);
        PreferencesUtils.putBoolean(app(), "SHOW_BIND_ALERT_SCREEN_LOCK", true);

        WeixinBindTipDialog tempTime = new WeixinBindTipDialog(screen, 1);
        tempTime.show();
        tempTime.findViewById(R.id.btn_no_bind_alert).performClick();
        assertFalse(PreferencesUtils.getBoolean(app(), "SHOW_BIND_ALERT_TEMP_TIME", true));
        assertTrue(PreferencesUtils.getBoolean(app(), "SHOW_BIND_ALERT_SCREEN_LOCK", false));

        WeixinBindTipDialog screenLock = new WeixinBindTipDialog(screen, 2);
        screenLock.show();
        screenLock.findViewById(R.id.btn_no_bind_alert).performClick();
        assertFalse(PreferencesUtils.getBoolean(app(), "SHOW_BIND_ALERT_SCREEN_LOCK", true));
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}

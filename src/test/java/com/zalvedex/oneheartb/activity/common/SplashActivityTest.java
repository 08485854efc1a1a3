package com.zalvedex.oneheartb.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ServiceIntroductionActivity;
import com.zalvedex.oneheartb.activity.active.StartSettingActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.StartUpErrorDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends BackendTest {

    private static String storedVersion() {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "APP_VERSION_INFO");
    }

    /** A phone where the consent was given and a version record is stored. */
    private static android.content.Context consentedWithVersion(String versionCode) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, "PRIVACY_POLICY", true);
        UserVersion version = new UserVersion();
        version.setVersion(versionCode);
        DataUtils.saveAppVersionInfo(app, version);
        return app;
    }

    private boolean reported(String actionCode) {
        for (Map<String, String> action : backend.records("actions")) {
            if (actionCode.equals(action.get("actionCode"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void freshInstallAsksConsentThenInitialisesTheUserAndOpensTheIntroduction() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash_privacy_policy).getVisibility());

        splash.findViewById(R.id.btn_privacy_agree).performClick();

        Intent next = nextStarted(splash);
        assertEquals(ServiceIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferencesUtils.getBoolean(splash, "PRIVACY_POLICY"));
        assertTrue(reported("1017030101"));
        String userId = MApplication.getInstance().getUserId_2();
        assertFalse(userId == null || userId.isEmpty());
        UserBRule rule = DataUtils.queryUserBRule(splash);
        assertEquals(userId, rule.getUserId());
        assertEquals("600010", storedVersion());
    }

    @Test
    public void cancellingTheConsentExitsWithoutStoringIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            splash.findViewById(R.id.btn_privacy_cancel).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertFalse(PreferencesUtils.getBoolean(splash, "PRIVACY_POLICY"));
        assertNull(storedVersion());
    }

    @Test
    public void normalLaunchFollowsTheStoredServiceModeAndFlags() throws Exception {
        android.content.Context app = consentedWithVersion("600010");
        PreferencesUtils.putInt(app, "SERVICE_MODE", 1);
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainInfoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void anInterruptedActivationAsksWhetherToGoOnAndGoesOnAsAnActivation() throws Exception {
        android.content.Context app = consentedWithVersion("600010");
        MApplication.assignData("CURRENT_ACTIVE_MODE", "KEEP_ALIVE_MODE");
        PreferencesUtils.putInt(app, "SERVICE_MODE", 1);
        PreferencesUtils.putString(app, "CURRENT_PAGE", "START_SETTING");

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Button yes = (Button) dialog.findViewById(R.id.negativeButton);
        assertEquals("是", yes.getText().toString());
        yes.performClick();

        Intent start = nextStarted(splash);
        assertEquals(StartSettingActivity.class.getName(), start.getComponent().getClassName());
        StartSettingActivity page = Robolectric.buildActivity(StartSettingActivity.class, start).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wb_activate_start);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("start_activation.jsp"));
    }

    @Test
    public void installOverAnOlderVersionReportsItAndWritesTheVersionRecord() throws Exception {
        android.content.Context app = consentedWithVersion("500010");
        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        DataUtils.saveAdmin(app, admin);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainInfoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(reported("1017030121"));
        assertEquals("600010", storedVersion());
    }

    @Test
    public void aServerAnswerThatIsNot200StopsTheStartWithTheErrorDialog() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"status\":500,\"msg\":\"busy\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        busy.start();
        System.setProperty("oneheartb.backend", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            splash.findViewById(R.id.btn_privacy_agree).performClick();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof StartUpErrorDialog;
                }
            });
            assertNull(shadowOf(splash).peekNextStartedActivity());
            assertNull(storedVersion());
        } finally {
            busy.stop(0);
        }
    }

    @Test
    public void aFailedRequestStopsTheStartWithTheErrorDialog() throws Exception {
        System.setProperty("oneheartb.backend", "http://127.0.0.1:1");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_privacy_agree).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof StartUpErrorDialog;
            }
        });
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertNotNull(splash);
    }
}

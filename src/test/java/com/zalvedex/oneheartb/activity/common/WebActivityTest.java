package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.widget.dialog.NetworkErrorDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends BackendTest {

    static WebView webViewOf(WebActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.fl_webview)).getChildAt(0);
    }

    /** The student page's solution button opens WebActivity on its instructions page. */
    private Intent solutionPageIntent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "imei of phone", "860000000000001");
        MainInfoActivity main = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        main.findViewById(R.id.btn_manage_solution).performClick();
        return nextStarted(main);
    }

    @Test
    public void aWebPageLoadsItsAddressAndItsBridgeActsInTheApp() throws Exception {
        Intent intent = solutionPageIntent();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = webViewOf(web);
        assertEquals("https://www.service.example/mcs/hybrid/app/software_instructions.jsp"
                        + "?&aid=1&userid=&imei=860000000000001&userId=",
                shadowOf(webView).getLastLoadedUrl());
        ActivateWebAppInterface bridge = (ActivateWebAppInterface) shadowOf(webView).getJavascriptInterface("Android");

        assertTrue(bridge.saveLocalData("grade", "3"));
        assertEquals("3", bridge.getLocalData("grade"));
        assertEquals("3", PreferencesUtils.getString(web, "grade"));

        bridge.jumpWebActivity("help/index.html");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebBActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.portal.example/mcs/help/index.html", next.getStringExtra("load web url"));

        bridge.backToApp();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBridgeKeepsTheAccountAndPasswordInMemoryAndRefusesAnEmptyKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("load web url", "https://www.service.example/mcs/login.jsp");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ActivateWebAppInterface bridge =
                (ActivateWebAppInterface) shadowOf(webViewOf(web)).getJavascriptInterface("Android");

        try {
            assertTrue(bridge.saveLocalData("ACCOUNT", "parent@example.org"));
            assertTrue(bridge.saveLocalData("PASSWORD", "secret"));
            assertEquals("parent@example.org", MApplication.gainData("ACCOUNT"));
            assertEquals("secret", MApplication.gainData("PASSWORD"));
            assertEquals("", bridge.getLocalData("PASSWORD"));
            assertFalse(bridge.saveLocalData("", "x"));
        } finally {
            MApplication.removeData("ACCOUNT");
            MApplication.removeData("PASSWORD");
        }
    }

    @Test
    public void offlineThePageWaitsWithTheNetworkErrorDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "imei of phone", "860000000000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("load web url", "https://www.service.example/mcs/a.jsp?x=1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertNull(shadowOf(webViewOf(web)).getLastLoadedUrl());
        assertEquals("https://www.service.example/mcs/a.jsp?x=1&aid=1&userid=&imei=860000000000003&userId=", web.getIntent_url());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetworkErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

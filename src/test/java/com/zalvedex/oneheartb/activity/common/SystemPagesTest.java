package com.zalvedex.oneheartb.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.userinfo.SystemUpdateSingleUserActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system settings pages: settings, parameters, language and help. */
public class SystemPagesTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** ButterKnife's click listeners take the next click only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSettingsEntriesOpenTheirScreens() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        click(settings.findViewById(R.id.layout_change_secruity_code));
        Intent code = shadowOf(settings).getNextStartedActivity();
        assertEquals(SystemChangeSecurityCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("admin", code.getStringExtra("from"));
        click(settings.findViewById(R.id.layout_update_user));
        assertEquals(SystemUpdateSingleUserActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.layout_uninstall_application));
        Intent uninstall = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
        assertTrue(PreferencesUtils.getBoolean(app, "user a uninstall mc"));
        click(settings.findViewById(R.id.layout_helper));
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void theParametersPageShowsTheUpdatePageAndSendsOtherLinksOut() {
        SystemParametersActivity parameters = Robolectric.buildActivity(SystemParametersActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) parameters.findViewById(R.id.webview));
        assertEquals("https://www.acmeapp.example/mcs/auth/update.jsp", web.getLastLoadedUrl());

        WebView view = (WebView) parameters.findViewById(R.id.webview);
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.acmeapp.example/mcs/auth/next.jsp"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page"));
        Intent out = shadowOf(parameters).getNextStartedActivity();
        assertEquals("https://elsewhere.example/page", out.getDataString());
    }

    @Test
    public void offlineTheParametersPageOnlyTellsSoAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SystemParametersActivity parameters = Robolectric.buildActivity(SystemParametersActivity.class).setup().get();
        assertEquals(null, shadowOf((WebView) parameters.findViewById(R.id.webview)).getLastLoadedUrl());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.connect_error),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.singleButton).performClick();
        assertTrue(parameters.isFinishing());
    }

    @Test
    public void theChosenLanguageIsStoredAppliedAndShownChecked() {
        SystemMoreLanguageActivity language = Robolectric.buildActivity(SystemMoreLanguageActivity.class).setup().get();
        assertTrue(((RadioButton) language.findViewById(R.id.lang_auto)).isChecked());

        ((RadioButton) language.findViewById(R.id.lang_english)).setChecked(true);
        assertEquals(R.id.lang_english, PreferencesUtils.getInt(app, "app_language_id"));
        assertEquals("en", PreferencesUtils.getString(app, "app_language"));
        assertEquals(Locale.ENGLISH.getLanguage(), language.getResources().getConfiguration().locale.getLanguage());
        Intent parent = shadowOf(language).getNextStartedActivity();
        assertEquals(MainUserAActivity.class.getName(), parent.getComponent().getClassName());
        assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SystemMoreLanguageActivity again = Robolectric.buildActivity(SystemMoreLanguageActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.lang_english)).isChecked());
    }

    @Test
    public void theHelpPageShowsTheHelp() {
        SystemHelperActivity help = Robolectric.buildActivity(SystemHelperActivity.class).setup().get();
        assertEquals(app.getString(R.string.title_hepler_cn), ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.title_hepler_en), ((TextView) help.findViewById(R.id.tv_title_en)).getText().toString());
        assertEquals("http://www.acmeapp.example/mcs/download?apk=mcpluginapk/gotoHelp?appkey=YOUR_APP_KEY",
                shadowOf((WebView) help.findViewById(R.id.wv_helper)).getLastLoadedUrl());

        click(help.findViewById(R.id.bt_return));
        assertTrue(help.isFinishing());
    }
}

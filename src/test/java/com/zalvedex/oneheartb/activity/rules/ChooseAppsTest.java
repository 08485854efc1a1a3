package com.zalvedex.oneheartb.activity.rules;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ServiceIntroductionActivity;
import com.zalvedex.oneheartb.activity.common.SplashActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.ConflictAppsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseAppsTest extends BackendTest {

    public static void install(String packageName, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The rows the app list shows, laid out, once the list has rows. */
    static List<View> rows(final UpdateChooseAppActivity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lv_apps_restriction);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        List<View> rows = new ArrayList<View>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.app_name_textview)).getText().toString();
    }

    @Test
    public void theInstalledAppsLessTheFilterListAreChosenUploadedStoredAndShownOnTheRulesScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        install("com.example.maps", "Maps", 100);
        install("com.example.game", "Game", 200);
        install("com.vendor.store", "Store", 300);
        backend.policy(Build.MODEL).filterPackages.add("com.vendor.store");

        // A fresh install makes the phone's child user, then the activation stops on the app rules.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_privacy_agree).performClick();
        assertEquals(ServiceIntroductionActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        PreferencesUtils.putInt(app, "SERVICE_MODE", 1);
        PreferencesUtils.putString(app, "CURRENT_PAGE", "APP_RULES");

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog goOn = ShadowDialog.getLatestDialog();
        goOn.findViewById(R.id.negativeButton).performClick();
        Intent choose = nextStarted(again);
        assertEquals(UpdateChooseAppActivity.class.getName(), choose.getComponent().getClassName());

        ActivityController<UpdateChooseAppActivity> opening = Robolectric.buildActivity(UpdateChooseAppActivity.class, choose).create();
        // nothing can be confirmed before the app list is there
        assertFalse(opening.get().findViewById(R.id.layout_bt_comfirm).isClickable());
        UpdateChooseAppActivity screen = opening.start().postCreate(null).resume().visible().get();
        List<View> rows = rows(screen);
        assertEquals(2, rows.size());
        assertEquals("Game", name(rows.get(0)));
        assertEquals("Maps", name(rows.get(1)));
        assertTrue(((RadioButton) rows.get(0).findViewById(R.id.apps_restriction_radio_btn1)).isChecked());

        rows.get(0).findViewById(R.id.apps_restriction_radio_btn0).performClick();
        screen.findViewById(R.id.layout_bt_comfirm).performClick();

        assertEquals(MainInfoActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("0", DataUtils.queryUserBAppsByPackageName(app, "com.example.game").getLimitType());
        assertEquals("1", DataUtils.queryUserBAppsByPackageName(app, "com.example.maps").getLimitType());

        // The rules screen, as the rule choice opens it, reads the stored choice.
        Intent readOnly = new Intent(app, UpdateChooseAppActivity.class).putExtra("rules read only", true);
        UpdateChooseAppActivity rules = Robolectric.buildActivity(UpdateChooseAppActivity.class, readOnly).setup().get();
        rows = rows(rules);
        assertEquals("Game", name(rows.get(0)));
        assertTrue(((RadioButton) rows.get(0).findViewById(R.id.apps_restriction_radio_btn0)).isChecked());
        assertTrue(((RadioButton) rows.get(1).findViewById(R.id.apps_restriction_radio_btn1)).isChecked());
        assertEquals(View.GONE, rules.findViewById(R.id.layout_bt_comfirm).getVisibility());
    }

    @Test
    public void theConflictDialogShowsTheNamedAppsInARow() {
        install("com.example.launcher", "Launcher", 100);
        install("com.example.guard", "Guard", 200);
        UpdateChooseAppActivity screen = Robolectric.buildActivity(UpdateChooseAppActivity.class).setup().get();

        ConflictAppsDialog dialog = new ConflictAppsDialog(screen, Arrays.asList("com.example.guard", "com.example.launcher"));
        dialog.show();

        RecyclerView row = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = row.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(row, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Launcher", ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());

        dialog.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(dialog.isShowing());
    }
}

package com.zalvedex.oneheartb.service;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.SplashActivity;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collection;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAppServiceTest extends BackendTest {

    @Test
    public void startedAfterTheUsersWereSavedItSyncsThePhonesAppsIntoTheLocalList() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_privacy_agree).performClick();
        nextStarted(splash);
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);

        assertTrue(DataUtils.queryUserBApps(app).isEmpty());

        ServiceController<UpdateAppService> controller = Robolectric.buildService(UpdateAppService.class).create();
        assertSame(controller.get(), UpdateAppService.getService());
        controller.startCommand(0, 1);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Collection<UserBApp> apps = DataUtils.queryUserBApps(app);
                return apps != null && !apps.isEmpty();
            }
        });
        assertEquals("org.example.game", DataUtils.queryUserBApps(app).iterator().next().getPackageName());
        controller.destroy();
        assertNull(UpdateAppService.getService());

        // a reply that can't be read ends the sync with an error, so no caller is left waiting
        final int[] error = {0};
        new SyncAppHttpPostHandler(app, new SyncAppHttpPostHandler.OnResultListener() {
            @Override
            public void onError(int errorcode) {
                error[0] = errorcode;
            }

            @Override
            public void onSuccess() {
            }
        }).onSuccess(200, null, "<html>".getBytes());
        assertEquals(100, error[0]);
    }
}

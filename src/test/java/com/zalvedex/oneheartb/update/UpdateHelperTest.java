package com.zalvedex.oneheartb.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.update.listener.OnUpdateListener;
import com.zalvedex.oneheartb.update.pojo.UpdateInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateHelperTest extends BackendTest {

    private final List<String> steps = new ArrayList<String>();
    private Activity screen;

    /** Checks as MainUserAActivity does. */
    private void check() throws Exception {
        final int before = steps.size();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateHelper.Builder(screen).
                checkUrl(String.format("https://console.vendor.example/console/ws/%s",
                        "apk/getApkVersion?type=1&appkey=YOUR_APP_KEY")).
                isAutoInstall(true).isHintNewVersion(true).build().check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {
                steps.add("check");
            }

            @Override
            public void onStartDownload() {
                steps.add("download");
            }

            @Override
            public void onDownloading(int ratio) {
            }

            @Override
            public void onFinishCheck(UpdateInfo result) {
                steps.add(result == null ? "no version" : "version " + result.getVersionCode());
            }

            @Override
            public void onFinshDownload() {
                steps.add("downloaded");
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return steps.size() >= before + 2;
            }
        });
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "new app".getBytes("UTF-8");
        backend.publishApk("1", 600020, "6.0.2", "fixes", apk);

        check();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 6.0.2", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent install = nextStarted(screen);
        assertEquals(Arrays.asList("check", "version 600020", "download", "downloaded"), steps);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zalvedex.oneheartb.update/downloads/com.zalvedex.oneheartb-6.0.2.apk",
                install.getData().toString());
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.zalvedex.oneheartb-6.0.2.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theInstalledVersionOrNoAnswerOffersNothing() throws Exception {
        backend.publishApk("2", 600020, "6.0.2", "", "another app".getBytes("UTF-8"));
        check();
        backend.publishApk("1", 600010, "6.0.1", "", "same".getBytes("UTF-8"));
        check();

        assertEquals(Arrays.asList("check", "no version", "check", "version 600010"), steps);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

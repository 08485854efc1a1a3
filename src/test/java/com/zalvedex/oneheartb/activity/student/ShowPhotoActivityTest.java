package com.zalvedex.oneheartb.activity.student;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.utils.LocationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowPhotoActivityTest extends BackendTest {

    /** The photo screen as a camera answer opens it: the picture under "data". */
    private static ShowPhotoActivity openPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
                .putExtra("userId", 30001L);
        return Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
    }

    private static void waitForFinish(final ShowPhotoActivity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void aPhotoIsUploadedWithItsRemarkAndLocation() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        backend.setLocation("广东省", "深圳市");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openPhoto().finish();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LocationUtil.getInstance(app).getAddress().isEmpty();
            }
        });

        ShowPhotoActivity screen = openPhoto();
        assertEquals("广东省深圳市", screen.locationInput.getText().toString());
        ((EditText) screen.findViewById(R.id.etRemark)).setText("放学路上");
        screen.findViewById(R.id.btn_upload).performClick();

        waitForFinish(screen);
        assertEquals("上传照片成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> images = backend.records("images");
        assertEquals(1, images.size());
        assertEquals("放学路上", images.get(0).get("remark"));
        assertEquals("广东省深圳市", images.get(0).get("address"));
    }

    @Test
    public void aFailedUploadSaysSoAndKeepsTheScreen() throws Exception {
        final ShowPhotoActivity screen = openPhoto();
        System.setProperty("oneheartb.backend", "http://127.0.0.1:1");
        screen.findViewById(R.id.btn_upload).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传照片失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savingPutsThePhotoInThePicturesFolderOnceStorageIsAllowed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        ShowPhotoActivity refused = openPhoto();
        refused.onRequestPermissionsResult(ShowPhotoActivity.REQUEST_CODE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有保存文件权限，保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());

        ShowPhotoActivity screen = openPhoto();
        screen.onRequestPermissionsResult(ShowPhotoActivity.REQUEST_CODE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForFinish(screen);
        assertEquals("照片已保存", ShadowToast.getTextOfLatestToast());
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{4}(_\\d{2}){5}\\.jpg"));
        assertTrue(saved[0].length() > 0);
    }
}

package com.zalvedex.oneheartb.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import a.a.a.a.e_2;

import com.c.a.a.a_2;
import com.c.a.a.c_2;
import com.c.a.a.p;
import com.zalvedex.oneheartb.update.listener.OnUpdateListener;
import com.zalvedex.oneheartb.update.pojo.UpdateInfo;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asks the update server for the newest version (checkUrl answers an {@link UpdateInfo}); when it
 * is newer than this app it hints at it and, with auto install, downloads the package and opens
 * the system installer.
 */
public class UpdateHelper {

    private static final String TAG = "UpdateHelper";

    private final Context context;
    private final String checkUrl;
    private final boolean autoInstall;
    private final boolean hintNewVersion;

    private UpdateHelper(Builder builder) {
        context = builder.context;
        checkUrl = builder.checkUrl;
        autoInstall = builder.autoInstall;
        hintNewVersion = builder.hintNewVersion;
    }

    public static class Builder {
        private final Context context;
        private String checkUrl;
        private boolean autoInstall;
        private boolean hintNewVersion;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder checkUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        public Builder isAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder isHintNewVersion(boolean hintNewVersion) {
            this.hintNewVersion = hintNewVersion;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }

    public void check(final OnUpdateListener listener) {
        listener.onStartCheck();
        new a_2(false, 80, 443).a(checkUrl, new p(), new c_2() {
            @Override
            public void onSuccess(int statusCode, e_2[] headers, byte[] responseBody) {
                UpdateInfo info = JSONUtils.gsonParser(new String(responseBody), UpdateInfo.class);
                listener.onFinishCheck(info);
                if (info != null && info.getVersionCode() > currentVersionCode()) {
                    if (hintNewVersion) {
                        ToastUtils.show(context, "发现新版本 " + info.getVersionName());
                    }
                    if (autoInstall && info.getApkUrl() != null) {
                        download(info, listener);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
                L.e(TAG, "check failed: " + statusCode);
                listener.onFinishCheck(null);
            }
        });
    }

    private void download(final UpdateInfo info, final OnUpdateListener listener) {
        listener.onStartDownload();
        new a_2(false, 80, 443).a(info.getApkUrl(), new p(), new c_2() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize > 0) {
                    listener.onDownloading((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, e_2[] headers, byte[] responseBody) {
                File apk = new File(context.getExternalCacheDir(), "update-" + info.getVersionCode() + ".apk");
                try {
                    FileOutputStream out = new FileOutputStream(apk);
                    out.write(responseBody);
                    out.close();
                } catch (IOException e) {
                    L.e(TAG, "saving the package failed: " + e.getMessage());
                    return;
                }
                listener.onFinshDownload();
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }

            @Override
            public void onFailure(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
                L.e(TAG, "download failed: " + statusCode);
            }
        });
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}

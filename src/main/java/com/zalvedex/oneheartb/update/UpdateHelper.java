package com.zalvedex.oneheartb.update;

import backend.BackendAddress;

import cz.msebera.android.httpclient.Header;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.ApiAsyncHttpClient;
import com.zalvedex.oneheartb.update.listener.OnUpdateListener;
import com.zalvedex.oneheartb.update.pojo.UpdateInfo;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Checks the version service (checkUrl answers {"status":200,"data":{UpdateInfo}}) and, when it
 * names a newer version code than the installed one, asks whether to update (isHintNewVersion) or
 * goes on at once, downloads the APK into the app's download folder and, with isAutoInstall, hands
 * it to the package installer.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";

    private final Context context;
    private final String checkUrl;
    private final boolean autoInstall;
    private final boolean hintNewVersion;
    private OnUpdateListener listener;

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

    public void check(OnUpdateListener onUpdateListener) {
        listener = onUpdateListener;
        listener.onStartCheck();
        ApiAsyncHttpClient.getHttpClient().get(BackendAddress.rewrite(checkUrl), new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                UpdateInfo info = null;
                try {
                    JSONObject answer = new JSONObject(new String(responseBody, "UTF-8"));
                    if (answer.optInt("status") == 200 && answer.optJSONObject("data") != null) {
                        info = JSONUtils.parser(answer.getJSONObject("data").toString(), UpdateInfo.class);
                    }
                } catch (Exception e) {
                    L.e(TAG, "version not read: " + e.getMessage());
                }
                listener.onFinishCheck(info);
                if (info != null && info.getVersionCode() > installedVersionCode()) {
                    if (hintNewVersion) {
                        hint(info);
                    } else {
                        download(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d(TAG, "version check failed: " + statusCode);
                listener.onFinishCheck(null);
            }
        });
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void hint(final UpdateInfo info) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_new_version, info.getVersionName()))
                .setMessage(info.getChangeLog())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    private void download(UpdateInfo info) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            L.e(TAG, "no download folder");
            return;
        }
        final File apk = new File(folder, context.getPackageName() + "-" + info.getVersionName() + ".apk");
        ApiAsyncHttpClient.getHttpClient().get(BackendAddress.rewrite(info.getApkUrl()), new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStartDownload();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize > 0) {
                    listener.onDownloading((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    FileOutputStream out = new FileOutputStream(apk);
                    out.write(responseBody);
                    out.close();
                } catch (IOException e) {
                    L.e(TAG, "apk not saved: " + e.getMessage());
                    return;
                }
                listener.onFinshDownload();
                if (autoInstall) {
                    install(apk);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d(TAG, "apk download failed: " + statusCode);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package com.zalvedex.oneheartb.update.listener;

import com.zalvedex.oneheartb.update.pojo.UpdateInfo;

/**
 * The steps of an update check, in order: the check starts and finishes (with the newest version,
 * or null when it could not be read), then, for a newer version, the download starts, goes on
 * (ratio 0..100) and finishes.
 */
public interface OnUpdateListener {

    void onStartCheck();

    void onFinishCheck(UpdateInfo info);

    void onStartDownload();

    void onDownloading(int ratio);

    void onFinshDownload();
}

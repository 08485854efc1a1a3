package com.zalvedex.oneheartb.update.listener;

import com.zalvedex.oneheartb.update.pojo.UpdateInfo;

/**
 * The steps of an update check and of the download that may follow it.
 */
public interface OnUpdateListener {

    void onStartCheck();

    /** The check's answer; null when it could not be had. */
    void onFinishCheck(UpdateInfo result);

    void onStartDownload();

    void onDownloading(int ratio);

    void onFinshDownload();
}

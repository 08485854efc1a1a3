/*
 * Background job that SplashActivity runs on a new Thread just before it opens the main screen. It
 * records the application's current user id as an available user and writes a time-stamped event
 * log entry for that id.
 */
package com.zalvedex.oneheartb.activity.common;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import de.greenrobot.event.EventBus;

class SaveLastUserTask implements Runnable {
    final SplashActivity activity;

    SaveLastUserTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String lastUserId = MApplication.getInstance().getUserId_2();
        L.d("lastUser", (new StringBuilder()).append("save lastUser == ").append(lastUserId).toString());
        // The event, with flag false, is posted only when the save reports true.
        if (DataUtils.saveAvailableUserId(activity.mContext, lastUserId, false)) {
            UserBAvailableId eventBusId = new UserBAvailableId();
            eventBusId.setUserId(lastUserId);
            eventBusId.setFlag(false);
            EventBus.getDefault().post(eventBusId);
        }

        // This entry is written even when the save fails, so every run leaves a "BI" entry.
        EventLogUtils.saveCurrentTimeEventLog(activity.mContext, "BI", lastUserId);
    }
}

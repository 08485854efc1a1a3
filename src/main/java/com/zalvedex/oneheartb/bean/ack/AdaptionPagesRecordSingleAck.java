package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.SettingItemRecord;

/**
 * Answer to app/getAdaptionPagesToAppSingle: the guide record of one settings page.
 */
public class AdaptionPagesRecordSingleAck extends AckBase {

    private SettingItemRecord data;

    public SettingItemRecord getData() {
        return data;
    }
}

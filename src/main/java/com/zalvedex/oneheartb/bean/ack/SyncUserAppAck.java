package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.SyncUserApp;

/**
 * Answer to the app list sync and upload: the stored app list and the apps whose icons are wanted.
 */
public class SyncUserAppAck extends AckBase {

    private SyncUserApp data;

    public SyncUserApp getData() {
        return data;
    }
}

package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.Pocily;

/**
 * Answer to app/getPolicyForV60: the service policy for this device.
 */
public class PocilyAck extends AckBase {

    private Pocily data;

    public Pocily getData() {
        return data;
    }
}

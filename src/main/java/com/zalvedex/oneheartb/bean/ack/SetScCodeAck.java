package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.DeviceCode;

/**
 * Answer to setting the parent's security code for this phone: the phone's device code and its
 * launcher support and preference.
 */
public class SetScCodeAck extends AckBase {

    private DeviceCode data;

    public DeviceCode getData() {
        return data;
    }
}

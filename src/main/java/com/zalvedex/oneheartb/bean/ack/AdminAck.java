package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.Admin;

/**
 * Answer carrying the parent account (login, security code and account updates).
 */
public class AdminAck extends AckBase {

    private Admin data;

    public Admin getData() {
        return data;
    }
}

package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.UserALoginStatus;

/**
 * Answer of the web console's getLoginStatus: the parent's last login there.
 */
public class UserALoginStatusAck extends AckBase {

    private UserALoginStatus data;

    public UserALoginStatus getData() {
        return data;
    }
}

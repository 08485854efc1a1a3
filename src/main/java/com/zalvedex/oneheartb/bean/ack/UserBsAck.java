package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.UserBs;

/**
 * Answer carrying the parent's protected users.
 */
public class UserBsAck extends AckBase {

    private UserBs data;

    public UserBs getData() {
        return data;
    }
}

package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.UserBRule;

/**
 * Answer carrying a protected user's rules, with its limit times and apps.
 */
public class UserRuleAck extends AckBase {

    private UserBRule data;

    public UserBRule getData() {
        return data;
    }
}

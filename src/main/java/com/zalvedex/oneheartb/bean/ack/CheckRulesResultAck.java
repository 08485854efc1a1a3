package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.RuleStateResult;

/**
 * Answer to the rule state check: whether the child's phone has applied the rules yet.
 */
public class CheckRulesResultAck extends AckBase {

    private RuleStateResult data;

    public RuleStateResult getData() {
        return data;
    }
}

package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to saving a protected user's time limits; callers read only the status and message.
 */
public class GetUserRulesAck extends AckBase {
}

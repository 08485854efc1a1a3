package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to a request about a child user (its apps uploaded, the user deleted); its callers read
 * only the status and the message.
 */
public class ReUserAck extends AckBase {
}

package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to a registration request of ProtectionAddNewUserActivity; its callers read only the
 * status and the message.
 */
public class RegnAck extends AckBase {
}

package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to a child's request to use an app (user/addApply); its caller reads only the status and
 * the message.
 */
public class ApplyIdAck extends AckBase {
}

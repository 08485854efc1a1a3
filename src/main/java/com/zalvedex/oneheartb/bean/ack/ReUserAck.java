package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to a change of a child user's data (e.g. app/uploadAppInfo): only status and message are
 * read.
 */
public class ReUserAck extends AckBase {
}

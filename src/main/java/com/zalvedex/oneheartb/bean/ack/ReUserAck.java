package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to a change of a protected user (delete, app categories): only its status and message are
 * read.
 */
public class ReUserAck extends AckBase {
}

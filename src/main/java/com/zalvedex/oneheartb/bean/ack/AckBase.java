package com.zalvedex.oneheartb.bean.ack;

/**
 * Common part of every server answer: the status code (200 on success) and the server's message.
 */
public class AckBase {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

package com.zalvedex.oneheartb.bean;

/**
 * A time at which the protection service was found stopped, reported to the server.
 */
public class AbortRecord {

    private long abortTime;

    public AbortRecord(long abortTime) {
        this.abortTime = abortTime;
    }

    public long getAbortTime() {
        return abortTime;
    }
}

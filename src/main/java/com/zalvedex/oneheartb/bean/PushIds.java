package com.zalvedex.oneheartb.bean;

/**
 * The id of a received push, as the confirmation to the server lists it: [{"pushId":"..."}].
 */
public class PushIds {

    private String pushId;

    public PushIds(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}

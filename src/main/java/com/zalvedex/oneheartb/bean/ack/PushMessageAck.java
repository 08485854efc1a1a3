package com.zalvedex.oneheartb.bean.ack;

import java.util.List;

/**
 * Answer to app/getNotification: the pushes the server holds for this device, each with its id,
 * its type (what DataHandler switches on) and its data as JSON text.
 */
public class PushMessageAck extends AckBase {

    private List<PushMessage> data;

    public List<PushMessage> getData() {
        return data;
    }

    public static class PushMessage {
        private String pushId;
        private String pushType;
        private String data;

        public String getPushId() {
            return pushId;
        }

        public String getPushType() {
            return pushType;
        }

        public String getData() {
            return data;
        }
    }
}

/*
 * Groups the four parts of a push request: an audience, a message, options and a platform. Each
 * part is set and read independently, with no checks, and is null until set.
 */
package com.zalvedex.oneheartb.bean;

public class PushBean {
    private Audience audience;
    private BaseMessage message;
    private Options options;
    /**
     * platform is typed Object, so any value can be stored, and a reader must know its runtime
     * type before casting it.
     */
    private Object platform;

    public Audience getAudience() {
        return audience;
    }

    public BaseMessage getMessage() {
        return message;
    }

    public Options getOptions() {
        return options;
    }

    public Object getPlatform() {
        return platform;
    }

    public void setAudience(Audience audience) {
        this.audience = audience;
    }

    public void setMessage(BaseMessage message) {
        this.message = message;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setPlatform(Object platform) {
        this.platform = platform;
    }
}

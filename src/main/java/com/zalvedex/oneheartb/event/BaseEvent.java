package com.zalvedex.oneheartb.event;

/**
 * EventBus event carrying one code in what; each receiving screen acts on the codes it knows.
 */
public class BaseEvent {
    private final int what;

    public BaseEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}

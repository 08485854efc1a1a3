package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.UIProperty;

/**
 * Answer to app/getUiPropertyName: the system property names that identify the UI version.
 */
public class UIPropertyAck extends AckBase {

    private UIProperty data;

    public UIProperty getData() {
        return data;
    }
}

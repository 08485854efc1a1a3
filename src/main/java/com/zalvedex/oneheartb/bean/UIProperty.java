package com.zalvedex.oneheartb.bean;

import java.util.List;

/**
 * System property names whose value on the device names its UI version.
 */
public class UIProperty {

    private List<String> uiPropertyNameList;

    public List<String> getUiPropertyNameList() {
        return uiPropertyNameList;
    }
}

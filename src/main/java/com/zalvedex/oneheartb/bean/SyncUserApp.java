package com.zalvedex.oneheartb.bean;

import java.util.List;

/**
 * Result of an app list sync: the user's apps as the server keeps them, and the package names
 * whose icons the server still needs.
 */
public class SyncUserApp {

    private List<UserBApp> userAppList;
    private List<String> needIconList;

    public List<UserBApp> getUserAppList() {
        return userAppList;
    }

    public List<String> getNeedIconList() {
        return needIconList;
    }
}

/*
 * Holds the outcome of an app conflict check: a launcher flag plus lists of launcher and
 * similar-app strings.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

/**
 * 数据描述： 应用冲突类
 */
public class ConflictAppInfo {
    /**
     * Set independently of launcherList; nothing here keeps the flag consistent with whether that
     * list is empty.
     */
    private boolean containLauncher;

    public boolean isContainLauncher() {
        return containLauncher;
    }

    public void setContainLauncher(boolean containLauncher) {
        this.containLauncher = containLauncher;
    }

    private List<String> launcherList;

    public List<String> getLauncherList() {
        return launcherList;
    }

    public void setLauncherList(List<String> launcherList) {
        this.launcherList = launcherList;
    }

    private List<String> similarAppList;

    public List<String> getSimilarAppList() {
        return similarAppList;
    }

    public void setSimilarAppList(List<String> similarAppList) {
        this.similarAppList = similarAppList;
    }
}

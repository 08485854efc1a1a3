/*
 * Plain mutable holder with seventeen private fields. Each setter stores its argument unchanged
 * and each getter returns it, with no checks, parsing or derived values. Unset fields keep Java
 * defaults: null for strings, 0 for ints, false for booleans.
 */
package com.zalvedex.oneheartb.bean;

public class Pocily {

    private String description;
    private String imageUrl;
    /**
     * imgUrl and imageUrl are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String imgUrl;
    /**
     * Version codes and needUpdate are held as strings, so any numeric comparison needs parsing by
     * the caller; null or non-numeric text is stored as is.
     */
    private String latestVersionCode;
    private String needUpdate;
    private String paramVersionCode;
    /**
     * Int fields read 0 until their setter runs, so a stored 0 cannot be told apart from a value
     * never set.
     */
    private int pocily;
    private int resistMode;
    /**
     * Booleans start false, and their getters use the is prefix (isServiceNoNeedSet, isShow)
     * rather than get.
     */
    private boolean serviceNoNeedSet;
    private int serviceSolution;
    private int serviceSolutionForV5;
    private String shareUrl;
    private boolean show;
    private int taskManager;
    private String title;
    private int type;
    private int uninstall;

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLatestVersionCode() {
        return this.latestVersionCode;
    }

    public String getNeedUpdate() {
        return this.needUpdate;
    }

    public String getParamVersionCode() {
        return this.paramVersionCode;
    }

    public int getPocily() {
        return this.pocily;
    }

    public int getResistMode() {
        return this.resistMode;
    }

    public int getServiceSolution() {
        return this.serviceSolution;
    }

    public int getServiceSolutionForV5() {
        return this.serviceSolutionForV5;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public int getTaskManager() {
        return this.taskManager;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public int getUninstall() {
        return this.uninstall;
    }

    public boolean isServiceNoNeedSet() {
        return this.serviceNoNeedSet;
    }

    public boolean isShow() {
        return this.show;
    }

    /**
     * Setters accept any value, including null for strings, and overwrite the previous one without
     * comparison.
     */
    public void setDescription(String str) {
        this.description = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public void setLatestVersionCode(String str) {
        this.latestVersionCode = str;
    }

    public void setNeedUpdate(String str) {
        this.needUpdate = str;
    }

    public void setParamVersionCode(String str) {
        this.paramVersionCode = str;
    }

    public void setPocily(int i) {
        this.pocily = i;
    }

    public void setResistMode(int i) {
        this.resistMode = i;
    }

    public void setServiceNoNeedSet(boolean z) {
        this.serviceNoNeedSet = z;
    }

    public void setServiceSolution(int i) {
        this.serviceSolution = i;
    }

    public void setServiceSolutionForV5(int i) {
        this.serviceSolutionForV5 = i;
    }

    public void setShareUrl(String str) {
        this.shareUrl = str;
    }

    public void setShow(boolean z) {
        this.show = z;
    }

    public void setTaskManager(int i) {
        this.taskManager = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setUninstall(int i) {
        this.uninstall = i;
    }
}

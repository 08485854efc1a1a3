/*
 * Serializable record of one settings step, held entirely as strings apart from an image list. It
 * covers identity and category; the step's name, order, description and id; a target package with
 * an activity name or action; and a help URL, note and reason. Accessors store and return values
 * unchanged, except getStepOrder, which parses the order string to an int.
 */
package com.zalvedex.oneheartb.bean;

import java.io.Serializable;
import java.util.List;

public class SettingItemRecord implements Serializable {

    private String index;
    private String category;
    private String id;
    private List<String> images;
    private String helpUrl;
    private String stepName;
    private String action;
    private String activityName;
    private String note;
    private String settingReason;
    private String packageName;

    private String stepOrder;
    private String stepDesc;
    private String stepId;

    public String getAction() {
        return action;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCategory() {
        return category;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIndex() {
        return index;
    }

    public String getNote() {
        return note;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSettingReason() {
        return settingReason;
    }

    /**
     * Parses stepOrder as a decimal int and returns 0 when it is null, non-numeric or outside int
     * range. For example, "3" gives 3, while " 3" and null both give 0, so 0 also means
     * unparsable.
     */
    public int getStepOrder() {
        int stepOrders = 0;
        try {
            stepOrders = Integer.parseInt(stepOrder);
        } catch (Exception e) {
        }
        return stepOrders;
    }

    /**
     * Underscored accessor names such as getStep_desc and setStep_desc differ from the camel-case
     * fields, so a bean-style mapper sees properties such as step_desc.
     */
    public String getStep_desc() {
        return stepDesc;
    }

    public String getStep_id() {
        return stepId;
    }

    public String getStep_name() {
        return stepName;
    }

    /**
     * Returns the raw string held in the same field that getStepOrder parses.
     */
    public String getStep_order() {
        return stepOrder;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter is a raw List, so the compiler does not check its element type here; getImages
     * still returns it typed as List<String>.
     */
    public void setImages(List images) {
        this.images = images;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSettingReason(String reason) {
        this.settingReason = reason;
    }

    public void setStep_desc(String explanation) {
        this.stepDesc = explanation;
    }

    public void setStep_id(String id) {
        this.stepId = id;
    }

    public void setStep_name(String name) {
        this.stepName = name;
    }

    public void setStep_order(String order) {
        this.stepOrder = order;
    }
}

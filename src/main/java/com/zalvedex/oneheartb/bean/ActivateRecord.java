/*
 * Mutable holder for one record's strings and image list, set and read through paired accessors
 * with no checks or conversions. index and stepOrder are kept as strings, so any numeric ordering
 * must parse them first.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

public class ActivateRecord
{
    private String action;
    private String activityName;
    private String category;
    private String id;
    /**
     * Stored by reference, so later changes to the list passed to setImages, or to the list
     * returned by getImages, show through this object.
     */
    private List<String> images;
    private String index;
    private String packageName;
    private String stepDesc;
    private String stepOrder;

    public String getAction()
    {
        return action;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public String getCategory()
    {
        return category;
    }

    public String getId()
    {
        return id;
    }

    public List<String> getImages()
    {
        return images;
    }

    public String getIndex()
    {
        return index;
    }

    public String getPackageName()
    {
        return packageName;
    }

    /**
     * Accessor names use the underscored forms step_desc and step_order, while the backing fields
     * are stepDesc and stepOrder.
     */
    public String getStep_desc()
    {
        return stepDesc;
    }

    public String getStep_order()
    {
        return stepOrder;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImages(List<String> images)
    {
        this.images = images;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setStep_desc(String stepDesc)
    {
        this.stepDesc = stepDesc;
    }

    public void setStep_order(String stepOrder)
    {
        this.stepOrder = stepOrder;
    }
}

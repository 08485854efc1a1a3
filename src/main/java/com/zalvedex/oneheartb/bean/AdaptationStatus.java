/*
 * Wraps the list of per-device setting statuses that Gson reads from the JSON key
 * settingStatusList into statusDataList.
 */
package com.zalvedex.oneheartb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdaptationStatus
{
    @SerializedName("settingStatusList")
    private List<AdaptationStatusData> statusDataList;

    public List<AdaptationStatusData> getStatusDataList() {
        return statusDataList;
    }

    public void setStatusDataList(List<AdaptationStatusData> statusDataList) {
        this.statusDataList = statusDataList;
    }

    /**
     * Prints each element through its own toString, or null when no list is set.
     */
    @Override
    public String toString() {
        return "AdaptationStatus{" +
                "statusDataList=" + statusDataList +
                '}';
    }
}

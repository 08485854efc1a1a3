/*
 * Holds one device's setting status as six strings read through Gson. Each SerializedName key is
 * identical to its field name, so the JSON keys are userId, nickname, imei, deviceName, deviceCode
 * and settingStatus. Accessors store and return values unchanged.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class AdaptationStatusData extends BaseEntity {
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("imei")
    private String imei;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceCode")
    private String deviceCode;
    /**
     * Kept as the raw string from the JSON, with no parsing into a number or enum.
     */
    @SerializedName("settingStatus")
    private String settingStatus;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSettingStatus() {
        return settingStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSettingStatus(String settingStatus) {
        this.settingStatus = settingStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Quotes every field and shows null for unset ones; the output includes imei and deviceCode
     * verbatim, so logging it records the device identifiers.
     */
    @Override
    public String toString() {
        return "AdaptationStatusData{" +
                "userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", imei='" + imei + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", settingStatus='" + settingStatus + '\'' +
                '}';
    }
}

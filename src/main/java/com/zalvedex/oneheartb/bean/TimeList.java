/*
 * Represents one time entry with id, day, type, start and end strings. Gson maps them from JSON
 * keys of the same names, and Android can pass the entry between components as a Parcelable.
 * equals and hashCode use day, type, start and end but not timeId, so entries that differ only by
 * id count as the same. The parcel constructor must read fields in the exact order writeToParcel
 * writes them.
 */
package com.zalvedex.oneheartb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeList implements Parcelable, Serializable {

    @SerializedName("endTime")
    private String endTime;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("timeId")
    private String timeId;
    @SerializedName("type")
    private String type;
    @SerializedName("day")
    private String day;


    public TimeList() {

    }

    /**
     * Reads timeId, startTime, endTime, type and day in that order, matching writeToParcel.
     * Changing one order without the other shifts values into the wrong fields.
     */
    protected TimeList(Parcel in) {
        timeId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        type = in.readString();
        day = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(obj instanceof TimeList))//先检查类型
            return false;
        if (obj == this)
            return true;
        TimeList other = (TimeList) obj;
        // timeId is not compared, so entries with different ids but the same day, type and times
        // are equal. A null field is equal only to a null field.
        return eq(other.getDay(), this.day)
                && eq(other.getType(), this.type)
                && eq(other.getStartTime(), this.startTime)
                && eq(other.getEndTime(), this.endTime);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, with null counted as 0, so equal
        // entries share a hash. For example, day "1" with the other fields null gives 49*31*31*31
        // = 1459759.
        int result = day == null ? 0 : day.hashCode();
        result = 31 * result + (type == null ? 0 : type.hashCode());
        result = 31 * result + (startTime == null ? 0 : startTime.hashCode());
        result = 31 * result + (endTime == null ? 0 : endTime.hashCode());
        return result;
    }

    /**
     * Null-safe comparison: two nulls are equal, and null against a non-null string is not.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Android looks up this creator by the name CREATOR to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<TimeList> CREATOR = new Creator<TimeList>() {
        @Override
        public TimeList createFromParcel(Parcel in) {
            return new TimeList(in);
        }

        @Override
        public TimeList[] newArray(int size) {
            return new TimeList[size];
        }
    };

    public String getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeId() {
        return timeId;
    }

    public String getType() {
        return type;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimeList{" +
                "timeId=" + timeId +
                ", day=" + day +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                "type=" + type +
                '}';
    }

    /**
     * Returns 0 because only strings, and no file descriptors, are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(timeId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(type);
        dest.writeString(day);
    }
}

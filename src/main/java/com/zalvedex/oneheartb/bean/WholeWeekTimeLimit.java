/*
 * Groups a day number with its list of TimeList entries, which Gson maps from the keys day and
 * timeList. Two instances are equal when their days match and their non-null lists hold the same
 * entries under TimeList.equals, ignoring order.
 */
package com.zalvedex.oneheartb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WholeWeekTimeLimit implements Serializable {

    @SerializedName("timeList")
    private List<TimeList> timeList;
    @SerializedName("day")
    private int day;

    @Override
    public int hashCode() {
        // Uses only day and list size, which equal objects always share because equals requires
        // equal sizes. For example, day 3 with two entries gives 31*3+2 = 95.
        return 31 * day + (timeList == null ? 0 : timeList.size());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WholeWeekTimeLimit))//先检查类型
            return false;
        if (obj == this)
            return true;
        WholeWeekTimeLimit other = (WholeWeekTimeLimit) obj;

        List<TimeList> targetList = other.getTimeList();
        if (other.getDay() != this.day) {
            return false;
        }
        // A null list on either side makes the two unequal, even when both are null, unless obj is
        // this same instance.
        if (targetList == null || timeList == null) {
            return false;
        }
        if (targetList.size() != timeList.size()) {
            return false;
        }

        // Collects, in this list's order, one not yet used target entry equal to each own entry, so order
        // does not matter: [A,B] against [B,A] gives [A,B] and compares equal.
        List<TimeList> timeListShared = new ArrayList<>();
        // Working copy of the target list, so a target entry matched once is not matched again.
        // With own [A,A] and target [A,B], the second A finds no match and the result is unequal.
        List<TimeList> remaining = new ArrayList<>(targetList);
        for (TimeList org : this.timeList) {
            for (TimeList it : remaining) {
                if (org.equals(it)) {
                    timeListShared.add(it);
                    remaining.remove(it);
                    break;
                }
            }
        }
        // True only when every own entry found a match, because a shorter timeListShared fails
        // List.equals.
        return this.timeList.equals(timeListShared);
    }

    public int getDay() {
        return day;
    }

    public List<TimeList> getTimeList() {
        return timeList;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTimeList(List<TimeList> timeList) {
        this.timeList = timeList;
    }

    @Override
    public String toString() {
        return "WholeWeekTimeLimit{" +
                "timeList=" + timeList +
                ", day=" + day +
                '}';
    }
}

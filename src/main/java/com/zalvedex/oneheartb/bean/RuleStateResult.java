/*
 * Carries one ruleState string, which Gson maps from the JSON key of the same name. toString
 * prints it unquoted as RuleStateResult{ruleState=...}.
 */
package com.zalvedex.oneheartb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleStateResult implements Serializable {
    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change the key Gson
     * reads or writes.
     */
    @SerializedName("ruleState")
    private String ruleState;

    public String getRuleState() {
        return ruleState;
    }

    public void setRuleState(String ruleState) {
        this.ruleState = ruleState;
    }

    @Override
    public String toString() {
        return "RuleStateResult{" +
                "ruleState=" + ruleState +
                '}';
    }
}

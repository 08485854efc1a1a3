/*
 * Wraps a single int code in a Serializable BaseEntity subclass. toString prints it as
 * PolicyCode{policyCode=N}.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;

import java.io.Serializable;

public class PolicyCode extends BaseEntity implements Serializable {
    private int policyCode;

    /**
     * Leaves policyCode at 0, giving the same state as new PolicyCode(0).
     */
    public PolicyCode() {
    }

    public PolicyCode(int policyCode) {
        this.policyCode = policyCode;
    }

    public int getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(int policyCode) {
        this.policyCode = policyCode;
    }

    @Override
    public String toString() {
        return "PolicyCode{" +
                "policyCode=" + policyCode +
                '}';
    }
}

/*
 * Holds one entry with an int disp_ord, an int pid and a text string, extending BaseEntity. The
 * ints default to 0 and the text to null.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;

public class Regn extends BaseEntity {
    /**
     * The underscore carries into the accessor names getDisp_ord and setDisp_ord, so a bean-style
     * mapper sees the property as disp_ord.
     */
    private int disp_ord;
    private int pid;
    private String text;

    public int getDisp_ord() {
        return this.disp_ord;
    }

    public int getPid() {
        return this.pid;
    }

    public String getText() {
        return this.text;
    }

    public void setDisp_ord(int i) {
        this.disp_ord = i;
    }

    public void setPid(int i) {
        this.pid = i;
    }

    public void setText(String str) {
        this.text = str;
    }
}

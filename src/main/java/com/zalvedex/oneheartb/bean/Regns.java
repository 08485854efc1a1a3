/*
 * Wraps a list of Regn entries. The getter returns the stored list itself, which is null until
 * setRegn runs.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

public class Regns {
    private List<Regn> regn;

    public List<Regn> getRegn() {
        return this.regn;
    }

    public void setRegn(List<Regn> list) {
        this.regn = list;
    }
}

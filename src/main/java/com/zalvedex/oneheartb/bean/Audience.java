/*
 * Holds two string lists, alias and tag, which are stored and returned by reference.
 */
package com.zalvedex.oneheartb.bean;

import java.util.List;

public class Audience
{
    private List<String> alias;

    public List<String> getAlias()
    {
        return alias;
    }

    public List<String> getTag()
    {
        return tag;
    }

    public void setAlias(List<String> alias)
    {
        this.alias = alias;
    }

    public void setTag(List<String> tag)
    {
        this.tag = tag;
    }

    /**
     * Null until setTag is called, the same as alias.
     */
    private List<String> tag;

}

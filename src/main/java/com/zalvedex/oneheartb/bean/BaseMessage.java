/*
 * Holds a message title, its content and an extras value.
 */
package com.zalvedex.oneheartb.bean;

public class BaseMessage
{
    private String title;
    private String msgContent;
    /**
     * Declared as Object, but the only setter takes a String, so values set through this class are
     * strings.
     */
    private Object extras;

    public Object getExtras()
    {
        return extras;
    }

    public String getMsg_content()
    {
        return msgContent;
    }

    public String getTitle()
    {
        return title;
    }

    public void setExtras(String extras)
    {
        this.extras = extras;
    }

    public void setMsg_content(String msgContent)
    {
        this.msgContent = msgContent;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}

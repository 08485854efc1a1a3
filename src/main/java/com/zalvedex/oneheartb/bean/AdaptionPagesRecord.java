/*
 * Describes one device's adaptation pages. ORMLite persists only the jsonAdaptionSetting string in
 * table device_adaption; the section lists of SettingItemRecord and the Order positions are plain
 * fields with no column annotation. The lists group items by section: header, adaptation, end,
 * setting, special setting, rules, launcher change, and app and time. Order holds one int per
 * section. Accessors get and set each value by reference, without copying.
 */
package com.zalvedex.oneheartb.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "device_adaption")
public class AdaptionPagesRecord
{
    /**
     * The only annotated field, so it is the only value written to and read from the table.
     * Nothing here rebuilds the section lists from it.
     */
    @DatabaseField
    private String jsonAdaptionSetting;
    private List<SettingItemRecord> setAppAndTime;

    private List<SettingItemRecord> header;
    private List<SettingItemRecord> adaptation;
    private List<SettingItemRecord> end;

    private List<SettingItemRecord> setting;

    private List<SettingItemRecord> specialSetting;

    private String matchAdaptionPages;
    private List<SettingItemRecord> rules;
    private Order order;
    private List<SettingItemRecord> changeLauncher;

    /**
     * A non-static inner class, so each instance belongs to an enclosing AdaptionPagesRecord. It
     * holds one int for each of the eight section lists, named after them.
     */
    class Order {

        private int adaptation;
        private int changeLauncher;
        private int end;
        private int header;
        private int rules;
        private int setAppAndTime;
        private int setting;
        private int specialSetting;

    }

    public List<SettingItemRecord> getAdaptation()
    {
        return adaptation;
    }

    public List<SettingItemRecord> getChangeLauncher()
    {
        return changeLauncher;
    }

    public List<SettingItemRecord> getEnd()
    {
        return end;
    }

    public List<SettingItemRecord> getHeader()
    {
        return header;
    }

    public String getJsonAdaptionSetting()
    {
        return jsonAdaptionSetting;
    }

    public Order getOrder()
    {
        return order;
    }

    public List<SettingItemRecord> getRules()
    {
        return rules;
    }

    public List<SettingItemRecord> getSetAppAndTime()
    {
        return setAppAndTime;
    }

    public List<SettingItemRecord> getSetting()
    {
        return setting;
    }

    public List<SettingItemRecord> getSpecialSetting()
    {
        return specialSetting;
    }

    public void setAdaptation(List<SettingItemRecord> adaptation)
    {
        this.adaptation = adaptation;
    }

    public void setChangeLauncher(List<SettingItemRecord> changeLauncher)
    {
        this.changeLauncher = changeLauncher;
    }

    public void setEnd(List<SettingItemRecord> end)
    {
        this.end = end;
    }

    public void setHeader(List<SettingItemRecord> header)
    {
        this.header = header;
    }

    public void setJsonAdaptionSetting(String jsonAdaptionSetting)
    {
        this.jsonAdaptionSetting = jsonAdaptionSetting;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public void setRules(List<SettingItemRecord> rules)
    {
        this.rules = rules;
    }

    public void setSetAppAndTime(List<SettingItemRecord> setAppAndTime)
    {
        this.setAppAndTime = setAppAndTime;
    }

    public void setSetting(List<SettingItemRecord> setting)
    {
        this.setting = setting;
    }

    public void setSpecialSetting(List<SettingItemRecord> specialSetting)
    {
        this.specialSetting = specialSetting;
    }

    /**
     * Order defines no toString, so it prints as the default class name and hash code. Lists print
     * through their elements' toString.
     */
    @Override
    public String toString()
    {
        return "AdaptionPagesRecord{"
                + "jsonAdaptionSetting='" + jsonAdaptionSetting + '\''
                + ", setAppAndTime=" + setAppAndTime
                + ", header=" + header
                + ", adaptation=" + adaptation
                + ", end=" + end
                + ", setting=" + setting
                + ", specialSetting=" + specialSetting
                + ", macth_adaptionPages='" + matchAdaptionPages + '\''
                + ", rules=" + rules
                + ", order=" + order
                + ", changeLauncher=" + changeLauncher
                + '}';
    }
}

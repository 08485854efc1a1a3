/*
 * Extends AppInfos with a type string, so one app record can carry an extra label alongside the
 * inherited app fields.
 */
package com.zalvedex.oneheartb.bean;

public class AddOrUninstallDB extends AppInfos
{
    private String type;

    public AddOrUninstallDB()
    {
    }

    /**
     * Arguments after versionCode run type, then limitType; AppInfos receives limitType, and type
     * is kept here.
     */
    public AddOrUninstallDB(String appName, String iconPath, String pkgName, int versionCode, String type, int limitType)
    {
        super(appName, iconPath, pkgName, versionCode, limitType);
        super.setLimitType(limitType);
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}

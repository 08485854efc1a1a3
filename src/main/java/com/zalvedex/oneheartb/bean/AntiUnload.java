/*
 * Carries five int status values with paired accessors. The accessors use underscored names, so
 * getMc_CanDo maps to mcCanDo, getMc_launcher_CanDo to mcLauncherCanDo, getMc_launcher_model_CanDo
 * to mcLauncherModelCanDo and getMc_model_CanDo to mcModelCanDo.
 */
package com.zalvedex.oneheartb.bean;

public class AntiUnload
{
    /**
     * Every field is a primitive int and reads 0 until set.
     */
    private int mcModelCanDo;
    private int mcLauncherModelCanDo;
    private int mcCanDo;
    private int mcLauncherCanDo;
    private int uninstallStatus;

    public int getMc_CanDo()
    {
        return mcCanDo;
    }

    public int getMc_launcher_CanDo()
    {
        return mcLauncherCanDo;
    }

    public int getMc_launcher_model_CanDo()
    {
        return mcLauncherModelCanDo;
    }

    public int getMc_model_CanDo()
    {
        return mcModelCanDo;
    }

    public int getUninstallStatus()
    {
        return uninstallStatus;
    }

    public void setMc_CanDo(int mcCanDo)
    {
        this.mcCanDo = mcCanDo;
    }

    public void setMc_launcher_CanDo(int mcLauncherCanDo)
    {
        this.mcLauncherCanDo = mcLauncherCanDo;
    }

    public void setMc_launcher_model_CanDo(int mcLauncherModelCanDo)
    {
        this.mcLauncherModelCanDo = mcLauncherModelCanDo;
    }

    public void setMc_model_CanDo(int mcModelCanDo)
    {
        this.mcModelCanDo = mcModelCanDo;
    }

    public void setUninstallStatus(int uninstallStatus)
    {
        this.uninstallStatus = uninstallStatus;
    }
}

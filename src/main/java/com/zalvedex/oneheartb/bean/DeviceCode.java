/*
 * Holds a device code string and two int launcher values. The no-argument constructor leaves the
 * code null and both ints 0. The three-argument constructor sets deviceCode, supportLauncher and
 * perferLauncher in that order.
 */
package com.zalvedex.oneheartb.bean;

public class DeviceCode {
    private String deviceCode;
    private int supportLauncher;
    private int perferLauncher;
    public DeviceCode(){}


    public DeviceCode(String deviceCode, int supportLauncher, int perferLauncher) {
        this.deviceCode = deviceCode;
        this.supportLauncher = supportLauncher;
        this.perferLauncher = perferLauncher;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getPerferLauncher() {
        return perferLauncher;
    }

    public int getSupportLauncher() {
        return supportLauncher;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setPerferLauncher(int perferLauncher) {
        this.perferLauncher = perferLauncher;
    }

    public void setSupportLauncher(int supportLauncher) {
        this.supportLauncher = supportLauncher;
    }

    /**
     * Prints all three fields and quotes only deviceCode.
     */
    @Override
    public String toString() {
        return "DeviceCode{" +
                "deviceCode='" + deviceCode + '\'' +
                ", supportLauncher=" + supportLauncher +
                ", perferLauncher=" + perferLauncher +
                '}';
    }
}

package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.FilterDeviceApp;

import java.util.List;

/**
 * Answer to app/getDeviceAppFilter: the device-admin flag, page mode, device code and the apps
 * to leave out of the app list.
 */
public class FilterDeviceAppsAck extends AckBase {

    private DeviceFilter data;

    public DeviceFilter getData() {
        return data;
    }

    public static class DeviceFilter {

        private boolean deviceAdmin;
        private int pageMode;
        private String deviceCode;
        private List<FilterDeviceApp> filterList;

        public boolean getDeviceAdmin() {
            return deviceAdmin;
        }

        public int getPageMode() {
            return pageMode;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public List<FilterDeviceApp> getFilterList() {
            return filterList;
        }
    }
}

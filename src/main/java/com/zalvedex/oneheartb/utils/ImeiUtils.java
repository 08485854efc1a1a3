/*
 * Builds device identifiers and version information. getUniqueId reads the secure-settings Android
 * ID and falls back to the wlan0 MAC address. getUIVersion chooses a system-property name and
 * reads it through getProp, which calls the platform's SystemProperties class by reflection. Only
 * getUniqueId uses the Context passed to the constructor; the other methods are static.
 */
package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.config.SysEnv;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**  
 * <p>Description: 获取手机设备唯一标示工具类</p>   
 */
public class ImeiUtils {
	
	/**
	 * Needed by getUniqueId to get a ContentResolver; if left null, getUniqueId catches the
	 * failure and returns an empty string.
	 */
	Context context = null;
	
	public ImeiUtils(Context context){
		this.context = context;
	}
	
	/**
	 * Compares dot-separated numeric segments from left to right and returns 1 when utilVersion is
	 * higher, -1 when lower and 0 when equal. For example, "1.2" against "1.3" ties at 1, then 2 <
	 * 3 gives -1.
	 */
	public static int compareVersion(String utilVersion, String runtimeVersion) {

		String[] utils = utilVersion.split("\\.");
		String[] versions = runtimeVersion.split("\\.");
		int i = 0;
		int runtime = 0;
		int util = 0;
		while (i < utils.length && i < versions.length) {
			// A segment that fails to parse keeps the number parsed for the previous segment, or 0
			// for the first one.
			try {
				runtime = Integer.parseInt(versions[i]);
			} catch (Exception e) {
			
			}
			 try {
				util = Integer.parseInt(utils[i]);
			 } catch (Exception e) {
			 }
			if (util > runtime)
				return 1;
			if (util < runtime)
				return -1;
			i++;
		}
		// 剩余段只检查最后一次解析的值
		if (i < utils.length) {
			while (i < utils.length) {
				if (util != 0) {
					return 1;
				}
				i++;
			}
		}
		if (i < versions.length) {
			while (i < versions.length) {
				if (runtime != 0) {
					return -1;
				}
				i++;
			}
		}
		return 0;
	}
	
	/**
	 * Returns the DEFAULT_ERROR_MAC_ADDRESS value when there is no wlan0 interface or enumeration
	 * throws, and returns an empty string when wlan0 reports no hardware address.
	 */
	public static String getMacAddr() {
		// 获取mac地址：
		String macAddress = DEFAULT_ERROR_MAC_ADDRESS;
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}

					StringBuilder mac = new StringBuilder();
					for (byte mByte : macBytes) {
						// Each byte becomes two uppercase hex digits plus a colon; the trailing
						// colon is removed and the colons are then turned into underscores.
						mac.append(String.format("%02X:", mByte));
					}

					if (mac.length() > 0) {
						mac.deleteCharAt(mac.length() - 1);
					}
					macAddress = mac.toString();
					macAddress = macAddress.replaceAll(":", "_");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return macAddress;
	}

	public static final String DEFAULT_ERROR_MAC_ADDRESS = "02_00_00_00_00_00";//获取不到mac地址，返回默认mac地址

	/**
	 * Looks up the static get(String) method by reflection and invokes it, returning null if any
	 * step throws.
	 */
	public static String getProp(String property)
	{
		String valueGet = null;
		try {
			Class SystemProperties = Class.forName("android.os.SystemProperties");
			Method get = SystemProperties.getDeclaredMethod("get", new Class<?>[]{String.class});
			valueGet = (String) get.invoke(SystemProperties, new Object[]{property});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valueGet;
	}
	public static String getUIVersion()
	{
		// A property name stored in preferences takes priority; otherwise the name is chosen from
		// the device name or the manufacturer, and stays empty when none match.
		String uiSystem = PreferencesUtils.getString(MApplication.getInstance(),"ui property");
		if(TextUtils.isEmpty(uiSystem)){
			if("huawei".equalsIgnoreCase(SysEnv.DEVICE_NAME)){
				uiSystem = "ro.build.version.emui";
			}else if("xiaomi".equalsIgnoreCase(SysEnv.DEVICE_NAME)){
				uiSystem = "ro.miui.ui.version.name";
			}else if("oppo".equalsIgnoreCase(SysEnv.DEVICE_NAME)){
				uiSystem = "ro.build.version.opporom";
			}else if("vivo".equalsIgnoreCase(SysEnv.DEVICE_NAME)){
				uiSystem = "ro.vivo.os.build.display.id";
			}else if("meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER)||
					"GIONEE".equalsIgnoreCase(android.os.Build.MANUFACTURER)){
				uiSystem = "ro.build.display.id";
			}
		}
		return getProp(uiSystem);
		
	}
	
	public String getUniqueId(){//返回设备唯一标示
		String uniqueId="";
		
		try {
			uniqueId = Settings.Secure.getString(context.getContentResolver(), "android_id");
			// When the Android ID is empty or equals this fixed value, the MAC address is used
			// instead.
			if("9774d56d682e549c".equals(uniqueId)||TextUtils.isEmpty(uniqueId)){
				uniqueId =getMacAddr() ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			uniqueId = "";
		}
		L.d("appchange", "getUnique Id is "+uniqueId);
		return uniqueId;
	}
	
	

}

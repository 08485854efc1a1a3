package com.zalvedex.oneheartb.config;

/**
 * App-wide constants: the ids sent with every request, preference and parameter keys, and a few
 * flags shared between screens.
 */
public class Config {

    /** App key sent with every request as "appkey". */
    public static final String APPKEY = "oneheartb-appkey";

    /** Id of this client app, sent as "appID" and handed to web pages. */
    public static final String FLAG_OF_MC = "oneheartb";

    /** Preference key: the device information was uploaded once. */
    public static final String IS_UPLOAD_DEVICE_INFO = "is upload device info";

    /** Parameter key of the animation URL that GifShowActivity shows. */
    public static final String PREVENTING_SUSPENSION = "preventing suspension";

    /** Set while the menu key was pressed on the animation page. */
    public static boolean ACTION_IS_CLICK_MENU = false;

    /** Cleared when device admin, and with it the uninstall protection, is turned off. */
    public static boolean IS_CLOSE_ANTI_UNLOADING = false;
}

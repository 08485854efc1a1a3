package com.zalvedex.oneheartb;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalvedex.oneheartb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 600010;
  public static final String VERSION_NAME = "6.0.1";
  public static final String API_URL = "https://console.example/console/v3/";
  public static final String FILTER_URL = "https://filter.example/";
  public static final String SERVER_URL = "https://server.example/mcs/";
  public static final String releaseTime = "20201225.080834";
  public static final boolean TEST = true;
}

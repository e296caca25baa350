package com.obvavo.adsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lywx.ytdd.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unityGameVivoAd";
  public static final int VERSION_CODE = 156;
  public static final String VERSION_NAME = "1.5.6";
}

package com.ellelin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ellelin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "txyyb";
  public static final int VERSION_CODE = 110514;
  public static final String VERSION_NAME = "1.2.0";
}

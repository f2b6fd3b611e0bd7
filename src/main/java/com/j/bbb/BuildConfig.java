package com.j.bbb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.j.chup";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivoChup";
  public static final int VERSION_CODE = 18700;
  public static final String VERSION_NAME = "1.8.7";
  // Fields from product flavor: vivoChup
  public static final String FLAVOR_packageName = "chup";
  public static final String FLAVOR_version = "vivo";
}

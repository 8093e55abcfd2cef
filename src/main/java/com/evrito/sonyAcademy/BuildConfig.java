package com.evrito.sonyAcademy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evrito.sonyAcademyTower";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sonyTower";
  public static final int VERSION_CODE = 97;
  public static final String VERSION_NAME = "4.10.38";
  public static final String KEY = "YOUR_CLIENT_ID.apps.googleusercontent.com";
}

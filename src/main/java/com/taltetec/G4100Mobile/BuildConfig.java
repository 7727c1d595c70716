package com.taltetec.G4100Mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltetec.G4100Mobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 301190;
  public static final String VERSION_NAME = "3.1.19";
}

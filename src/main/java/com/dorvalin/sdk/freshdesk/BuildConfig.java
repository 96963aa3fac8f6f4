package com.dorvalin.sdk.freshdesk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvalin.sdk.freshdesk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "freshdesk-2.2.3+3.0b2c6.dirty";
  public static final boolean ENABLE_LOGGING = false;
  public static final int VERSION_CODE = 224;
  public static final String SDK_VERSION = "2.2.4";
}

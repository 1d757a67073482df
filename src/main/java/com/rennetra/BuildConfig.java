package com.rennetra;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.recode.wincline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wincline";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "8.0.0";
}

package com.galmetra.app.abcmart;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galmetra.app.abcmart";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.2";
  public static final boolean RELEASE_MODE = true;
  public static final int VERSION_CODE = 14;
}

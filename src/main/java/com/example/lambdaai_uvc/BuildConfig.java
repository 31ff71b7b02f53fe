package com.example.lambdaai_uvc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.example.lambdaai_uvc";
  public static final String VERSION_NAME = "3.0.7_16/12/2024";
  public static final int VERSION_CODE = 3;
}

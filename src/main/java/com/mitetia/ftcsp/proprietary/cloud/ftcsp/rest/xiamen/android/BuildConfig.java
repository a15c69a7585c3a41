package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

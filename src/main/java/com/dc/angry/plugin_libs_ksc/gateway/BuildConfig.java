package com.dc.angry.plugin_libs_ksc.gateway;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dc.angry.plugin_libs_ksc";
  public static final String BUILD_TYPE = "release";
}

/*
 * Fixed build constants: the application id, build type, flavor, version code and name, and a
 * debug flag that is false.
 */
package com.jaltevio.background.eraser;

public final class AppBuildInfo {
  public static final String APPLICATION_ID = "com.jaltevio.background.eraser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlay";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.0.0";
  public static final boolean DEBUG = false;
}

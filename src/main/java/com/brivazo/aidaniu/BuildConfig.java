package com.brivazo.aidaniu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivazo.aidaniu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.3.0";
  public static final String SERVER_HOST = "http://api.app-backend.example/";
  public static final String WEB_HOST = "http://web.app-backend.example/";
  public static final String WEB_SERVER_HOST = "http://api.app-backend.example/h5/#/pages/civilConsulting/civilConsulting";
}

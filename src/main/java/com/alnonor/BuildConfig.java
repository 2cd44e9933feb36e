package com.alnonor;

/**
 * Automatically generated file. DO NOT MODIFY
 * @formatter:off
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnonor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.alnonor.stickercontentprovider";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.5.5";
}

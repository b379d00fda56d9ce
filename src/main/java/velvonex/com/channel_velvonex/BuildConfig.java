package velvonex.com.channel_velvonex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "velvonex.com.channel_velvonex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "officialUrl";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}

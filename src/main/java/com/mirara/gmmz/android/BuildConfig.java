package com.mirara.gmmz.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.mirara.gmmz.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "应用宝";
    public static final int VERSION_CODE = 293;
    public static final String VERSION_NAME = "2.9.3";
    // Fields from build type: release
    public static final boolean LOG_DEBUG = false;
}

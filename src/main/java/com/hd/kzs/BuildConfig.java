package com.hd.kzs;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.hd.kzs";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "3.0.0";
    public static final String PLATFORM = "all";
    public static final String TINKER_ID = "0";
    public static final String MESSAGE = "I am the base apk";
}

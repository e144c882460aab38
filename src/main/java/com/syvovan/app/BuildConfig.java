package com.syvovan.app;

/** Build constants the code reads (Gradle's buildConfigField values). */
public final class BuildConfig {
    public static final int REQUEST_PERMISSION_CODE = 1;
}

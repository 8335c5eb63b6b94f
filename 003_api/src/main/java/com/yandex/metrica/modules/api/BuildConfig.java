package com.yandex.metrica.modules.api;

public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.yandex.metrica.modules.api";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}

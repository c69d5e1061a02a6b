package com.common.common;

/**
 * 应用包的构建信息（Android 构建生成的 BuildConfig，UserApp.isDevVersion 读取 DEBUG）：发布版构建
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

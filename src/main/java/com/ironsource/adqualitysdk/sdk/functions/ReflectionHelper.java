package com.ironsource.adqualitysdk.sdk.functions;

/**
 * Holds the one reflection cache the script functions share.
 */
public final class ReflectionHelper {
    private static final ReflectionHelper INSTANCE = new ReflectionHelper();

    private final ReflectionCache reflectionCache = new ReflectionCache();

    public static ReflectionHelper getInstance() {
        return INSTANCE;
    }

    public ReflectionCache getReflectionCache() {
        return reflectionCache;
    }
}

package com.synovan.adapters;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Helium 全屏广告实例缓存：请求超时后仍在加载的实例，按 placementId_adzCode_adzType 保存，下次请求直接使用
 */
public class HeliumAdsCache {
    private static final ConcurrentHashMap<String, HeliumFullscreenAdWrapper> heliumAdsHashMap = new ConcurrentHashMap<>();

    public static HeliumFullscreenAdWrapper getHeliumAds(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return heliumAdsHashMap.get(key);
    }

    public static void putHeliumAds(String key, HeliumFullscreenAdWrapper heliumAds) {
        if (TextUtils.isEmpty(key) || heliumAds == null) {
            return;
        }
        heliumAdsHashMap.put(key, heliumAds);
    }

    public static void removeHeliumAds(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        heliumAdsHashMap.remove(key);
    }
}

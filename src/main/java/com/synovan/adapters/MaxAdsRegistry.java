/*
 * Keeps cached MAX ads in one static thread-safe map keyed by string and shared by the whole
 * process. Every method ignores empty keys: get returns null for them, and put also skips a null
 * ad.
 */
package com.synovan.adapters;

import android.text.TextUtils;

import com.jh.adapters.CachedMaxAd;

import java.util.concurrent.ConcurrentHashMap;

public class MaxAdsRegistry {
    private static final ConcurrentHashMap<String,CachedMaxAd> maxAdsConcurrentHashMap = new ConcurrentHashMap<>();

    public static CachedMaxAd getMaxAds(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return  maxAdsConcurrentHashMap.get(key);
    }

    public static void putMaxAds(String key ,CachedMaxAd maxAd){
        if(TextUtils.isEmpty(key) || maxAd == null){
            return;
        }
        maxAdsConcurrentHashMap.put(key,maxAd);
    }

    public static void removeMaxAds(String key){
        if(TextUtils.isEmpty(key)){
            return ;
        }
        maxAdsConcurrentHashMap.remove(key);
    }
}

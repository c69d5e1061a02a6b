package com.elvovia.ad.internal.cache;

import androidx.annotation.NonNull;

/**
 * Told when an item of the SDK's cache changes.
 */
public interface CacheListener {

    void onCacheItemUpdated(@NonNull CacheItem cacheItem);
}

package com.elvovia.ad.internal.cache;

import androidx.annotation.Nullable;

import com.elvovia.ad.internal.media_config.MediaConfig;

/**
 * An item of the SDK's cache as its listeners see it: the media configuration it holds, if any.
 */
public final class CacheItem {
    @Nullable
    public final MediaConfig mediaConfig;

    public CacheItem(@Nullable MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }
}

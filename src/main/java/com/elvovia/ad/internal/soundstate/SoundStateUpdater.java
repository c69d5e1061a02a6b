/*
 * Tracks a VolumeState whose secondary value follows the sound setting of each updated cache item,
 * while the primary value given at construction carries over unchanged.
 */
package com.elvovia.ad.internal.soundstate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.cache.CacheItem;
import com.elvovia.ad.internal.cache.CacheListener;
import com.elvovia.ad.internal.media_config.MediaConfig;

public final class SoundStateUpdater implements CacheListener {
    @NonNull
    public final Object lock = new Object();
    @NonNull
    public VolumeState state;

    @Override
    public final void onCacheItemUpdated(@NonNull CacheItem cacheItem) {
        int mode = modeOf(cacheItem.mediaConfig);
        synchronized (this.lock) {
            VolumeState volumeState = this.state;
            // VolumeState fields are final, so a new pair is built under lock; reading the old
            // primary and storing the new pair happen as one step.
            this.state = new VolumeState(volumeState.primary, mode);
        }
    }

    public SoundStateUpdater(@NonNull int primary) {
        this.state = new VolumeState(primary, modeOf((MediaConfig) null));
    }

    /**
     * Maps a missing config to 1, sound on to 2 and sound off to 3, so the state built in the
     * constructor has secondary 1.
     */
    @NonNull
    public static int modeOf(@Nullable MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            return 1;
        }
        return mediaConfig.soundEnabled ? 2 : 3;
    }
}

package com.elvovia.ad.internal.media_config;

/**
 * The media configuration the SDK receives: whether its ads play with sound.
 */
public final class MediaConfig {
    public final boolean soundEnabled;

    public MediaConfig(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}

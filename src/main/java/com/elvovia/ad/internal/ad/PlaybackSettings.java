package com.elvovia.ad.internal.ad;

/**
 * Playback settings an ad may carry.
 */
public final class PlaybackSettings {
}

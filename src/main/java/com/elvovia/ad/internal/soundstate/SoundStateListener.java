package com.elvovia.ad.internal.soundstate;

/**
 * A listener a SoundStateHolder keeps for its sound state.
 */
public interface SoundStateListener {
}

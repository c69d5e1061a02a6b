/*
 * Keeps the current SoundStateInfo and a queue of SoundStateListener objects; getState and
 * addListener both synchronize on the shared lock object, so a read of the state and a listener
 * registration never overlap.
 */
package com.elvovia.ad.internal.soundstate;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.util.ItemQueue;

public final class SoundStateHolder {
    @NonNull
    public SoundStateInfo state;
    @NonNull
    public final ItemQueue<SoundStateListener> listeners;
    @NonNull
    public final Object lock = new Object();

    /**
     * Starts from the default state built around the given VolumeState, with playback, volume and
     * focus all set to 1.
     */
    public SoundStateHolder(@NonNull VolumeState volumeState) {
        this.state = new SoundStateInfo(volumeState);
        this.listeners = new ItemQueue<>();
    }

    public final SoundStateInfo getState() {
        SoundStateInfo soundStateInfo;
        synchronized (this.lock) {
            soundStateInfo = this.state;
        }
        return soundStateInfo;
    }

    public final void addListener(@NonNull SoundStateListener soundStateListener) {
        synchronized (this.lock) {
            this.listeners.add(soundStateListener);
        }
    }
}

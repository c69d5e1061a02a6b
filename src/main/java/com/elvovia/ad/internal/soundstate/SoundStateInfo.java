/*
 * Immutable snapshot of three int states plus a VolumeState pair, which resolveState folds into a
 * single value and turns into a boolean through SoundStateType.toBoolean.
 */
package com.elvovia.ad.internal.soundstate;

import androidx.annotation.NonNull;

public final class SoundStateInfo {
    @NonNull
    public final int playbackState;
    @NonNull
    public final int volumeState;
    @NonNull
    public final int focusState;
    @NonNull
    public final VolumeState volume;

    public SoundStateInfo(@NonNull int playbackState, @NonNull int volumeState, @NonNull int focusState, @NonNull VolumeState volume) {
        this.playbackState = playbackState;
        this.volumeState = volumeState;
        this.focusState = focusState;
        this.volume = volume;
    }

    /**
     * The default sets playback, volume and focus to 1, the value that resolveState skips over, so
     * only the VolumeState pair can decide the result.
     */
    public SoundStateInfo(@NonNull VolumeState volumeState) {
        this(1, 1, 1, volumeState);
    }

    // A 4 in any slot wins; otherwise the first value other than 1 is used, or 1 if there is none.
    public final boolean resolveState() {
        int combined;
        int[] states = new int[4];
        states[0] = this.playbackState;
        states[1] = this.volumeState;
        states[2] = this.focusState;
        VolumeState volumeState = this.volume;
        // The two VolumeState values are resolved first with the same rule, and that result
        // becomes the fourth slot of states.
        int[] volumeStates = {volumeState.primary, volumeState.secondary};
        int i = 0;
        // The outer pass looks only for a 4, and the inner loop runs only when that pass finds
        // none. Example: primary 2 and secondary 4 gives 4, while primary 1 and secondary 3 gives
        // 3.
        while (true) {
            if (i >= 2) {
                int j = 0;
                while (true) {
                    if (j >= 2) {
                        combined = 1;
                        break;
                    } else if (volumeStates[j] != 1) {
                        combined = volumeStates[j];
                        break;
                    } else {
                        j++;
                    }
                }
                break;
            } else if (volumeStates[i] == 4) {
                combined = 4;
                break;
            } else {
                i++;
            }
        }
        states[3] = combined;
        int k = 0;
        // Same two-pass rule over all four slots. Example: states {1, 2, 1, 4} gives 4 even though
        // 2 comes first, and {1, 3, 2, 1} gives 3.
        while (true) {
            if (k >= 4) {
                int m = 0;
                while (true) {
                    if (m >= 4) {
                        combined = 1;
                        break;
                    } else if (states[m] != 1) {
                        combined = states[m];
                        break;
                    } else {
                        m++;
                    }
                }
                break;
            } else if (states[k] == 4) {
                combined = 4;
                break;
            } else {
                k++;
            }
        }
        return SoundStateType.toBoolean(combined);
    }
}

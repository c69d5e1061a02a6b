/*
 * Immutable pair of int codes that SoundStateInfo resolves together; SoundStateUpdater replaces
 * the whole pair whenever one value changes.
 */
package com.elvovia.ad.internal.soundstate;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public final class VolumeState {
    @NonNull
    public final int primary;
    @NonNull
    public final int secondary;

    @VisibleForTesting
    public VolumeState(@NonNull int primary, @NonNull int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}

/*
 * Ties an int event type to an optional Beacon and a list of key-value BeaconParams, stored as
 * given. Ad2.collectBeacons skips events whose beacon is null.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class BeaconEvent {

    @NonNull
    public final int type;
    @Nullable
    public final Beacon beacon;
    @NonNull
    public final List<BeaconParam> params;

    public BeaconEvent(@NonNull int type,
                       @Nullable Beacon beacon,
                       @NonNull List<BeaconParam> params) {
        this.type = type;
        this.beacon = beacon;
        this.params = params;
    }
}

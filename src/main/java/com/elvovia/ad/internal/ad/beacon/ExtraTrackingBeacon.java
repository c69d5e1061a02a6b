/*
 * Links an extra tracking event type to a URL and an optional Beacon condition, which
 * Ad2.collectBeacons gathers when it is set. The constructor takes url before beaconCondition, the
 * reverse of the field order. toString labels the event type as extraTrackingEventType.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ExtraTrackingBeacon {

    @NonNull
    public final ExtraTrackingEventType eventType;

    @Nullable
    public final Beacon beaconCondition;
    @NonNull
    public final String url;

    public ExtraTrackingBeacon(@NonNull ExtraTrackingEventType eventType,
                               @NonNull String url,
                               @Nullable Beacon beaconCondition) {
        this.eventType = eventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    @Override
    public String toString() {
        return "ExtraTrackingBeacon{" +
                "extraTrackingEventType=" + eventType +
                ", beaconCondition=" + beaconCondition +
                ", url='" + url + '\'' +
                '}';
    }
}

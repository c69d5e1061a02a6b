/*
 * Gathers the values of an ad as mutable public fields that callers set one at a time, and nothing
 * here validates or combines them. Unset fields start as null except those with defaults: creative
 * type MOVIE, a display size of 1 by 1, maxLoadCount 1, priority 1 and visibilityThreshold 0.5.
 * formatMappings, extraTrackingBeacons and formatConfigs start as empty lists. It also carries
 * sizeType and iconResource.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.beacon.BeaconEvent;
import com.elvovia.ad.internal.ad.beacon.ExtraTrackingBeacon;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.ad.third_party.ThirdPartyInfo;

import java.util.ArrayList;

public final class AdBuilder {
    @Nullable
    public String adId;
    @Nullable
    public String contentId;
    @Nullable
    public Long timestampMs;
    @Nullable
    public CcId ccId;
    @Nullable
    public Long endTimestampMs;
    @Nullable
    public SizeType sizeType;
    @Nullable
    public Integer formatId;
    @Nullable
    public PlaybackSettings playbackSettings;
    @Nullable
    public Timeout timeoutInfo;
    @Nullable
    public String videoUrl;
    @Nullable
    public String htmlUrl;
    @Nullable
    public ArrayList<String> urlList;
    @Nullable
    public ArrayList<String> trackingUrls;
    @NonNull
    public CreativeType creativeType = CreativeType.MOVIE;
    public int displayWidth = 1;
    @NonNull
    public int displayHeight = 1;
    @Nullable
    public Resource mainResource;
    @Nullable
    public Long lifetimeMs;
    @NonNull
    public int maxLoadCount = 1;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String advertiser;
    @Nullable
    public String landingUrl;
    @Nullable
    public String callToAction;
    @Nullable
    public Resource imageResource;
    @Nullable
    public Resource videoResource;
    @Nullable
    public Resource endCardResource;
    @Nullable
    public Resource iconResource;
    /**
     * Starts as an empty list rather than null, so entries can be added without a null check.
     */
    @NonNull
    public ArrayList<FormatMapping> formatMappings = new ArrayList<>();
    public int priority = 1;
    @Nullable
    public ArrayList<ExtraTrackingBeacon> extraTrackingBeacons = new ArrayList<>();
    @NonNull
    public ArrayList<FormatConfig> formatConfigs = new ArrayList<>();
    @Nullable
    public BeaconEvent impressionBeacon;
    @Nullable
    public BeaconEvent clickBeacon;
    @Nullable
    public ArrayList<BeaconEvent> progressBeacons;

    public double visibilityThreshold = 0.5;
    @Nullable
    public ThirdPartyInfo thirdPartyInfo;
    @Nullable
    public String adMarkup;
}

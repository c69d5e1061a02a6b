/*
 * Holds one ad as final fields that the constructor sets once, each argument assigned as given
 * with no checks or copies, so a list passed in stays shared with the caller. Two helpers read
 * those fields. findFormatConfig turns an ad-source key into a FormatConfig, going through
 * formatMappings to a format id and then to formatConfigs. collectBeacons gathers the non-null
 * Beacon objects from progress events and extra tracking entries into one set. Nullability is only
 * declared by annotations, and nothing at runtime enforces the @NonNull ones.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.beacon.Beacon;
import com.elvovia.ad.internal.ad.beacon.BeaconEvent;
import com.elvovia.ad.internal.ad.beacon.ExtraTrackingBeacon;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.ad.third_party.ThirdPartyInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A data class to hold advertisement information.
 */
public final class Ad2 {
    @NonNull
    public final String adId;
    @NonNull
    public final CreativeType creativeType;
    @NonNull
    public final String contentId;
    @NonNull
    public final Long timestampMs;
    @NonNull
    public final CcId ccId;
    @NonNull
    public final Long endTimestampMs;
    @NonNull
    public final Integer formatId;
    @NonNull
    public final int displayWidth;
    @NonNull
    public final int displayHeight;
    @Nullable
    public final PlaybackSettings playbackSettings;
    @Nullable
    public final Timeout timeoutInfo;
    @NonNull
    public final int maxLoadCount;
    @Nullable
    public final String videoUrl;
    @Nullable
    public final String htmlUrl;
    @Nullable
    public final List<String> urlList;
    @Nullable
    public final List<String> trackingUrls;
    public final int priority;
    @NonNull
    public final Resource mainResource;
    @Nullable
    public final Long lifetimeMs;
    @Nullable
    public final Resource videoResource;
    @Nullable
    public final Resource imageResource;
    @Nullable
    public final Resource endCardResource;
    @Nullable
    public final String title;
    @Nullable
    public final String description;
    @Nullable
    public final String advertiser;
    @Nullable
    public final String landingUrl;
    @Nullable
    public final String callToAction;
    /**
     * Ordered pairs of key and format id. findFormatConfig scans all of them, so when a key
     * repeats, the later entry decides the format id.
     */
    @NonNull
    public final List<FormatMapping> formatMappings;
    /**
     * Candidate configs for the format id found through formatMappings. When several share that
     * id, findFormatConfig returns the earliest one in the list.
     */
    @NonNull
    public final List<FormatConfig> formatConfigs;
    /**
     * Entries whose beaconCondition is null stay here but are left out of collectBeacons.
     */
    @Nullable
    public final List<ExtraTrackingBeacon> extraTrackingBeacons;
    public final double visibilityThreshold;
    @NonNull
    public final BeaconEvent impressionBeacon;
    @NonNull
    public final BeaconEvent clickBeacon;
    /**
     * collectBeacons skips events without a beacon, and a null list counts as having none.
     */
    @Nullable
    public final List<BeaconEvent> progressBeacons;
    @Nullable
    public final ThirdPartyInfo thirdPartyInfo;
    @Nullable
    public final String adMarkup;
    /**
     * Holds the very list object passed to the constructor, so this field and the caller's
     * ArrayList are the same instance.
     */
    @NonNull
    public final List<Resource> resources;

    public Ad2(
            @NonNull String adId,
            @NonNull CreativeType creativeType,
            @NonNull String contentId,
            @NonNull Long timestampMs,
            @NonNull CcId ccId,
            @NonNull Long endTimestampMs,
            @NonNull Integer formatId,
            @NonNull int displayWidth,
            @NonNull int displayHeight,
            @Nullable PlaybackSettings playbackSettings,
            @Nullable Timeout timeoutInfo,
            @NonNull int maxLoadCount,
            @Nullable String videoUrl,
            @Nullable String htmlUrl,
            @Nullable List<String> urlList,
            @Nullable List<String> trackingUrls,
            int priority,
            @NonNull Resource mainResource,
            @Nullable Long lifetimeMs,
            @Nullable Resource videoResource,
            @Nullable Resource imageResource,
            @Nullable Resource endCardResource,
            @Nullable String title,
            @Nullable String description,
            @Nullable String advertiser,
            @Nullable String landingUrl,
            @Nullable String callToAction,
            @NonNull List<FormatMapping> formatMappings,
            @NonNull List<FormatConfig> formatConfigs,
            @Nullable List<ExtraTrackingBeacon> extraTrackingBeacons,
            double visibilityThreshold,
            @NonNull BeaconEvent impressionBeacon,
            @NonNull BeaconEvent clickBeacon,
            @Nullable List<BeaconEvent> progressBeacons,
            @Nullable ThirdPartyInfo thirdPartyInfo,
            @Nullable String adMarkup,
            @NonNull ArrayList<Resource> resources) {
        this.adId = adId;
        this.creativeType = creativeType;
        this.contentId = contentId;
        this.timestampMs = timestampMs;
        this.ccId = ccId;
        this.endTimestampMs = endTimestampMs;
        this.formatId = formatId;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.playbackSettings = playbackSettings;
        this.timeoutInfo = timeoutInfo;
        this.maxLoadCount = maxLoadCount;
        this.videoUrl = videoUrl;
        this.htmlUrl = htmlUrl;
        this.urlList = urlList;
        this.trackingUrls = trackingUrls;
        this.priority = priority;
        this.mainResource = mainResource;
        this.lifetimeMs = lifetimeMs;
        this.videoResource = videoResource;
        this.imageResource = imageResource;
        this.endCardResource = endCardResource;
        this.title = title;
        this.description = description;
        this.advertiser = advertiser;
        this.landingUrl = landingUrl;
        this.callToAction = callToAction;
        this.formatMappings = formatMappings;
        this.formatConfigs = formatConfigs;
        this.extraTrackingBeacons = extraTrackingBeacons;
        this.visibilityThreshold = visibilityThreshold;
        this.impressionBeacon = impressionBeacon;
        this.clickBeacon = clickBeacon;
        this.progressBeacons = progressBeacons;
        this.thirdPartyInfo = thirdPartyInfo;
        this.adMarkup = adMarkup;
        this.resources = resources;
    }

    /**
     * Resolves adSourceKey in two steps: find the key's format id in formatMappings, then return
     * the first config in formatConfigs with that id. For mappings [("a",1),("a",2)] and two
     * configs with id 2, key "a" gives id 2 and the first of those configs. A null ad or key, an
     * unmatched key, or an id with no config all return null.
     */
    @Nullable
    public static FormatConfig findFormatConfig(@Nullable Ad2 ad,
                                                @Nullable String adSourceKey) {
        if (ad == null || adSourceKey == null) {
            return null;
        }
        // the last mapping with a matching key wins
        Integer formatId = null;
        for (FormatMapping m : ad.formatMappings) {
            if (adSourceKey.equals(m.key)) {
                formatId = m.formatId;
            }
        }
        // No mapping matched the key, so there is no format id to look up.
        if (formatId == null) {
            return null;
        }
        // Returns on the first hit, so later configs with the same id are never reached.
        for (FormatConfig e : ad.formatConfigs) {
            if (formatId.equals(e.formatId)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Builds a new set each call from progressBeacons and extraTrackingBeacons. Duplicates are
     * dropped as judged by Beacon's equals and hashCode. The set is empty when both lists are null
     * or hold no beacons, and its iteration order is HashSet order, not list order.
     */
    @NonNull
    public final HashSet<Beacon> collectBeacons() {
        HashSet<Beacon> beacons = new HashSet<>();
        if (this.progressBeacons != null) {
            for (BeaconEvent e : this.progressBeacons) {
                if (e.beacon != null) {
                    beacons.add(e.beacon);
                }
            }
        }
        if (this.extraTrackingBeacons != null) {
            for (ExtraTrackingBeacon e : this.extraTrackingBeacons) {
                if (e.beaconCondition != null) {
                    beacons.add(e.beaconCondition);
                }
            }
        }
        return beacons;
    }
}

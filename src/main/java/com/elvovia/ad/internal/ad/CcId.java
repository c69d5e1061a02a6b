/*
 * A value type for a three-int ad identity. equals and hashCode cover all three ints, so a CcId
 * can serve as a key in maps and sets. It has two string forms: a compact dash-joined id and a
 * labelled debug form.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.StringBuilderFactory;

/**
 * Represents the "campaign id", "creative id", "campaign version" trifecta.
 */
public final class CcId {

    public final int campaignId;
    public final int campaignVersion;
    public final int creativeId;

    /**
     * Returns the ids joined as "campaignId-campaignVersion-creativeId".
     */
    public final String toIdString() {
        return StringBuilderFactory.newBuilder("").append(campaignId).append("-").append(campaignVersion)
                .append("-").append(creativeId).toString();
    }

    @Override
    public final String toString() {
        return StringBuilderFactory.newBuilder("CcId{campaignId=").append(campaignId)
                .append(", campaignVersion=").append(campaignVersion)
                .append(", creativeId=").append(creativeId).append('}').toString();
    }

    public CcId(int campaignId, int campaignVersion, int creativeId) {
        this.campaignId = campaignId;
        this.campaignVersion = campaignVersion;
        this.creativeId = creativeId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Checks for the exact class. Since CcId is final, this accepts any non-null CcId and
        // rejects every other type.
        if (o == null || CcId.class != o.getClass()) {
            return false;
        }
        CcId other = (CcId) o;
        return campaignId == other.campaignId
                && campaignVersion == other.campaignVersion
                && creativeId == other.creativeId;
    }

    @Override
    public final int hashCode() {
        // Combines the ids with the multiplier 31 in the order campaignId, campaignVersion,
        // creativeId. For ids 1, 2, 3 this gives (1*31+2)*31+3 = 1026.
        return (campaignId * 31 + campaignVersion) * 31 + creativeId;
    }
}

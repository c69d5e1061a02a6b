/*
 * Stand-in for com.inmobi.ads.AdMetaInfo (InMobi SDK 10): the creative id and the bid of a fetched ad (see
 * InMobiAuction).
 */
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;
    private final double bid;

    AdMetaInfo(String creativeId, double bid) {
        this.creativeId = creativeId;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeId;
    }

    public double getBid() {
        return bid;
    }
}

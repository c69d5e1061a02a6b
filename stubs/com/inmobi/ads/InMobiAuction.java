/*
 * Part of the stand-in for the InMobi SDK 10 (com.inmobi.ads): the bid each fetched ad carries (AdMetaInfo.getBid).
 * No bid (0) until a test's own call places one (setBid).
 */
package com.inmobi.ads;

public final class InMobiAuction {
    private static double bid;

    private InMobiAuction() {
    }

    /** The test's side: the bid every following fetch reports, as InMobi reports it (getBid). */
    public static synchronized void setBid(double value) {
        bid = value;
    }

    static synchronized double bid() {
        return bid;
    }
}

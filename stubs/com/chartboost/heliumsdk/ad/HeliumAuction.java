/*
 * Part of the stand-in for the Chartboost Mediation SDK 4 (com.chartboost.heliumsdk.ad): the auction behind each
 * load and the winning-bid info a loaded ad reports ("auction-id", "partner_id", "price"). No partner bids until a
 * test's own call places one (setWinningBid); without a bid the info names the load only.
 */
package com.chartboost.heliumsdk.ad;

import java.util.HashMap;
import java.util.Map;

public final class HeliumAuction {
    private static int loadCount;
    private static String winningPartnerId;
    private static String winningPrice;

    private HeliumAuction() {
    }

    /** The test's side: the partner that wins every following auction, and its price as Helium reports it. */
    public static synchronized void setWinningBid(String partnerId, String price) {
        winningPartnerId = partnerId;
        winningPrice = price;
    }

    static synchronized String nextLoadId(String placementName) {
        loadCount++;
        return placementName + "_" + loadCount;
    }

    static synchronized Map<String, String> winningBidInfo(String loadId) {
        Map<String, String> info = new HashMap<>();
        info.put("auction-id", loadId);
        if (winningPartnerId != null) {
            info.put("partner_id", winningPartnerId);
            info.put("price", winningPrice);
        }
        return info;
    }
}

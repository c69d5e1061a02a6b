/*
 * Stand-in for the Mintegral (MBridge) SDK's BidManager (client-side bidding). The stand-in has no auction of its
 * own: bid() answers, posted on the main looper, with the price an operator set through setStandInPrice (what
 * Mintegral's auction would answer), else it fails with no bid. getBuyerUid is one random token per process.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class BidManager {
    private static final String BUYER_UID = UUID.randomUUID().toString();
    private static volatile String standInPrice;

    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    /** Operator method (tests): the price, in USD per thousand, that the following bids answer with; null for none. */
    public static void setStandInPrice(String price) {
        standInPrice = price;
    }

    public static String getBuyerUid(Context context) {
        return BUYER_UID;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final String price = standInPrice;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(price)) {
                    listener.onFailed("no bid for unit " + unitId);
                } else {
                    listener.onSuccessed(new BidResponsed(UUID.randomUUID().toString(), price));
                }
            }
        });
    }
}

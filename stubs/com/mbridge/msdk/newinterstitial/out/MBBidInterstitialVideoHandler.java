/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBidInterstitialVideoHandler: the bidding interstitial video, same
 * members and behaviour as MBBidNewInterstitialHandler.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBBidNewInterstitialHandler {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }
}

/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBidNewInterstitialHandler: loadFromBid(token) / showFromBid() behave
 * like MBNewInterstitialHandler's load() / show() (an empty token fails).
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        answerLoad(TextUtils.isEmpty(token) ? "bid token is empty" : null);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}

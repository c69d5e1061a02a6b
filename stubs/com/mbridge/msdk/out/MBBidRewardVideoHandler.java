/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBidRewardVideoHandler: loadFromBid(token) / showFromBid() behave like
 * MBRewardVideoHandler's load() / show() (an empty token fails).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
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

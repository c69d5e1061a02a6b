/*
 * Stand-in for com.vungle.ads.RewardedAd (Vungle SDK 7): a rewarded full-screen ad; the reward is reported before the
 * end. See BaseAd for load and play.
 */
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private RewardedAdListener adListener;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(placementId);
    }

    public void setAdListener(RewardedAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    BaseAdListener listener() {
        return adListener;
    }

    public void play(Context context) {
        playAd(true);
    }
}

/*
 * Stand-in for com.vungle.ads.InterstitialAd (Vungle SDK 7): a full-screen ad; see BaseAd for load and play.
 */
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    BaseAdListener listener() {
        return adListener;
    }

    public void play(Context context) {
        playAd(false);
    }
}

/*
 * Stand-in for com.vungle.ads.RewardedAdListener (Vungle SDK 7): the interstitial callbacks plus the reward.
 */
package com.vungle.ads;

public interface RewardedAdListener extends InterstitialAdListener {
    void onAdRewarded(BaseAd baseAd);
}

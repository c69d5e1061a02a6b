/*
 * Stand-in for the Five SDK's FiveAdInterstitialEventListener (events have default bodies, as in the SDK).
 */
package com.elvovia.ad;

public interface FiveAdInterstitialEventListener {
    void onViewError(FiveAdInterstitial ad, FiveAdErrorCode errorCode);

    default void onFullScreenOpen(FiveAdInterstitial ad) {
    }

    default void onImpression(FiveAdInterstitial ad) {
    }

    default void onViewThrough(FiveAdInterstitial ad) {
    }

    default void onPlay(FiveAdInterstitial ad) {
    }

    default void onPause(FiveAdInterstitial ad) {
    }

    default void onClick(FiveAdInterstitial ad) {
    }

    default void onFullScreenClose(FiveAdInterstitial ad) {
    }
}

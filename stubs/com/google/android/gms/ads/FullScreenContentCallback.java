/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events of a full-screen (app open,
 * rewarded) ad, each a no-op unless overridden.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

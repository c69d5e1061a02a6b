/*
 * Stand-in for com.applovin.mediation.nativeAds.MaxNativeAd (AppLovin MAX native ad). The stand-in ad has no media, so
 * its media aspect ratio is 0, as MAX reports for an ad without media content.
 */
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {

    public float getMediaContentAspectRatio() {
        return 0f;
    }
}

/*
 * Stand-in for com.vungle.ads.InterstitialAdListener (Vungle SDK 7): the BaseAdListener callbacks for this ad format.
 */
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}

/*
 * Stand-in for com.vungle.ads.BannerAdListener (Vungle SDK 7): the BaseAdListener callbacks for this ad format.
 */
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}

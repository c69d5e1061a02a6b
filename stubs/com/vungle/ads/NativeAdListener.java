/*
 * Stand-in for com.vungle.ads.NativeAdListener (Vungle SDK 7): the BaseAdListener callbacks for this ad format.
 */
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}

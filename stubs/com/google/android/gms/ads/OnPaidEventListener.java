/*
 * Stand-in for the Google Mobile Ads SDK's OnPaidEventListener: the revenue of an impression. The stand-in ads
 * earn nothing, so it is never called.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}

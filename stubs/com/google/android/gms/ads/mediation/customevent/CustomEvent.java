/*
 * Stand-in for the Google Mobile Ads SDK's CustomEvent: the type of a custom event class that receives extras.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}

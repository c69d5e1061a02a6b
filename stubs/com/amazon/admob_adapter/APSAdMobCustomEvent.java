/*
 * Stand-in for com.amazon.admob_adapter.APSAdMobCustomEvent (Amazon Publisher Services adapter for AdMob): only named
 * as the custom event class that receives the APS extras.
 */
package com.amazon.admob_adapter;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public class APSAdMobCustomEvent implements CustomEvent {
}

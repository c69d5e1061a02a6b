/*
 * Stand-in for the Mintegral (MBridge) interstitial custom adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.mbrg.adapter.custom.interstitialadapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MBridgeCustomAdapterInterstitial implements MediationExtrasReceiver {
}

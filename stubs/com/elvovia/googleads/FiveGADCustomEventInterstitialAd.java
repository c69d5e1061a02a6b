/*
 * Stand-in for the FIVE (LINE Ads) interstitial custom event for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.elvovia.googleads;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FiveGADCustomEventInterstitialAd implements MediationExtrasReceiver {
}

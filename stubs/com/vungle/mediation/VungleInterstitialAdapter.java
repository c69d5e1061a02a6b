/*
 * Stand-in for the legacy Vungle interstitial adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class VungleInterstitialAdapter implements MediationExtrasReceiver {
}

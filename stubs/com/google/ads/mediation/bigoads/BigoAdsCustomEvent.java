/*
 * Stand-in for the Bigo Ads custom event for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.bigoads;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class BigoAdsCustomEvent implements MediationExtrasReceiver {
}

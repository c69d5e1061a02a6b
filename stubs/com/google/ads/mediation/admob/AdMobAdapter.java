/*
 * Stand-in for AdMob's own network adapter (Google Mobile Ads SDK): the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}

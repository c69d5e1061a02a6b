/*
 * Stand-in for the Reklamup collapsible-banner custom adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.reklamup.ads.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobCollaspBannerAdapter implements MediationExtrasReceiver {
}

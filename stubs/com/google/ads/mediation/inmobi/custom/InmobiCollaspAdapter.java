/*
 * Stand-in for the InMobi collapsible-banner custom adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.inmobi.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class InmobiCollaspAdapter implements MediationExtrasReceiver {
}

/*
 * Stand-in for the Mintegral adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.mintegral;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MintegralMediationAdapter implements MediationExtrasReceiver {
}

/*
 * Stand-in for the DT Exchange (Fyber) adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.fyber;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FyberMediationAdapter implements MediationExtrasReceiver {
}

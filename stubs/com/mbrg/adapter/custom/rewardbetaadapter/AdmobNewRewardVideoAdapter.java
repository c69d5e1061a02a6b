/*
 * Stand-in for the Mintegral (MBridge) rewarded custom adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.mbrg.adapter.custom.rewardbetaadapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobNewRewardVideoAdapter implements MediationExtrasReceiver {
}

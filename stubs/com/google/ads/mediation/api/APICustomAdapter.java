/*
 * Stand-in for the API custom-event adapter for AdMob mediation: the app names it only as a class literal to address request extras
 * (AdmobRequestFactory), so it has no members.
 */
package com.google.ads.mediation.api;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public class APICustomAdapter implements MediationExtrasReceiver, CustomEvent {
}

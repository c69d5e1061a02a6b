/*
 * Stand-in for the Google Mobile Ads SDK's MediationExtrasReceiver: the type of a mediation adapter class that
 * receives network extras.
 */
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}

/*
 * Stand-in for com.applovin.mediation.ApplovinAdapter (AppLovin adapter for Google AdMob mediation): only named as the
 * class that receives AdMob network extras.
 */
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class ApplovinAdapter implements MediationExtrasReceiver {
}

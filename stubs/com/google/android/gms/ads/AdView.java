/*
 * Stand-in for the Google Mobile Ads SDK's AdView: a banner; its behaviour is in BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK's AdInspectorError: why the ad inspector could not open or closed.
 */
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {

    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus: handed on as an opaque result; the code reads
 * none of its members.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

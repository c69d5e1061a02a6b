/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing Library 7, Google Maven only): told when the connection to Play is set up or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

/*
 * Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Google Play Billing Library 7, Google Maven only): told the outcome of acknowledgePurchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

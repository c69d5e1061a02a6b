/*
 * Stand-in for com.android.billingclient.api.ConsumeResponseListener (Google Play Billing Library 7, Google Maven only): told the outcome of consumeAsync for a purchase token.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

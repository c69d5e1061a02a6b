/*
 * Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Google Play Billing Library 7, Google Maven only): receives the products querySkuDetailsAsync found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

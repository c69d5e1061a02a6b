/*
 * Stand-in for com.android.billingclient.api.PurchasesResponseListener (Google Play Billing Library 7, Google Maven only): receives the purchases queryPurchasesAsync found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

/*
 * Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing Library 7, Google Maven only): a product of the stand-in's catalogue in the older SkuDetails form.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final BillingClient.StandIn.Listing listing;

    SkuDetails(BillingClient.StandIn.Listing listing) {
        this.listing = listing;
    }

    public String getSku() {
        return listing.productId;
    }

    public String getType() {
        return listing.type;
    }

    public String getTitle() {
        return listing.title;
    }

    public String getDescription() {
        return listing.description;
    }

    public String getPrice() {
        return listing.formattedPrice();
    }

    public long getPriceAmountMicros() {
        return listing.priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return listing.currencyCode;
    }

    /** ISO 8601 period of a subscription, empty for a one-time product. */
    public String getSubscriptionPeriod() {
        return listing.billingPeriod;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + listing.productId;
    }
}

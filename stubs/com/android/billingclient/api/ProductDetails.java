/*
 * Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing Library 7, Google Maven only): a product of the stand-in's catalogue, with its one-time offer or its subscription offer.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final BillingClient.StandIn.Listing listing;

    ProductDetails(BillingClient.StandIn.Listing listing) {
        this.listing = listing;
    }

    public String getProductId() {
        return listing.productId;
    }

    public String getProductType() {
        return listing.type;
    }

    public String getTitle() {
        return listing.title;
    }

    public String getDescription() {
        return listing.description;
    }

    /** Only for a one-time product, else null. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(listing.type) ? new OneTimePurchaseOfferDetails(listing) : null;
    }

    /** Only for a subscription (one base-plan offer), else null. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(listing.type)
                ? Collections.singletonList(new SubscriptionOfferDetails(listing)) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + listing.productId + "', productType='" + listing.type + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final BillingClient.StandIn.Listing listing;

        OneTimePurchaseOfferDetails(BillingClient.StandIn.Listing listing) {
            this.listing = listing;
        }

        public String getFormattedPrice() {
            return listing.formattedPrice();
        }

        public long getPriceAmountMicros() {
            return listing.priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return listing.currencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final BillingClient.StandIn.Listing listing;

        SubscriptionOfferDetails(BillingClient.StandIn.Listing listing) {
            this.listing = listing;
        }

        public String getOfferToken() {
            return listing.productId + ":base";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(Collections.singletonList(new PricingPhase(listing)));
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final BillingClient.StandIn.Listing listing;

        PricingPhase(BillingClient.StandIn.Listing listing) {
            this.listing = listing;
        }

        public String getFormattedPrice() {
            return listing.formattedPrice();
        }

        public long getPriceAmountMicros() {
            return listing.priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return listing.currencyCode;
        }

        public String getBillingPeriod() {
            return listing.billingPeriod;
        }
    }
}

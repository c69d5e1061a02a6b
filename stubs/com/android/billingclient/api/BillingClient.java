/*
 * Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library 7, Google Maven only).
 * It answers unpaid: the connection and the product queries work, but the products come only from a small in-memory
 * catalogue that a test fills itself (StandIn.addProduct / addSubscription), no purchase exists unless a test sets
 * one (StandIn.setPurchase), and a purchase flow ends with USER_CANCELED (ITEM_UNAVAILABLE for a product that is not
 * in the catalogue) without any payment; only a purchase a test has set is handed back by the flow and the queries.
 * Like Play Billing, every answer reaches its listener on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder() {
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        boolean supported = FeatureType.PRODUCT_DETAILS.equals(feature) || FeatureType.SUBSCRIPTIONS.equals(feature);
        return result(supported ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            StandIn.Listing listing = StandIn.listing(product.getProductId(), product.getProductType());
            if (listing != null) {
                found.add(new ProductDetails(listing));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            StandIn.Listing listing = StandIn.listing(sku, params.getSkuType());
            if (listing != null) {
                found.add(new SkuDetails(listing));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    /** The flow hands back a purchase a test has set for the product; otherwise the player leaves without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String productId = params.getProductId();
        final BillingResult launched;
        final BillingResult outcome;
        final List<Purchase> bought;
        Purchase purchase = StandIn.purchaseOf(productId);
        if (StandIn.listing(productId, null) == null) {
            launched = result(BillingResponseCode.ITEM_UNAVAILABLE);
            outcome = launched;
            bought = null;
        } else if (purchase != null) {
            launched = result(BillingResponseCode.OK);
            outcome = launched;
            bought = Collections.singletonList(purchase);
        } else {
            launched = result(BillingResponseCode.OK);
            outcome = result(BillingResponseCode.USER_CANCELED);
            bought = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(outcome, bought);
            }
        });
        return launched;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = StandIn.purchasesOfType(params.getProductType());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
            }
        });
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final int code = StandIn.consume(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code), token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code = StandIn.acknowledge(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(code));
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The test's side of the stand-in: the products Play would list for this app and the purchases the player owns.
     * Empty until a test's own call fills it.
     */
    public static final class StandIn {
        private static final Map<String, Listing> catalogue = new LinkedHashMap<>();
        private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
        private static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
        /** Every purchase a test has set, consumed ones too: Play's own record of what was paid. */
        private static final Map<String, Purchase> paid = new LinkedHashMap<>();

        private StandIn() {
        }

        /** A one-time product, e.g. addProduct("gold_100", "Gold", "100 gold", 990000, "USD") for 0.99 USD. */
        public static synchronized void addProduct(String productId, String title, String description,
                                                   long priceAmountMicros, String currencyCode) {
            catalogue.put(productId, new Listing(productId, ProductType.INAPP, title, description, priceAmountMicros, currencyCode, ""));
        }

        /** A subscription with one pricing phase, billingPeriod in ISO 8601 (P1W, P1M, P1Y …). */
        public static synchronized void addSubscription(String productId, String title, String description,
                                                        long priceAmountMicros, String currencyCode, String billingPeriod) {
            catalogue.put(productId, new Listing(productId, ProductType.SUBS, title, description, priceAmountMicros, currencyCode, billingPeriod));
        }

        /** A purchase the player owns (productType "inapp" or "subs"), as Play would return it, with its signature. */
        public static synchronized void setPurchase(String productType, Purchase purchase) {
            purchases.put(purchase.getPurchaseToken(), purchase);
            purchaseTypes.put(purchase.getPurchaseToken(), productType);
            paid.put(purchase.getPurchaseToken(), purchase);
        }

        /** What Play answers a server that checks a purchase token: the token paid for this product (not pending). */
        public static synchronized boolean isPaid(String productId, String purchaseToken) {
            Purchase purchase = paid.get(purchaseToken);
            return purchase != null && purchase.getProducts().contains(productId)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        }

        static synchronized Listing listing(String productId, String productType) {
            Listing listing = catalogue.get(productId);
            return listing == null || (productType != null && !productType.equals(listing.type)) ? null : listing;
        }

        static synchronized Purchase purchaseOf(String productId) {
            for (Purchase purchase : purchases.values()) {
                if (purchase.getProducts().contains(productId)) {
                    return purchase;
                }
            }
            return null;
        }

        static synchronized List<Purchase> purchasesOfType(String productType) {
            List<Purchase> owned = new ArrayList<>();
            for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
                if (productType.equals(purchaseTypes.get(entry.getKey()))) {
                    owned.add(entry.getValue());
                }
            }
            return owned;
        }

        static synchronized boolean consume(String token) {
            purchaseTypes.remove(token);
            return purchases.remove(token) != null;
        }

        static synchronized boolean acknowledge(String token) {
            Purchase purchase = purchases.get(token);
            if (purchase == null) {
                return false;
            }
            purchases.put(token, purchase.acknowledged());
            return true;
        }

        /** One product of the catalogue. */
        static final class Listing {
            final String productId;
            final String type;
            final String title;
            final String description;
            final long priceAmountMicros;
            final String currencyCode;
            final String billingPeriod;

            Listing(String productId, String type, String title, String description, long priceAmountMicros,
                    String currencyCode, String billingPeriod) {
                this.productId = productId;
                this.type = type;
                this.title = title;
                this.description = description;
                this.priceAmountMicros = priceAmountMicros;
                this.currencyCode = currencyCode;
                this.billingPeriod = billingPeriod;
            }

            String formattedPrice() {
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(Currency.getInstance(currencyCode));
                return format.format(priceAmountMicros / 1000000.0);
            }
        }
    }
}

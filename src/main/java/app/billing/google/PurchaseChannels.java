package app.billing.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pay.net.NetLogger;

/**
 * 谷歌商品查询与购买的两种通道：支持 product details 时用 ProductDetails，否则用旧的 SkuDetails
 */
public final class PurchaseChannels {
    private static final String TAG = "PayModule-PurchaseChannels";

    private PurchaseChannels() {
    }

    public abstract static class Channel {

        /**
         * 发起购买
         *
         * @param orderNo   订单号，作为 obfuscatedProfileId 随购买返回
         * @param details   查询得到的商品详情(本通道的 ProductDetails 或 SkuDetails)
         * @param accountId 订单签名，作为 obfuscatedAccountId 随购买返回
         */
        public abstract void launchPurchase(BillingClient billingClient, Activity activity, String orderNo, Object details, String accountId);

        public abstract void queryProductDetails(BillingClient billingClient, String productType, List<String> ids,
                                                 ProductQueryHelper.SkuDetailsCallback callback);

        /**
         * 查询已拥有的购买：先查内购，支持订阅时再查订阅，合并后一起返回
         */
        public void queryPurchases(final BillingClient billingClient, final ProductQueryHelper.PurchasesQueryCallback callback) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(final BillingResult inAppResult, final List<Purchase> inAppPurchases) {
                            NetLogger.info(TAG, "queryPurchases inapp---code:" + inAppResult.getResponseCode());
                            if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK || !callback.isSubscriptionSupported()) {
                                callback.onPurchasesQueried(inAppResult, inAppPurchases);
                                return;
                            }
                            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                    new PurchasesResponseListener() {
                                        @Override
                                        public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                                            NetLogger.info(TAG, "queryPurchases subs---code:" + subsResult.getResponseCode());
                                            List<Purchase> all = new ArrayList<>();
                                            if (inAppPurchases != null) {
                                                all.addAll(inAppPurchases);
                                            }
                                            if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsPurchases != null) {
                                                all.addAll(subsPurchases);
                                            }
                                            callback.onPurchasesQueried(inAppResult, all);
                                        }
                                    });
                        }
                    });
        }
    }

    public static class ProductDetailsChannel extends Channel {

        @Override
        public void launchPurchase(BillingClient billingClient, Activity activity, String orderNo, Object details, String accountId) {
            ProductDetails productDetails = (ProductDetails) details;
            BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails);
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                productParams.setOfferToken(offers.get(0).getOfferToken());
            }
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(orderNo)
                    .build();
            BillingResult result = billingClient.launchBillingFlow(activity, params);
            NetLogger.info(TAG, "launchBillingFlow---productId:" + productDetails.getProductId() + ",code:" + result.getResponseCode());
        }

        @Override
        public void queryProductDetails(BillingClient billingClient, String productType, List<String> ids,
                                        final ProductQueryHelper.SkuDetailsCallback callback) {
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : ids) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
            }
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
                            callback.onProductDetailsResponse(result, productDetailsList);
                        }
                    });
        }
    }

    public static class SkuDetailsChannel extends Channel {

        @Override
        public void launchPurchase(BillingClient billingClient, Activity activity, String orderNo, Object details, String accountId) {
            SkuDetails skuDetails = (SkuDetails) details;
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(orderNo)
                    .build();
            BillingResult result = billingClient.launchBillingFlow(activity, params);
            NetLogger.info(TAG, "launchBillingFlow---sku:" + skuDetails.getSku() + ",code:" + result.getResponseCode());
        }

        @Override
        public void queryProductDetails(BillingClient billingClient, String productType, List<String> ids,
                                        final ProductQueryHelper.SkuDetailsCallback callback) {
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(ids).setType(productType).build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                            callback.onSkuDetailsResponse(result, skuDetailsList);
                        }
                    });
        }
    }
}

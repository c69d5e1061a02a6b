package app.billing.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.common.ad.ProductInfo;

import java.util.List;

/**
 * 商品与已购查询的回调
 */
public final class ProductQueryHelper {

    private ProductQueryHelper() {
    }

    /** 已购查询 */
    public interface PurchasesQueryCallback {
        /** 是否也查询订阅 */
        boolean isSubscriptionSupported();

        void onPurchasesQueried(BillingResult result, List<Purchase> purchases);
    }

    /** 商品详情查询：旧通道回 SkuDetails，新通道回 ProductDetails */
    public interface SkuDetailsCallback {
        void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);

        void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList);
    }

    /** 商品信息加载完成 */
    public interface ProductInfoCallback {
        void onProductInfoLoaded(List<ProductInfo> infoList);
    }
}

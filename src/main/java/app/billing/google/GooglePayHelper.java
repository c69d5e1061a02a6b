/*
 * Wraps the Play Billing client for one-time and subscription purchases: initialize builds the
 * client with this object as purchase listener and connects, and a successful setup calls the
 * BillingEventListener's onBillingReady. Purchase launch, purchase query, product query,
 * acknowledge and consume calls all pass through executeServiceRequest, which runs a request at
 * once when connected, queues it while a connection is being made, or starts a new connection. The
 * connected and serviceConnecting flags, pendingRunnables and payHelper (chosen during setup) are
 * the shared state behind that ordering. Results of the purchase flow and of purchase queries both
 * reach handlePurchasesUpdated on the main thread, which keeps only purchases whose signature
 * checks out and reports failures for currentProductId to the PayResultCallback. Product query
 * results become ProductInfo objects with a bare price number and a type looked up from an asset
 * map.
 */
package app.billing.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.common.ad.PayManager;
import com.common.ad.ProductInfo;
import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import pay.net.NetLogger;
import track.PayTrackUtil;

/**
 * Registered as the client's PurchasesUpdatedListener in initialize, so every purchase-flow result
 * comes back through onPurchasesUpdated.
 */
public class GooglePayHelper implements PurchasesUpdatedListener {

    private static final String TAG = "PayModule-PayManagerGoogle-GooglePayHelper";

    /**
     * Null until initialize runs; every method that uses it assumes initialize was called first.
     */
    private BillingClient billingClient;
    /**
     * Static, so the last initialize call sets the key for all instances; verifySignature reads it
     * for every purchase.
     */
    private static String publicKey = "";
    private BillingEventListener purchaseListener;
    /**
     * Verified purchases from the latest update. This same list object is handed to the listener
     * and is cleared when the next update starts.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    private Context context;
    /**
     * Tokens already submitted for acknowledge or consume, shared by both calls. Created lazily
     * and emptied only through removeConsumedToken.
     */
    private Set<String> pendingTokens;

    /**
     * Assigned only during a successful setup, before connected becomes true, so requests run
     * through executeServiceRequest find it set.
     */
    private PurchaseChannels.Channel payHelper;

    /**
     * Result code of the last setup, or -1 before setup and after a disconnect; onResume queries
     * purchases only when it is 0.
     */
    private int responseCode = -1;

    /**
     * Read by executeServiceRequest and written from the billing client's connection callbacks;
     * volatile makes those writes visible across threads.
     */
    private volatile boolean connected ;
    private volatile boolean serviceConnecting ;
    /**
     * Requests that arrived while a connection was in progress. After a successful setup they run
     * in arrival order and the list is cleared; a failed setup leaves them in place.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * Empty until initiatePurchaseFlow2 sets it; while it is empty, purchase failures are not
     * tracked or reported.
     */
    private String currentProductId = "";
    private PayResultCallback callback;

    /**
     * Currency code to type string, parsed from an asset on first use and kept for later lookups.
     */
    private Map<String, String> countryApiCodeMap;

    /**
     * Looks up the given currency code in the map, loading it first if needed; an unknown code
     * gives "" rather than null.
     */
    private String queryCountryApiType(String priceCountryApiCode) {
        NetLogger.info(TAG, "queryCountryApiTypeByCode priceCountryApiCode = " + priceCountryApiCode);
        if (countryApiCodeMap == null) {
            StringBuilder sb = new StringBuilder();
            try {
                // The asset is read as one flat JSON object of string keys and string values.
                // Lines are joined without separators, which JSON parsing does not need.
                InputStream is = context.getResources().getAssets().open("google-currency.json");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bf = new BufferedReader(isr);
                String line;
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                bf.close();
                isr.close();
                is.close();
            }catch (Exception e) {
                e.printStackTrace();
                NetLogger.info(TAG,"queryCountryApiTypeByCode read google-currency.json exception");
            }

            String currencyCountryCodeResponse = sb.toString() ;
            Gson gson = new Gson();
            countryApiCodeMap = gson.fromJson(currencyCountryCodeResponse, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        String countryCode = "" ;
        // The containsKey check means a missing code returns "" and not the null that get would
        // return.
        if (countryApiCodeMap.containsKey(priceCountryApiCode)) {
            countryCode = countryApiCodeMap.get(priceCountryApiCode) ;
        }
        return countryCode ;
    }

    // 根据是否支持 product details 选择查询与购买通道
    private void initProductDetailsType() {
        // Runs inside the successful setup callback, so the feature check is made on a ready
        // client.
        BillingResult billingResult = billingClient.isFeatureSupported("fff");
        logInfo("product_details Result: " + billingResult);
        // Response code 0 (OK) selects the product-details channel; any other code falls back to
        // the SKU-details channel.
        if (billingResult.getResponseCode() == 0) {
            payHelper = new PurchaseChannels.ProductDetailsChannel();
        } else {
            payHelper = new PurchaseChannels.SkuDetailsChannel();
        }
    }

    /**
     * Does nothing; initialize must be called before any other instance method, since it sets the
     * client, context and listener.
     */
    public GooglePayHelper() {
    }

    /**
     * A purchase that fails the check is logged and dropped, so the listener never sees it.
     */
    private void verifyAndAddPurchase(Purchase purchase) {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            NetLogger.error(TAG, "支付失败: 支付商品验签失败 ，请检查项目中Base64EncodedPublicKey值是否正确");
            logInfo("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        logInfo("Got a verified purchase: " + purchase);
        purchases.add(purchase);
    }

    /**
     * An IOException from the verifier counts as a bad signature and returns false.
     */
    private boolean verifySignature(String originalJson, String signature) {
        try {
            return PurchaseVerifier.verifyPurchase(publicKey, originalJson, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * 初始化谷歌支付
     *
     * @param activity 触发支付的界面实例
     * @param base64PublicKey 谷歌支付后台回来的公钥
     * @param listener 谷歌支付回调接口，用于处理谷歌支付商品信息
     */
    public void initialize(final Activity activity, final String base64PublicKey, BillingEventListener listener) {
        // Kept so queryCountryApiType can open the currency asset.
        this.context = activity;
        publicKey = base64PublicKey;
        purchaseListener = listener;
        // Pending purchases are enabled for one-time products, and this object is set as the
        // listener so purchase-flow results reach onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).
                enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).
                setListener(this).
                build();

        // The runnable runs only after a successful setup and tells the listener that billing is
        // ready.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                logViaManager("Setup successful. Querying inventory.");
                purchaseListener.onBillingReady();
            }
        });
    }

    /**
     * Queries purchases only when the last setup succeeded; before setup or after a disconnect
     * (code -1) it does nothing.
     */
    public void onResume() {
        logInfo("onResume the manager.");
        if (billingClient != null && getResponseCode() == 0) {
            queryPurchases();
        }
    }
    /**
     * @param result         被更新的Purchase对象的结果状态
     * @param purchases      状态更新后的购买交易对象列表，该参数可以为null
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        // The billing client may call back on another thread; handling is moved to the main thread
        // so the listener and callbacks always run there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handlePurchasesUpdated(result, purchases);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handlePurchasesUpdated(result, purchases);
                }
            });
        }
    }


    /**
     * Turns one billing result into either a verified purchase list for the listener or a failure
     * report for the current product. Purchase-query results also arrive here with code 0.
     */
    private void handlePurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        logInfo("doOnPurchasesUpdated---billingResult:" + result.getResponseCode());
        // Cleared before any branch, so a failed or cancelled result leaves no stale purchases
        // behind.
        this.purchases.clear();
        int responseCode = result.getResponseCode();
        if (responseCode == 0) {
            // An OK result with no purchase list is reported as a failure with code 30001, but
            // only when a purchase flow was started.
            if (purchases == null) {
                if (!currentProductId.equals("")) {
                    PayTrackUtil.markPayState(false, currentProductId);
                    PayTrackUtil.trackPayResult(false, currentProductId, PayTrackUtil.PAY_FAIL_REASON);
                    //支付返回了OK，但是purchase为空
                    reportPayFailed(currentProductId, PayManager.PAY_FAILED_TIPS, PayManager.PAY_FAILED_TIPS, callback);
                }
                return;
            }
            // Each purchase is checked on its own; the listener gets the verified ones, which may
            // be an empty list.
            for (Purchase purchase : purchases) {
                verifyAndAddPurchase(purchase);
            }
            purchaseListener.onPurchasesUpdated(this.purchases);
        } else if (responseCode == 1) {
            NetLogger.error(TAG, "支付失败:用户取消支付 onPurchasesUpdated() - user cancelled ");
            if (!currentProductId.equals("")) {
                PayTrackUtil.markPayState(false, currentProductId);
                PayTrackUtil.trackPayResult(false, currentProductId, PayTrackUtil.PAY_FAIL_REASON);
                notifyFailure(currentProductId, 30003, PayManager.USER_CANCELED_TIPS, PayManager.USER_CANCELED_TIPS, callback);
            }
        } else {
            //支付失败，这里各个responseCode的具体原因可以直接参照Google给的error code
            NetLogger.error(TAG, "支付失败:具体原因参照 google error code " + result.getResponseCode());
            // Every other code goes out as 30001 with the code in the error reason; for example a
            // result code of 7 gives "unknown resultCode:7".
            if (!currentProductId.equals("")) {
                reportPayFailed(currentProductId, PayManager.PAY_FAILED_TIPS, "unknown resultCode:" + result.getResponseCode(), callback);
                PayTrackUtil.markPayState(false, currentProductId);
                PayTrackUtil.trackPayResult(false, currentProductId, PayTrackUtil.PAY_FAIL_REASON);
            }
        }
    }

    /**
     * 根据商品详情向谷歌发起购买
     *
     * @param activity  发起支付的activity
     * @param productId 商品Id,真实支付的商品ID
     */
    public void initiatePurchaseFlow2(Activity activity, String productId, Object skuDetails, PayResultCallback callback) {
        if (skuDetails == null) {
            logInfo("initiatePurchaseFlow()根据产品详情想谷歌发起购买失败，参数skuDetails为空");
            return;
        }
        // Stored for handlePurchasesUpdated, which reports this flow's failures through them.
        this.callback = callback;
        currentProductId = productId;
        //获取订单id
        List<PayData> list = PaySqliteHelper.getInstance(activity).queryByOrderNum(productId);
        String accountId = list.size() > 0 ? list.get(0).orderSign : "";
        logInfo("initiatePurchaseFlow---accountId:" + accountId);
        // The launch is deferred so it waits for a live connection when there is none yet.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                payHelper.launchPurchase(billingClient, activity, productId, skuDetails, accountId);
            }
        });
    }




    /**
     * 查询历史购买记录的结果处理
     */
    private void onQueryPurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
        NetLogger.info(TAG, "已拥有商品查询结束 queryPurchases ");
        if (billingClient == null || billingResult.getResponseCode() != 0) {
            logInfo("Billing client was null or result code (" + billingResult.getResponseCode()
                    + ") was bad - quitting");
            return;
        }
        logInfo("Query inventory was successful.");
        this.purchases.clear();
        // Re-enters the purchase-update path with a made-up OK result, so queried purchases get
        // the same signature check, main-thread hop and listener delivery as new ones.
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), purchases);
    }

    /**
     * 查询已拥有的商品
     */
    public void queryPurchases() {
        logInfo("queryPurchases");
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                payHelper.queryPurchases(billingClient, new ProductQueryHelper.PurchasesQueryCallback() {
                    @Override
                    public boolean isSubscriptionSupported() {
                        return areSubscriptionsSupported2();
                    }

                    @Override
                    public void onPurchasesQueried(BillingResult result, List<Purchase> purchases) {
                        onQueryPurchasesResult(result, purchases);
                    }
                });

            }
        });
    }

    /**
     * Failure report with the fixed result code 30001, used for everything except user
     * cancellation.
     */
    public static void reportPayFailed(String productId, String retryReasonTip, String errorReason, PayResultCallback callback) {
        notifyFailure(productId, 30001, retryReasonTip, errorReason, callback);
    }

    /**
     * With a null callback this does nothing; otherwise onFail runs on the main thread, right away
     * or posted.
     */
    public static void notifyFailure(final String productId, final int resultCode, final String retryReasonTip, final String errorReason, final PayResultCallback callback) {
        if (callback != null) {
            //主线程直接执行回调
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onFail(productId, resultCode, retryReasonTip, errorReason);
            } else {
                //子线程需要切回主线程执行回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(productId, resultCode, retryReasonTip, errorReason);
                    }
                });
            }
        }
    }

    private void logInfo(String message) {
        NetLogger.info(TAG, message);
    }

    /**
     * 开始与谷歌平台进行连接，根据返回，初始化支付框架
     *
     * @param runnable 连接成功后执行的任务
     */
    public void startServiceConnection(final Runnable runnable) {
        // Set before connecting so executeServiceRequest queues requests instead of opening a
        // second connection.
        serviceConnecting = true ;
        billingClient.startConnection(new BillingClientStateListener() {

            // Guards the setup runnable against a second successful setup on this listener. It is
            // set only after a non-null runnable has run, and once set, later setup results only
            // update responseCode.
            public boolean alreadyRun = false ;

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                logViaManager("Setup finished. Response code: " + billingResult.getResponseCode());
                setResponseCode(billingResult.getResponseCode());
                if (alreadyRun) {
                    logViaManager("onBillingSetupFinished. alReadyRun, return.");
                    return ;
                }
                if (billingResult.getResponseCode() == 0) {
                    //检查product_details_type 初始化不同通道
                    initProductDetailsType();
                    // connected is set before the runnable runs, so requests made from inside it
                    // (for example from onBillingReady) run at once instead of being queued.
                    connected = true ;
                    serviceConnecting = false ;
                    if (runnable!=null) {
                        runnable.run();
                        alreadyRun = true ;
                    }
                    // Queued requests run in the order they arrived, then the queue is emptied so
                    // none runs twice.
                    if (!pendingRunnables.isEmpty()) {
                        logViaManager(" run cache runnable  ");
                        for (Runnable runnable1:pendingRunnables) {
                            runnable1.run();
                        }
                        pendingRunnables.clear();
                    }

                } else {
                    // Both flags are reset so the next request starts a new connection; the
                    // listener learns of the failure through onNoGooglePlay.
                    connected = false ;
                    serviceConnecting = false ;
                    // 支付初始化失败，通知监听
                    if (purchaseListener != null) {
                        purchaseListener.onNoGooglePlay();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Sets responseCode to -1 so onResume stops querying, and clears connected so the
                // next request reconnects.
                logViaManager("onBillingServiceDisconnected");
                setResponseCode(-1);
                connected =false ;
                serviceConnecting = false ;
            }
        });
    }

    private void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    private void logViaManager(String message) {
        NetLogger.info(TAG, message);
    }

    /**
     * Acknowledges a purchase once per token. A token already in pendingTokens, from either this
     * method or consumeAsync, is skipped; for example a second call with the same token only logs
     * and returns.
     */
    public void acknowledgePurchase(final String purchaseToken) {
        logInfo("开始通知此非消耗商品 acknowledgePurchase---purchaseToken:" + purchaseToken);
        if (pendingTokens == null) {
            pendingTokens = new HashSet<>();
        } else {
            if (pendingTokens.contains(purchaseToken)) {
                logInfo("Token was already scheduled to be consumed - skipping...");
                return;
            }
        }
        pendingTokens.add(purchaseToken);
        // The acknowledge result is reported through onConsumeFinished, the same listener method
        // consume uses, always on the main thread.
        final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                logViaManager("onAcknowledgePurchaseResponse---billingResult.getResponseCode():" + billingResult.getResponseCode());
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    purchaseListener.onConsumeFinished(purchaseToken, billingResult);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            purchaseListener.onConsumeFinished(purchaseToken, billingResult);
                        }
                    });
                }
            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
            }
        });
    }

    /**
     * Checks support for subscriptions.
     *
     */
    public boolean areSubscriptionsSupported2() {
        BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
        if (billingResult.getResponseCode() != 0) {
            logInfo("areSubscriptionsSupported() got an error response: " + billingResult);
        }
        return billingResult.getResponseCode() == 0;
    }

    public int getResponseCode() {
        return responseCode;
    }


    /**
     * Lets a token be submitted again by removing it from the pending set; unknown tokens and a
     * set not yet created are ignored.
     */
    public void removeConsumedToken(String token) {
        if (pendingTokens != null) {
            if (pendingTokens.contains(token)) {
                pendingTokens.remove(token);
            }
        }
    }


    /**
     * Consumes a one-time purchase once per token, sharing the duplicate check with
     * acknowledgePurchase.
     */
    public void consumeAsync(final String purchaseToken) {
        logInfo("开始消耗此一次性商品 consumeAsync---purchaseToken:" + purchaseToken);
        if (pendingTokens == null) {
            pendingTokens = new HashSet<>();
        } else {
            if (pendingTokens.contains(purchaseToken)) {
                logInfo("当前商品已被消耗 Token was already scheduled to be consumed - skipping...");
                return;
            }
        }
        pendingTokens.add(purchaseToken);
        final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    purchaseListener.onConsumeFinished(purchaseToken, billingResult);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            purchaseListener.onConsumeFinished(purchaseToken,billingResult);
                        }
                    });
                }
            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build();
                billingClient.consumeAsync(consumeParams, consumeResponseListener);
            }
        });
    }

    /**
     * Converts either kind of details result into ProductInfo objects. The callback is called only
     * for an OK, non-empty result; errors and empty lists never reach it.
     */
    public void queryProductDetails(String productType,List<String> ids, final ProductQueryHelper.ProductInfoCallback callback) {
        queryProductDetailsAsync(productType,ids, new ProductQueryHelper.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    NetLogger.info(TAG, "加载查询商品详情成功 ： queryProductDetails onSkuDetailsResponse ");
                    List<ProductInfo> tmp = new ArrayList<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails != null) {
                            // The formatted price is cut to the span from its first digit to its
                            // last, so "US$4.99" gives "4.99". A string with fewer than two
                            // digits, such as "$5", does not match and is kept whole.
                            String priceNum = skuDetails.getPrice();
                            Pattern pattern = Pattern.compile("(\\d.*\\d)");
                            Matcher matcher = pattern.matcher(skuDetails.getPrice());
                            if (matcher.find()) {
                                priceNum = matcher.group(1);
                            }

                            // For subscriptions the period is only logged; it is not stored in the
                            // ProductInfo.
                            if (TextUtils.equals("subs", skuDetails.getType())) {
                                String subsPeriod = skuDetails.getSubscriptionPeriod();
                                String subsPeriodText = TextUtils.isEmpty(subsPeriod) ? "未知订阅周期" : GooglePayManager.getPeriodText(subsPeriod);
                                logViaManager("订阅商品ID ： " + skuDetails.getSku() + ",订阅周期： " + subsPeriodText);
                            }
                            ProductInfo info = new ProductInfo();
                            info.setSku(skuDetails.getSku());
                            info.setTitle(skuDetails.getTitle());
                            info.setDescription(skuDetails.getDescription());
                            info.setPrice(priceNum);
                            // The currency code fills both code fields, and the type comes from
                            // the asset map, "" when the code is not listed.
                            info.setPriceCountryCode(skuDetails.getPriceCurrencyCode());
                            info.setPriceCountryApiCode(skuDetails.getPriceCurrencyCode());
                            info.setPriceCountryApiType(queryCountryApiType(skuDetails.getPriceCurrencyCode()));
                            tmp.add(info);
                        }
                    }

                    if (callback != null) {
                        callback.onProductInfoLoaded(tmp);
                    }
                }
            }

            @Override
            public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> productDetailsList) {
                if (result.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                    NetLogger.info(TAG, "加载查询商品详情成功 ： queryProductDetails onProductDetailsResponse ");
                    List<ProductInfo> tmp = new ArrayList<>();
                    for (ProductDetails productDetails : productDetailsList) {
                        if (productDetails != null) {
                            String priceNum = "";
                            String countryCode = "";
                            if ("inapp".equals(productDetails.getProductType())) {
                               // A one-time product without offer details keeps an empty price and
                               // currency code.
                               if (productDetails.getOneTimePurchaseOfferDetails()!=null) {
                                   priceNum = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                   countryCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                               }
                            }else if ("subs".equals(productDetails.getProductType())){
                                if (productDetails.getSubscriptionOfferDetails()!=null) {
                                    // 订阅商品取最高价格阶段的价格
                                    long priceAmomunt = 0;
                                    List<ProductDetails.PricingPhase> pricingPhases =
                                            productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                                    .getPricingPhaseList();
                                    // Keeps the phase with the highest amount; with <=, a tie goes
                                    // to the later phase. For example, a free trial phase of 0
                                    // micros followed by a 4990000-micro phase yields the second
                                    // phase's formatted price.
                                    for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                                        if (priceAmomunt <= pricingPhase.getPriceAmountMicros()) {
                                            priceAmomunt = pricingPhase.getPriceAmountMicros();
                                            priceNum = pricingPhase.getFormattedPrice();
                                        }
                                    }

                                    // The logged period and the currency code come from the first
                                    // pricing phase, not the one chosen for the price.
                                    String subsPeriod = pricingPhases.get(0).getBillingPeriod();
                                    String subsPeriodText = TextUtils.isEmpty(subsPeriod) ? "未知订阅周期" : GooglePayManager.getPeriodText(subsPeriod);
                                    logViaManager("订阅商品ID ： " + productDetails.getProductId() + ",订阅周期： " + subsPeriodText);
                                    // If the chosen phase had an empty formatted price, the first
                                    // phase's price is used instead.
                                    if (TextUtils.isEmpty(priceNum)){
                                        priceNum = pricingPhases.get(0).getFormattedPrice() ;
                                    }
                                    countryCode = pricingPhases.get(0).getPriceCurrencyCode() ;
                                }
                            }

                            logViaManager("onProductDetailsResponse---priceNum :" + priceNum + ", priceCountryCode : " + countryCode);
                            // Same first-digit-to-last-digit cut as the SKU path.
                            Pattern pattern = Pattern.compile("(\\d.*\\d)");
                            Matcher matcher = pattern.matcher(priceNum);
                            if (matcher.find()) {
                                priceNum = matcher.group(1);
                            }
                            ProductInfo info = new ProductInfo();
                            info.setSku(productDetails.getProductId());
                            info.setTitle(productDetails.getTitle());
                            info.setDescription(productDetails.getDescription());
                            info.setPrice(priceNum);
                            info.setPriceCountryCode(countryCode);
                            info.setPriceCountryApiCode(countryCode);
                            info.setPriceCountryApiType(queryCountryApiType(countryCode));
                            tmp.add(info);
                        }
                    }

                    if (callback != null) {
                        callback.onProductInfoLoaded(tmp);
                    }
                }
            }
        });
    }

    /**
     * Defers the query until connected; the channel decides which callback method receives the
     * result.
     */
    public void queryProductDetailsAsync(String productType,List<String> ids, ProductQueryHelper.SkuDetailsCallback callback) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                payHelper.queryProductDetails(billingClient, productType,ids, callback);
            }
        });
    }

    // 已连接则直接执行；连接中则缓存，连接成功后执行；否则发起连接
    private void executeServiceRequest(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            if (serviceConnecting ){
                logInfo("executeServiceRequest is service connecting");
                pendingRunnables.add(runnable);

            }else {
                // The request becomes this connection's setup runnable, so it runs only if setup
                // succeeds.
                startServiceConnection(runnable);

            }
        }
    }
}

/*
 * Runs in-app purchases and subscriptions through a billing helper and keeps, for each product id,
 * a list of order beans whose state machine is saved as JSON in preferences. init loads the saved
 * caches and registers a listener. For each delivered purchase, the listener matches a cached bean
 * by order number and moves it through server report, event, and acknowledge or consume.
 * Subscription purchases are then sent to a remote status query. buy records a bean, fetches
 * product details for price and currency, and can launch the purchase flow; restore, refund and
 * already-bought checks all read the same order cache.
 */
package app.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.common.ad.DBTGoogleBean;
import com.common.ad.GoogleMachineEnum;
import com.common.ad.PayManager;
import com.common.ad.ProductInfo;
import com.common.ad.googlepay.PayConstant;
import com.common.ad.googlepay.QuerySubsApi;
import com.common.ad.googlepay.QuerySubsRequest.QueryItem;
import com.common.ad.googlepay.QuerySubsResponse;
import com.common.ad.googlepay.QuerySubsResponse.Status;
import com.common.common.AppType;
import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppHelper;
import pay.net.ResultCallback;
import track.PayTrackUtil;
import app.tracking.StatisticFilter;
import app.util.EventTracker;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import app.util.ToastHelper;
import pay.net.NetLogger;
import pay.net.ResultCallback2;
import pay.net.SdkInitHelper;

/**
 * One instance holds all billing state; init must run first, because buy, loadProductInfo and
 * resume need billingHelper, and showToast and doQuerySubsAsync cast context to Activity.
 */
public class GooglePayManager {
    /**
     * Receives onRetryPay each time a subscription status pass finishes, on success, on failure or
     * with no subscriptions; checkIsAlreadyBuy sets it to null.
     */
    private PurchaseCheckCallback purchaseCheckCallback;
    private GooglePayHelper billingHelper;
    private PayResultCallback payResultCallback;
    private SubscriptionResultCallback subsCallback;
    private Context context;
    /**
     * Maps product id to the order beans for that product and is saved under google_pay_cache
     * after every change; loadPaySuccessCache replaces the map object instead of filling it.
     */
    private Map<String, List<DBTGoogleBean>> paySuccessCache = new ConcurrentHashMap<String, List<DBTGoogleBean>>();
    /**
     * Latest server status per subscription id; it is cleared and rebuilt on every query result,
     * so an empty map means no status is known.
     */
    private Map<String, Status> subsStatusCache = new ConcurrentHashMap<String, Status>();
    /**
     * Snapshot of subsStatusCache from the previous pass, read from preferences; checkSubsEvents
     * compares it with the current map to detect expiry and renewal.
     */
    private Map<String, Status> localSubsCache = new ConcurrentHashMap<String, Status>();
    /**
     * Product details from loadProductInfo, keyed by sku; getProductInfoJson reads them and
     * returns an empty string until they have loaded.
     */
    private Map<String, ProductInfo> productInfoCache = new ConcurrentHashMap<String, ProductInfo>();
    /**
     * Expiry time per sku as a fixed-width "yyyy-MM-dd HH:mm:ss" string, saved under
     * google_expiry_time_cache; string comparison of two such values gives their time order.
     */
    private Map<String, String> expiryTimeCache = new ConcurrentHashMap<String, String>();
    /**
     * Skus waiting for a subscription result; new requests go in at index 0 and are taken from the
     * end, so they are answered oldest first.
     */
    private Vector<String> pendingSubsQueue = new Vector<String>();
    /**
     * Set while a remote subscription query is in flight; querySubs ignores calls while it is
     * true.
     */
    private boolean querySubsRunning = false;
    /**
     * Becomes true once the first purchase list has been handled, or when Google Play is missing;
     * restoreProduct and startRestore return empty results until then.
     */
    private boolean restoreQueryDone = false;
    /**
     * False while purchases are being refreshed or subscription statuses queried; every completion
     * path sets it back to true and then replays pendingQueryCallback.
     */
    public volatile boolean querySubsDone = false;
    /**
     * Products whose purchase state is not PURCHASED in the latest update; beans of these products
     * still in INIT are not reported as failed.
     */
    private List<String> pendingSkus = new ArrayList<String>();
    /**
     * Wall-clock time of the last checkSubsEvents pass that actually ran, used to skip passes
     * closer than 2000 ms apart.
     */
    private long lastSubsEventTime;
    /**
     * Holds at most one callback waiting for querySubsDone; each doQuerySubsAsync call made while
     * the query is running replaces it, and it is set to null when the callback runs.
     */
    private volatile QueryCallback pendingQueryCallback;

    /**
     * Marks the bean with the given order number as PAY_FAIL, searching the product's list from
     * the end. It saves the whole cache even when nothing matched. A null product id or order
     * number returns before anything is saved.
     */
    private void markPayFailed(String productId, String orderNo) {
        logInfo("removeData---proId:" + productId + ",orderNo:" + orderNo);
        if (productId == null || orderNo == null) {
            return;
        }
        // The bean is changed in place, so the put below only stores the same list object back;
        // the save that follows is what makes the change last.
        List<DBTGoogleBean> cachedList = (List<DBTGoogleBean>) this.paySuccessCache.get(productId);
        if (cachedList != null) {
            boolean bean = false;
            int i = cachedList.size() - 1;
            while (i >= 0) {
                DBTGoogleBean cacheBean = (DBTGoogleBean) cachedList.get(i);
                if (cacheBean.getDbtOrderNo().equals(orderNo)) {
                    cacheBean.setStateMachine(GoogleMachineEnum.PAY_FAIL.code);
                    cachedList.set(i, cacheBean);
                    bean = true;
                    break;
                }
                i--;
            }
            if (bean) {
                this.paySuccessCache.put(productId, cachedList);
            }
        }
        savePaySuccessCache();
    }

    /**
     * Passes a renew count of 0, which sendPayEvent reads as "leave out subscriptions_count".
     */
    private void sendSimplePayEvent(String eventName, String sku) {
        sendPayEvent(eventName, sku, 0);
    }

    /**
     * productDetails is a SkuDetails or a ProductDetails, depending on which query callback in buy
     * reached this point.
     */
    private void startBilling(Activity activity, String orderNo, Object productDetails, PayResultCallback payResultCallback) {
        this.billingHelper.initiatePurchaseFlow2(activity, orderNo, productDetails, payResultCallback);
    }

    /**
     * Restores paySuccessCache from preferences. The Gson settings match savePaySuccessCache so
     * that the map round-trips. An empty or missing stored string leaves the map empty after the
     * clear.
     */
    private void loadPaySuccessCache() {
        this.paySuccessCache.clear();
        String spData = PreferenceStore.getInstance().getString(AppHelper.getApplication(), "google_pay_cache", "");
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Type type = new TypeToken<ConcurrentHashMap<String, List<DBTGoogleBean>>>() {
        }.getType();
        if (!TextUtils.isEmpty(spData)) {
            // Assigns a new map, so a map returned earlier by getPaySuccessCache is no longer the
            // live cache.
            this.paySuccessCache = (Map) gson.fromJson(spData, type);
        }
        logInfo(" 取sp 支付数据 getSPData：" + spData);
        logInfo(" 取sp 支付数据 getSPData  paySuccessCache：" + this.paySuccessCache);
    }

    private void logInfo(String msg) {
        NetLogger.debug("PayModule-PayManagerGoogle-GooglePayUtil", msg);
    }

    /**
     * Writes the expiry cache with a default Gson; loadExpiryCache reads it back with the same
     * settings.
     */
    private void saveExpiryCache() {
        Gson gson = new Gson();
        if (this.expiryTimeCache != null) {
            String json = gson.toJson(this.expiryTimeCache);
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), "google_expiry_time_cache", json);
        }
    }

    /**
     * Merges one bean into the cache and saves it. A null bean or product id returns without
     * saving. Each bean is stamped with the current app version name first. Within the product's
     * list, a bean with the same order number is replaced. An existing type-2 bean of the same
     * product absorbs the new one through combineCacheBean. Otherwise the bean is appended. For
     * example, if the list holds type-2 order A and order B is saved, A's entry takes B's order
     * number and fields, and the list still has one entry.
     */
    private void saveBean(DBTGoogleBean cacheBean) {
        logInfo("saveData---cacheBean:" + cacheBean);
        if (cacheBean == null || cacheBean.getProId() == null) {
            return;
        }
        cacheBean.setVersion(getAppVersionName());
        List<DBTGoogleBean> list = (List<DBTGoogleBean>) this.paySuccessCache.get(cacheBean.getProId());
        int i;
        DBTGoogleBean existingBean;
        if (list == null) {
            List<DBTGoogleBean> list2 = new ArrayList<DBTGoogleBean>();
            list2.add(cacheBean);
            this.paySuccessCache.put(cacheBean.getProId(), list2);
        } else {
            boolean isExist = false;
            // The loop does not break, so every entry that matches by order number or by the
            // type-2 rule is updated.
            for (i = 0; i < list.size(); i++) {
                existingBean = (DBTGoogleBean) list.get(i);
                if (existingBean.getDbtOrderNo().equals(cacheBean.getDbtOrderNo())) {
                    list.set(i, cacheBean);
                    isExist = true;
                } else if (existingBean.getType().intValue() == 2 && existingBean.getProId().equals(cacheBean.getProId())) {
                    DBTGoogleBean resultBean = combineCacheBean(existingBean, cacheBean);
                    list.set(i, resultBean);
                    isExist = true;
                }
            }
            // Only new orders of a product that has no type-2 entry grow the list.
            if (!isExist) {
                list.add(cacheBean);
            }
            this.paySuccessCache.put(cacheBean.getProId(), list);
        }
        savePaySuccessCache();
    }

    /**
     * Reports a subscription result to subsCallback, with codes 0 (no status known), 1 (active), 2
     * (expired) and 3 (server still inserting). Code 3 sends a retry event and runs the whole
     * status request again instead of reporting. Code 0 is turned into 1 or 2 from the cached
     * expiry time before it is reported.
     */
    private void doSubsCallback(String sku, String orderNum, int resultCode, String expiryTime) {
        logInfo("doSubsCallback---productId:" + sku + ",orderId:" + orderNum + ",status:" + resultCode + ",expiryTimeStr:" + expiryTime);
        // Code 3 retries only while a callback is registered; with no callback it falls through
        // and is reported as 3.
        if (resultCode == 3 && this.subsCallback != null) {
            PayStatisticUtil.getInstance().querySubsRetryEvent(sku, orderNum, resultCode, expiryTime);
            getSubscriptionResult(sku, this.subsCallback);
            return;
        }
        // Stores a new expiry only when it is non-empty and differs from the cached one, so the
        // preference write is skipped when the value has not changed.
        if (!(expiryTime == null || TextUtils.isEmpty(expiryTime) || expiryTime.equals(this.expiryTimeCache.get(sku)))) {
            this.expiryTimeCache.put(sku, expiryTime);
            saveExpiryCache();
        }
        // When no server status exists, the cached expiry decides. An expiry later than the
        // current local time reports 1 with that expiry; an earlier expiry, or none, reports 2.
        if (resultCode == 0) {
            String localExpiryTimeStr = (String) this.expiryTimeCache.get(sku);
            if (!TextUtils.isEmpty(localExpiryTimeStr)) {
                Date localDate = new Date();
                String localNowTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(localDate);
                // Both strings use the same fixed-width pattern, so compareTo orders them like the
                // times they hold; a positive result means the expiry is still ahead.
                if (localExpiryTimeStr.compareTo(localNowTimeStr) > 0) {
                    expiryTime = localExpiryTimeStr;
                    resultCode = 1;
                } else {
                    resultCode = 2;
                }
            } else {
                resultCode = 2;
            }
        }
        PayStatisticUtil.getInstance().querySubsCompleteEvent(sku, orderNum, resultCode, expiryTime);
        if (this.subsCallback != null) {
            this.subsCallback.getSubscriptionResultCallBack(sku, orderNum, resultCode, expiryTime);
        }
    }

    /**
     * Logs an analytics event with game name and sku; a null or empty event name sends nothing.
     */
    private void sendPayEvent(String eventName, String sku, int renewCount) {
        if (eventName != null && !eventName.isEmpty()) {
            String gameName = StatisticFilter.getInstance().getCurrentGame();
            logInfo("payEvent---sku:" + sku + ",gameName:" + gameName + ",subscriptions_count:" + renewCount);
            HashMap<String, Object> eventProperties = new HashMap();
            // The count key is added only when the count is non-zero, so over events and a zero
            // count carry just game_name and sku.
            if (renewCount != 0) {
                eventProperties.put("subscriptions_count", Integer.valueOf(renewCount));
            }
            eventProperties.put("game_name", gameName);
            eventProperties.put("sku", sku);
            EventTracker.logEventMap(eventName, eventProperties);
        }
    }

    /**
     * Returns 0 when the package is not installed, and isGooglePlayInstalled reads 0 as absent.
     */
    private int getVersionCode(PackageManager pm, String packageName) {
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Saves the current server statuses as the snapshot that the next checkSubsEvents pass
     * compares against.
     */
    private void saveLocalSubsCache() {
        logInfo("putLocalSubsCache");
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        if (this.subsStatusCache != null) {
            String json = gson.toJson(this.subsStatusCache);
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), "google_subs_local_cache", json);
        }
    }

    /**
     * Runs the callback on the main thread if the query is done; otherwise it stores the callback
     * for the completion path to replay. Every path that sets querySubsDone to true calls this
     * method again with pendingQueryCallback, so a stored callback runs once the query ends.
     */
    private void doQuerySubsAsync(final QueryCallback queryCallback) {
        logInfo("doQuerySubsAsync");
        if (this.querySubsDone) {
            this.pendingQueryCallback = null;
            // A caller already on the main thread gets the callback at once; other threads go
            // through runOnUiThread, which needs context to be the Activity given to init.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                queryCallback.onQueryFinished();
            } else {
                logInfo("doQuerySubsAsync---thread:" + Thread.currentThread());
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GooglePayManager.this.logInfo("doQuerySubsAsync---thread2:" + Thread.currentThread());
                        queryCallback.onQueryFinished();
                    }
                });
            }
            return;
        }
        // Overwrites any earlier waiting callback, so when two requests wait at once only the
        // later callback runs.
        this.pendingQueryCallback = queryCallback;
    }

    /**
     * Copies name, price, order number, token, version and platform order number from the new bean
     * onto the old one and returns the old bean. Type, product id, quantity and acknowledged flag
     * stay as they were.
     */
    private DBTGoogleBean combineCacheBean(DBTGoogleBean oldBean, DBTGoogleBean newBean) {
        logInfo("combineCacheDataTypeTwo---oldBean:" + oldBean + ",newBean:" + newBean);
        oldBean.setProductName(newBean.getProductName());
        oldBean.setPrice(newBean.getPrice());
        oldBean.setDbtOrderNo(newBean.getDbtOrderNo());
        oldBean.setGoogleToken(newBean.getGoogleToken());
        int newStateMachine = newBean.getStateMachine();
        int oldStateMachine = oldBean.getStateMachine();
        // Stops the state from going back below PAY_SUCCESS. For example, an old bean at CONSUME
        // merged with a fresh bean from buy (state 0) keeps CONSUME, so a finished purchase is not
        // reprocessed.
        if (oldStateMachine >= GoogleMachineEnum.PAY_SUCCESS.code && newBean.getStateMachine() < GoogleMachineEnum.PAY_SUCCESS.code) {
            newStateMachine = oldBean.getStateMachine();
        }
        oldBean.setStateMachine(newStateMachine);
        oldBean.setVersion(newBean.getVersion());
        oldBean.setPlatOrderNo(newBean.getPlatOrderNo());
        logInfo("combineCacheDataTypeTwo---result:" + oldBean);
        return oldBean;
    }

    /**
     * Starts a fresh purchase refresh and registers the callback to run when it ends.
     */
    private void querySubsAsync(QueryCallback queryCallback) {
        logInfo("querySubsAsync");
        if (this.querySubsDone) {
            // Clearing the flag before doQuerySubsAsync makes it store the callback instead of
            // running it at once on stale statuses.
            this.querySubsDone = false;
        }
        doQuerySubsAsync(queryCallback);
        // The refresh arrives in onPurchasesUpdated, which goes on to querySubs or marks the query
        // done and replays the callback.
        this.billingHelper.queryPurchases();
    }

    /**
     * Restores the expiry cache; an empty stored string leaves the map empty after the clear.
     */
    private void loadExpiryCache() {
        this.expiryTimeCache.clear();
        String json = PreferenceStore.getInstance().getString(AppHelper.getApplication(), "google_expiry_time_cache", "");
        Gson gson = new Gson();
        Type type = new TypeToken<ConcurrentHashMap<String, String>>() {
        }.getType();
        if (!TextUtils.isEmpty(json)) {
            this.expiryTimeCache = (Map) gson.fromJson(json, type);
        }
    }

    /**
     * Sends purchase tokens to the remote status API, one request at a time. Success and failure
     * both clear querySubsRunning, set querySubsDone and notify the waiters. A failure leaves
     * subsStatusCache empty, so waiting requests fall back to the cached expiry in doSubsCallback.
     */
    private void querySubs(List<QueryItem> spList) {
        logInfo("querySubs");
        // A call made while a request is running is dropped, not queued; its query items are lost.
        if (!this.querySubsRunning) {
            this.querySubsRunning = true;
            logInfo("querySubs---spList:" + spList.toString());
            QuerySubsApi.querySubs(spList, new ResultCallback<QuerySubsResponse>() {
                @Override
                public void onSuccess(QuerySubsResponse response) {
                    GooglePayManager.this.logInfo("querySubs---onSuccess:" + response.toString());
                    // The status map holds only what this response contains; subscriptions it
                    // leaves out count as unknown.
                    GooglePayManager.this.subsStatusCache.clear();
                    List<Status> statusList = response.getSpList();
                    boolean hasActiveSubs = false;
                    if (statusList.size() > 0) {
                        for (Status status : statusList) {
                            if (status.getPaymentState() == 0) {
                                status.getSubscriptionId();
                            }
                            // Swaps the platform order id for the app's own order number, found
                            // through the bean whose purchase token matches this status.
                            List<DBTGoogleBean> paySuccessList = (List) GooglePayManager.this.paySuccessCache.get(status.getSubscriptionId());
                            if (!(paySuccessList == null || paySuccessList.size() <= 0)) {
                                for (DBTGoogleBean bean : paySuccessList) {
                                    if (bean.getGoogleToken().equals(status.getPurchaseToken())) {
                                        status.setOrderId(bean.getDbtOrderNo());
                                        break;
                                    }
                                }
                            }
                            GooglePayManager.this.subsStatusCache.put(status.getSubscriptionId(), status);
                            // An isExpired value of 0 marks an active subscription; one active
                            // subscription keeps the renew counter.
                            if (status.getIsExpired() == 0) {
                                hasActiveSubs = true;
                            }
                        }
                    }
                    // With no active subscription left, the persisted renew count starts again
                    // from 0.
                    if (!hasActiveSubs) {
                        GooglePayManager.this.saveRenewCount(0);
                    }
                    // Runs before querySubsDone is set, so subscriptions_over and renew events are
                    // sent before any waiting callback reads the new statuses.
                    GooglePayManager.this.checkSubsEvents();
                    GooglePayManager.this.querySubsRunning = false;
                    GooglePayManager.this.querySubsDone = true;
                    if (GooglePayManager.this.purchaseCheckCallback != null) {
                        GooglePayManager.this.purchaseCheckCallback.onRetryPay();
                    }
                    // Replays the stored callback; querySubsDone is already true here, so
                    // doQuerySubsAsync runs it instead of storing it again.
                    if (GooglePayManager.this.pendingQueryCallback != null) {
                        GooglePayManager.this.doQuerySubsAsync(GooglePayManager.this.pendingQueryCallback);
                    }
                }

                // On failure the statuses stay empty but the flags are still reset, so callers
                // polling in checkSubscriptionResult do not wait forever.
                @Override
                public void onFailed(String code, String msg) {
                    GooglePayManager.this.logInfo("querySubs---onFailed---code:" + code + ",errorMsg:" + msg);
                    GooglePayManager.this.subsStatusCache.clear();
                    GooglePayManager.this.querySubsRunning = false;
                    GooglePayManager.this.querySubsDone = true;
                    if (GooglePayManager.this.purchaseCheckCallback != null) {
                        GooglePayManager.this.purchaseCheckCallback.onRetryPay();
                    }
                    if (GooglePayManager.this.pendingQueryCallback != null) {
                        GooglePayManager.this.doQuerySubsAsync(GooglePayManager.this.pendingQueryCallback);
                    }
                }
            });
        }
    }

    /**
     * Saves the whole order cache as one JSON string; every bean change goes through here.
     */
    private void savePaySuccessCache() {
        logInfo(" 存sp数据 putSPData:" + this.paySuccessCache);
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        if (this.paySuccessCache != null) {
            String json = gson.toJson(this.paySuccessCache);
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), "google_pay_cache", json);
        }
    }

    /**
     * Compares the previous status snapshot with the current statuses and sends analytics events.
     * A subscription that was active before but is now missing or expired sends
     * subscriptions_over. An expiry string later than before counts as a renewal: the persisted
     * count goes up by one and is sent. For example, a stored count of 2 becomes 3 and the event
     * carries 3.
     */
    private void checkSubsEvents() {
        logInfo("subsEvent");
        long currentTime = System.currentTimeMillis();
        // Passes within 2000 ms of the last one skip everything, including saving the snapshot, so
        // near-duplicate completions do not count a renewal twice.
        if (currentTime - this.lastSubsEventTime > 2000) {
            this.lastSubsEventTime = currentTime;
            logInfo("do---subsEvent");
            loadLocalSubsCache();
            if (this.localSubsCache != null && this.localSubsCache.size() > 0) {
                for (Entry<String, Status> entry : this.localSubsCache.entrySet()) {
                    String localSku = (String) entry.getKey();
                    Status subsStatus = (Status) this.subsStatusCache.get(localSku);
                    // A subscription missing from the current statuses counts as ended, the same
                    // as one reported expired.
                    if (((Status) entry.getValue()).getIsExpired() == 0 && (subsStatus == null || subsStatus.getIsExpired() == 1)) {
                        sendSubsOverEvent(localSku);
                    }
                    if (subsStatus != null) {
                        String localCacheTimeStr = ((Status) entry.getValue()).getExpiryTimeStr();
                        String currentCacheTimeStr = subsStatus.getExpiryTimeStr();
                        int compareResult = currentCacheTimeStr.compareTo(localCacheTimeStr);
                        logInfo("localCacheTimeStr:" + localCacheTimeStr + ",currentCacheTimeStr:" + currentCacheTimeStr);
                        // A positive comparison means the server's expiry has moved past the
                        // stored one, which is read as one renewal per pass.
                        if (compareResult > 0) {
                            int renewCount = getRenewCount() + 1;
                            saveRenewCount(renewCount);
                            sendRenewEvent(localSku, renewCount);
                        }
                    }
                }
            }
            // The current statuses become the next baseline, even when the previous snapshot was
            // empty.
            saveLocalSubsCache();
        }
    }

    /**
     * Reads the previous status snapshot; a null or empty stored string leaves the map empty.
     */
    private void loadLocalSubsCache() {
        this.localSubsCache.clear();
        String json = PreferenceStore.getInstance().getString(AppHelper.getApplication(), "google_subs_local_cache", "");
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Type type = new TypeToken<ConcurrentHashMap<String, Status>>() {
        }.getType();
        if (!(json == null || json.equals(""))) {
            this.localSubsCache = (Map) gson.fromJson(json, type);
        }
    }

    /**
     * Maps an ISO 8601 billing period code to a display label and gives a fixed unknown label for
     * any other value. Callers pass only non-empty periods, because a switch on a null String
     * throws NullPointerException.
     */
    public static String getPeriodText(String period) {
        switch (period) {
            case "P1W":
                return "周订阅";
            case "P1M":
                return "月订阅";
            case "P3M":
                return "季订阅";
            case "P6M":
                return "半年订阅";
            case "P1Y":
                return "年订阅";
            default:
                return "未知订阅周期";
        }
    }

    /**
     * The renew count is kept in preferences, so it survives restarts until a pass finds no active
     * subscription.
     */
    private int getRenewCount() {
        return PreferenceStore.getInstance().getInt(AppHelper.getApplication(), "google_subs_renew_count", 0);
    }

    private void saveRenewCount(int count) {
        PreferenceStore.getInstance().putInt(AppHelper.getApplication(), "google_subs_renew_count", count);
    }

    /**
     * Starts a purchase, or with showDialog false only refreshes price and currency. It saves a
     * state-0 bean for the order, then asks for product details as subs when productType is 3 and
     * as inapp otherwise. Each details callback checks the response and records the order's
     * PayData. It passes the store currency to currencyCallback and opens the purchase flow when
     * showDialog is true. A non-OK response, an empty list or a null element reports failure with
     * code 23, 22 or 21 and stops.
     */
    public void buy(final Activity activity, final String productID, final String productName, final Float productPrice, final String orderNo, final int productType, final CurrencyCallback currencyCallback, final boolean showDialog) {
        logInfo("buy");
        // A null helper means init has not run; the failure goes to payResultCallback, which is
        // also set by init and may be null here.
        if (this.billingHelper == null) {
            NetLogger.log("支付失败：程序错误helper对象为空，需要找对应研发排查");
            GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "helper is null", this.payResultCallback);
            return;
        }
        List<String> skuList = new ArrayList();
        skuList.add(productID);
        // Only productType 3 is queried as a subscription; every other type uses the one-time
        // product query.
        String itemType = productType == 3 ? "subs" : "inapp";
        DBTGoogleBean bean = new DBTGoogleBean();
        bean.setStateMachine(0);
        bean.setType(productType);
        bean.setProId(productID);
        bean.setPrice(productPrice);
        bean.setProductName(productName);
        bean.setDbtOrderNo(orderNo);
        // The bean is saved before the query, so even a cancelled or failed purchase leaves an
        // entry that onPurchasesUpdated later reports as "last payment failed".
        saveBean(bean);
        this.billingHelper.queryProductDetailsAsync(itemType, skuList, new ProductQueryHelper.SkuDetailsCallback() {

            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == 0) {
                    logInfo("根据产品ID查询产品详情成功 querySkuDetailsAsync()");
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：querySkuDetailsAsync()根据产品ID查询产品详情成功,返回数据不对");
                        GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, code: 22", GooglePayManager.this.payResultCallback);
                        return;
                    }
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails == null) {
                            NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：查询对应的商品详情为空 querySkuDetailsAsync");
                            GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, code: 21", GooglePayManager.this.payResultCallback);
                            return;
                        }
                        // Billing prices are in micro-units, a millionth of the currency unit.
                        long priceValue = skuDetails.getPriceAmountMicros();
                        String currencyCode = skuDetails.getPriceCurrencyCode();
                        if (TextUtils.equals("subs", skuDetails.getType())) {
                            logInfo("订阅商品ID ： " + skuDetails.getSku() + ",订阅周期： " + (TextUtils.isEmpty(skuDetails.getSubscriptionPeriod()) ? "未知订阅周期" : GooglePayManager.getPeriodText(skuDetails.getSubscriptionPeriod())));
                        }
                        logInfo("google price:" + priceValue);
                        logInfo("currencyCode:" + currencyCode);
                        PayData data = new PayData();
                        String str = orderNo;
                        data.orderNum = str;
                        data.pltOrderNum = str;
                        data.productId = productID;
                        data.productDesc = productName;
                        data.productPrice = productPrice;
                        List<DBTGoogleBean> cacheBeanList = (List) GooglePayManager.this.paySuccessCache.get(skuDetails.getSku());
                        // Converts micros to units with two decimals, rounding half up. For
                        // example, 4990000 micros becomes 4.99 and 1234567 becomes 1.23.
                        float priceF = new BigDecimal(priceValue).divide(new BigDecimal("1000000"), 2, RoundingMode.HALF_UP).floatValue();
                        logInfo("priceF:" + priceF);
                        // A zero price leaves the cache alone, and PayData keeps the price the
                        // caller passed in.
                        if (priceF != 0.0f && cacheBeanList != null) {
                            logInfo("DBTGoogleBeanList:" + cacheBeanList);
                            for (int j = 0; j < cacheBeanList.size(); j++) {
                                DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(j);
                                if (cacheBean != null) {
                                    cacheBean.setPrice(priceF);
                                    // A details-only call moves beans still at INIT to CONSUME, so
                                    // no purchase flow was opened for them and they are not
                                    // reported as failed later. Every bean of the product gets the
                                    // store price, not only this order's bean.
                                    if (!showDialog && cacheBean.getStateMachine() == GoogleMachineEnum.INIT.code) {
                                        cacheBean.setStateMachine(GoogleMachineEnum.CONSUME.code);
                                    }
                                    GooglePayManager.this.saveBean(cacheBean);
                                }
                            }
                            data.productPrice = priceF;
                        }
                        // The pay record is written before the purchase flow opens, so it exists
                        // whatever the flow's outcome.
                        PaySqliteHelper.getInstance(GooglePayManager.this.context).savePayData(data);
                        currencyCallback.onGetCurrency(currencyCode);
                        // With showDialog false the method ends after reporting the currency.
                        if (showDialog) {
                            GooglePayManager.this.startBilling(activity, orderNo, skuDetails, GooglePayManager.this.payResultCallback);
                        }
                    }
                    return;
                }
                NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：querySkuDetailsAsync()根据产品ID查询产品详情 error response: " + billingResult.getResponseCode());
                GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, error code:23 responseCode:" + billingResult.getResponseCode(), GooglePayManager.this.payResultCallback);
            }

            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == 0) {
                    logInfo("根据产品ID查询产品详情成功 onProductDetailsResponse()");
                    if (productDetailsList == null || productDetailsList.isEmpty()) {
                        NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：queryProductDetailsAsync()根据产品ID查询产品详情成功,返回数据不对");
                        GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, code: 22", GooglePayManager.this.payResultCallback);
                        return;
                    }
                    for (ProductDetails productDetails : productDetailsList) {
                        if (productDetails == null) {
                            NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：查询对应的商品详情为空 queryProductDetailsAsync");
                            GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, code: 21", GooglePayManager.this.payResultCallback);
                            return;
                        }
                        // These defaults stay when the offer details are missing; a 0 price then
                        // skips the cache update, and an empty currency is reported.
                        long priceValue = 0;
                        String currencyCode = "";
                        if ("inapp".equals(productDetails.getProductType()) && productDetails.getOneTimePurchaseOfferDetails() != null) {
                            priceValue = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                            currencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        } else if ("subs".equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                            // For subscriptions, the price, currency and billing period come from
                            // the first pricing phase of the first offer.
                            priceValue = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros();
                            currencyCode = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                            String billingPeriod = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getBillingPeriod();
                            logInfo("订阅商品ID ： " + productDetails.getProductId() + ",订阅周期： " + (TextUtils.isEmpty(billingPeriod) ? "未知订阅周期" : GooglePayManager.getPeriodText(billingPeriod)));
                        }
                        logInfo("google price : " + priceValue + ", currencyCode : " + currencyCode);
                        PayData data = new PayData();
                        String str = orderNo;
                        data.orderNum = str;
                        data.pltOrderNum = str;
                        data.productId = productID;
                        data.productDesc = productName;
                        data.productPrice = productPrice;
                        List<DBTGoogleBean> cacheBeanList = (List) GooglePayManager.this.paySuccessCache.get(productDetails.getProductId());
                        BigDecimal bigDecimal = new BigDecimal(priceValue);
                        float priceF = bigDecimal.divide(new BigDecimal("1000000"), 2, RoundingMode.HALF_UP).floatValue();
                        logInfo("priceF:" + priceF);
                        if (priceF != 0.0f && cacheBeanList != null) {
                            logInfo("DBTGoogleBeanList:" + cacheBeanList);
                            for (int j = 0; j < cacheBeanList.size(); j++) {
                                DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(j);
                                if (cacheBean != null) {
                                    cacheBean.setPrice(priceF);
                                    if (!showDialog && cacheBean.getStateMachine() == GoogleMachineEnum.INIT.code) {
                                        cacheBean.setStateMachine(GoogleMachineEnum.CONSUME.code);
                                    }
                                    GooglePayManager.this.saveBean(cacheBean);
                                }
                            }
                            data.productPrice = priceF;
                        }
                        PaySqliteHelper.getInstance(GooglePayManager.this.context).savePayData(data);
                        currencyCallback.onGetCurrency(currencyCode);
                        if (showDialog) {
                            GooglePayManager.this.startBilling(activity, orderNo, productDetails, GooglePayManager.this.payResultCallback);
                        }
                    }
                    return;
                }
                NetLogger.error("PayModule-PayManagerGoogle-GooglePayUtil", "支付失败：查询需要购买的商品详情失败，queryProductDetailsAsync() error code : " + billingResult.getResponseCode());
                GooglePayHelper.reportPayFailed(orderNo, PayManager.PAY_FAILED_TIPS, "query failed, error code:23 responseCode:" + billingResult.getResponseCode(), GooglePayManager.this.payResultCallback);
            }

        });
    }

    /**
     * Returns "0" when the package lookup throws for any reason, including a call made before init
     * has set context.
     */
    public String getAppVersionName() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Sets the callback and context, loads the order and expiry caches, then creates and connects
     * the billing helper. The caches are loaded before the helper exists, so purchases delivered
     * at connection time find the saved beans.
     */
    public void init(Activity activity, String publicKey, PayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;
        this.context = activity;
        // Loading replaces paySuccessCache, so a map taken from getPaySuccessCache before init is
        // not the live one.
        loadPaySuccessCache();
        loadExpiryCache();
        this.billingHelper = new GooglePayHelper();
        // The listener below holds the purchase pipeline: connection, purchase delivery, consume
        // results and a missing Play app.
        this.billingHelper.initialize(activity, publicKey, new BillingEventListener() {

            @Override
            public void onBillingReady() {
                // Each connection triggers a purchase query, and its result comes back through
                // onPurchasesUpdated.
                GooglePayManager.this.billingHelper.queryPurchases();
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                String sign;
                String dbtOrderNo;
                logInfo("onPurchasesUpdated paySuccessCache:" + GooglePayManager.this.paySuccessCache);
                // Marks a query as in flight until this pass, or the querySubs it starts, sets the
                // flag back.
                GooglePayManager.this.querySubsDone = false;
                GooglePayManager.this.pendingSkus = new ArrayList();
                List<String> successSkuList = new ArrayList();
                Map<String, List<Purchase>> purchaseMap = new HashMap();
                // An empty list means nothing to restore and no subscriptions, so both flags are
                // set at once and any waiting callback runs.
                if (purchases == null || purchases.isEmpty()) {
                    logInfo("onPurchasesUpdated purchases为空");
                    GooglePayManager.this.subsStatusCache.clear();
                    GooglePayManager.this.restoreQueryDone = true;
                    GooglePayManager.this.querySubsDone = true;
                    if (GooglePayManager.this.pendingQueryCallback != null) {
                        GooglePayManager.this.doQuerySubsAsync(GooglePayManager.this.pendingQueryCallback);
                    }
                } else {
                    Purchase purchase;
                    logInfo("purchases.size():" + purchases.size());
                    List<QueryItem> queItemList = new ArrayList();
                    for (int i = 0; i < purchases.size(); i++) {
                        purchase = (Purchase) purchases.get(i);
                        logInfo("purchase.getPurchaseState---:" + purchase.getPurchaseState());
                        String productID = (String) purchase.getProducts().get(0);
                        // A purchase state of 1 is PURCHASED in the billing library; other states
                        // are treated as pending and not processed.
                        if (purchase.getPurchaseState() != 1) {
                            GooglePayManager.this.pendingSkus.add(productID);
                        } else {
                            logInfo("onPurchasesUpdated sku:" + productID);
                            successSkuList.add(productID);
                            List<Purchase> list = (List) purchaseMap.get(productID);
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(purchase);
                            purchaseMap.put(productID, list);
                        }
                    }
                    // Purchases are handled product by product; map order is not defined, so
                    // nothing relies on the order between products.
                    for (Entry<String, List<Purchase>> ett : purchaseMap.entrySet()) {
                        int i2;
                        List<Purchase> pss = (List) ett.getValue();
                        for (i2 = 0; i2 < pss.size(); i2++) {
                            Purchase ps = (Purchase) pss.get(i2);
                            String productId = (String) ps.getProducts().get(0);
                            String originalJson = ps.getOriginalJson();
                            logInfo("originalJson:" + originalJson);
                            dbtOrderNo = "";
                            sign = "";
                            // If either JSON field is missing, the exception leaves both values
                            // empty; the params then have no dbtOrderNo or orderSign, and matching
                            // uses an empty order number.
                            try {
                                JSONObject obj = new JSONObject(originalJson);
                                sign = obj.getString("obfuscatedAccountId");
                                dbtOrderNo = obj.getString("obfuscatedProfileId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            logInfo("orderSign:" + sign + ",OrderNo:" + dbtOrderNo);
                            HashMap<String, String> params = new HashMap();
                            params.put("platOrderNo", ps.getOrderId());
                            params.put("receipt", ps.getOriginalJson());
                            params.put("token", ps.getPurchaseToken());
                            params.put("productId", productId);
                            // The currency sent to the server is always the fixed "USD" value, not
                            // the store currency from buy.
                            params.put("currency", "USD");
                            params.put("developerPayload", ps.getDeveloperPayload());
                            params.put("isAutoRenewing", String.valueOf(ps.isAutoRenewing()));
                            params.put("isAcknowledged", String.valueOf(ps.isAcknowledged()));
                            params.put("quantity", String.valueOf(ps.getQuantity()));
                            if (!TextUtils.isEmpty(dbtOrderNo)) {
                                params.put("dbtOrderNo", dbtOrderNo);
                            }
                            if (!TextUtils.isEmpty(sign)) {
                                params.put("orderSign", sign);
                            }
                            PayTrackUtil.trackOrder(true, dbtOrderNo);
                            DBTGoogleBean cacheBean = null;
                            if (GooglePayManager.this.paySuccessCache.containsKey(productId) && GooglePayManager.this.paySuccessCache.get(productId) != null) {
                                List<DBTGoogleBean> beanList = (List) GooglePayManager.this.paySuccessCache.get(productId);
                                logInfo("DBTGoogleBeanList:" + beanList);
                                if (beanList != null) {
                                    // cacheBean is set back to null after each miss, so after the
                                    // loop it is non-null only on an order-number match, and that
                                    // match is set to PAY_SUCCESS.
                                    for (int j = 0; j < beanList.size(); j++) {
                                        cacheBean = (DBTGoogleBean) beanList.get(j);
                                        logInfo("DBTGoogleBean:" + cacheBean);
                                        if (dbtOrderNo.equals(cacheBean.getDbtOrderNo())) {
                                            cacheBean.setStateMachine(GoogleMachineEnum.PAY_SUCCESS.code);
                                            break;
                                        }
                                        cacheBean = null;
                                    }
                                }
                            }
                            // A purchase with no cached order, for example one made on another
                            // install, gets a new bean at PAY_SUCCESS and is processed like a
                            // fresh payment.
                            if (cacheBean == null) {
                                cacheBean = new DBTGoogleBean();
                                cacheBean.setStateMachine(GoogleMachineEnum.PAY_SUCCESS.code);
                            }
                            // Purchases already acknowledged skip to CONSUME, which
                            // disposeCacheBean handles by reporting to the server again with no
                            // follow-up steps.
                            if (ps.isAcknowledged()) {
                                cacheBean.setStateMachine(GoogleMachineEnum.CONSUME.code);
                            }
                            cacheBean.setAcknowledged(ps.isAcknowledged());
                            cacheBean.setDbtOrderNo(dbtOrderNo);
                            cacheBean.setPlatOrderNo(ps.getOrderId());
                            cacheBean.setProId(productId);
                            cacheBean.setQuantity(ps.getQuantity());
                            cacheBean.setGoogleToken(ps.getPurchaseToken());
                            logInfo(" =====cacheBean: " + cacheBean);
                            // Type, name and price come from the cached bean when its type is
                            // known, as buy sets it.
                            if (cacheBean.getType().intValue() != 0) {
                                params.put("type", "" + cacheBean.getType());
                                params.put("productName", cacheBean.getProductName());
                                params.put("price", "" + cacheBean.getPrice());
                            }
                            // For a bean with type 0, the configured product type is used; if that
                            // is also 0, no type param is sent and disposeCacheBean does nothing
                            // for the bean.
                            if (cacheBean.getType().intValue() == 0) {
                                int productType = GooglePayManager.this.getProductType(productId);
                                if (productType != 0) {
                                    cacheBean.setType(productType);
                                    params.put("type", "" + productType);
                                }
                            }
                            // The callback saves the bean after the state step, either right away
                            // or later from the server-result runnable.
                            disposeCacheBean(params, cacheBean, new PurchaseCallback() {
                                @Override
                                public void onBeanReady(DBTGoogleBean bean) {
                                    GooglePayManager.this.saveBean(bean);
                                }
                            });
                            // Only subscription beans (type 3) go into the remote status query.
                            if (cacheBean.getType().intValue() == 3) {
                                QueryItem queryItem = new QueryItem();
                                queryItem.setSubscriptionId(cacheBean.getProId());
                                queryItem.setPurchaseToken(cacheBean.getGoogleToken());
                                queItemList.add(queryItem);
                            }
                        }
                    }
                    // Restore is allowed from here even while the subscription query is still
                    // running.
                    GooglePayManager.this.restoreQueryDone = true;
                    // With no subscriptions, this path does querySubs' closing work itself: it
                    // clears statuses, resets the renew count, runs events, sets the flag and
                    // notifies waiters.
                    if (queItemList.isEmpty()) {
                        GooglePayManager.this.subsStatusCache.clear();
                        GooglePayManager.this.saveRenewCount(0);
                        GooglePayManager.this.checkSubsEvents();
                        GooglePayManager.this.querySubsDone = true;
                        if (GooglePayManager.this.purchaseCheckCallback != null) {
                            GooglePayManager.this.purchaseCheckCallback.onRetryPay();
                        }
                        if (GooglePayManager.this.pendingQueryCallback != null) {
                            GooglePayManager.this.doQuerySubsAsync(GooglePayManager.this.pendingQueryCallback);
                        }
                    } else {
                        logInfo("queryItemList:" + queItemList.toString());
                        GooglePayManager.this.querySubs(queItemList);
                    }
                }
                logInfo("onPurchasesUpdated paySuccessCache:2222222222222222222222222222");
                // Runs after every non-empty or empty list. Beans matched above have already left
                // INIT, so only orders the store did not return remain.
                if (GooglePayManager.this.paySuccessCache.size() > 0) {
                    if (GooglePayManager.this.pendingSkus.size() > 0) {
                        logInfo("pendingSku:" + GooglePayManager.this.pendingSkus.toString());
                    }
                    for (Entry<String, List<DBTGoogleBean>> entry : GooglePayManager.this.paySuccessCache.entrySet()) {
                        List<DBTGoogleBean> list = (List) entry.getValue();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                DBTGoogleBean cacheBean = (DBTGoogleBean) list.get(i);
                                // For example, an order saved by buy and then cancelled stays at
                                // INIT and is not in pendingSkus, so it is reported as failed.
                                if (cacheBean != null && cacheBean.getStateMachine() == GoogleMachineEnum.INIT.code && !GooglePayManager.this.pendingSkus.contains(cacheBean.getProId())) {
                                    logInfo("cacheBean missed:" + cacheBean.toString());
                                    // The failure notice is sent only when no subscription request
                                    // is waiting, and it is sent again on each later update while
                                    // the bean stays at INIT.
                                    if (GooglePayManager.this.payResultCallback != null && GooglePayManager.this.pendingQueryCallback == null) {
                                        GooglePayHelper.notifyFailure(cacheBean.getDbtOrderNo(), 40001, PayManager.PAY_FAILED_TIPS, "last payment failed", GooglePayManager.this.payResultCallback);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onConsumeFinished(String token, BillingResult result) {
                logInfo("onConsumeFinished---result.getResponseCode():" + result.getResponseCode());
                if (result.getResponseCode() == 0) {
                    if (GooglePayManager.this.paySuccessCache != null) {
                        for (String proId : GooglePayManager.this.paySuccessCache.keySet()) {
                            List<DBTGoogleBean> cacheBeanList = (List) GooglePayManager.this.paySuccessCache.get(proId);
                            if (cacheBeanList != null) {
                                for (int i = 0; i < cacheBeanList.size(); i++) {
                                    DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(i);
                                    // The search stops at the first token match, across all
                                    // products.
                                    if (token.equals(cacheBean.getGoogleToken())) {
                                        cacheBean.setStateMachine(GoogleMachineEnum.CONSUME.code);
                                        GooglePayManager.this.saveBean(cacheBean);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                // Failure leaves the bean at EVENT_SUCCESS, so the next purchase update reaches
                // the consume branch of disposeCacheBean again.
                if (GooglePayManager.this.billingHelper != null) {
                    GooglePayManager.this.billingHelper.removeConsumedToken(token);
                }
            }

            @Override
            public void onNoGooglePlay() {
                showToast("please check google play");
                GooglePayManager.this.querySubsDone = true;
                GooglePayManager.this.restoreQueryDone = true;
                if (GooglePayManager.this.pendingQueryCallback != null) {
                    GooglePayManager.this.doQuerySubsAsync(GooglePayManager.this.pendingQueryCallback);
                }
            }

            // Moves a bean one step by its state, for types 1, 2 and 3 only. PAY_SUCCESS reports
            // to the server; its runnable then runs the event, advances to EVENT_SUCCESS,
            // acknowledges (types 2 and 3) or consumes (type 1) and saves. SERVER_SUCCESS runs the
            // event; EVENT_SUCCESS retries acknowledge or consume; CONSUME only reports to the
            // server again.
            private void disposeCacheBean(final HashMap<String, String> params, final DBTGoogleBean cacheBean, final PurchaseCallback purchaseCallback) {
                logInfo("dispose---cacheBean:" + cacheBean.toString());
                // Type 2 purchases are acknowledged, not consumed, so the store keeps them as
                // owned.
                if (cacheBean.getType().intValue() == 2) {
                    // The bean is saved at once in its PAY_SUCCESS state and again from the
                    // runnable after the server confirms.
                    if (cacheBean.getStateMachine() == GoogleMachineEnum.PAY_SUCCESS.code) {
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, new Runnable() {

                            @Override
                            public void run() {
                                logInfo("dispose---doServerResult---run---cacheBean:" + cacheBean.toString());
                                cacheBean.setStateMachine(GoogleMachineEnum.SERVER_SUCCESS.code);
                                GooglePayManager.this.payResultCallback.doEvent(params);
                                cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                                billingHelper.acknowledgePurchase(cacheBean.getGoogleToken());
                                purchaseCallback.onBeanReady(cacheBean);
                            }
                        });
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.SERVER_SUCCESS.code) {
                        // This branch runs the event but does not acknowledge; the next purchase
                        // update finds EVENT_SUCCESS and acknowledges then.
                        GooglePayManager.this.payResultCallback.doEvent(params);
                        cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.EVENT_SUCCESS.code) {
                        // The state stays EVENT_SUCCESS here; the cached bean reaches CONSUME on a
                        // later update, when the purchase shows as acknowledged.
                        billingHelper.acknowledgePurchase(cacheBean.getGoogleToken());
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code) {
                        // A null runnable means the server report has no follow-up state change.
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, null);
                    }
                    // Saves the bean after every branch, including states this chain does not
                    // handle.
                    purchaseCallback.onBeanReady(cacheBean);
                } else if (cacheBean.getType().intValue() == 1) {
                    // Type 1 purchases are consumed, so the same product can be bought again.
                    if (cacheBean.getStateMachine() == GoogleMachineEnum.PAY_SUCCESS.code) {
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, new Runnable() {

                            @Override
                            public void run() {
                                logInfo("dispose---doServerResult---run---cacheBean:" + cacheBean.toString());
                                cacheBean.setStateMachine(GoogleMachineEnum.SERVER_SUCCESS.code);
                                GooglePayManager.this.payResultCallback.doEvent(params);
                                cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                                // onConsumeFinished later moves the bean with this token to
                                // CONSUME.
                                billingHelper.consumeAsync(cacheBean.getGoogleToken());
                                purchaseCallback.onBeanReady(cacheBean);
                            }
                        });
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.SERVER_SUCCESS.code) {
                        GooglePayManager.this.payResultCallback.doEvent(params);
                        cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.EVENT_SUCCESS.code) {
                        billingHelper.consumeAsync(cacheBean.getGoogleToken());
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code) {
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, null);
                    }
                    purchaseCallback.onBeanReady(cacheBean);
                } else if (cacheBean.getType().intValue() == 3) {
                    // Subscriptions follow the same steps as type 2, acknowledging instead of
                    // consuming.
                    if (cacheBean.getStateMachine() == GoogleMachineEnum.PAY_SUCCESS.code) {
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, new Runnable() {

                            @Override
                            public void run() {
                                logInfo("dispose---doServerResult---run---cacheBean:" + cacheBean.toString());
                                cacheBean.setStateMachine(GoogleMachineEnum.SERVER_SUCCESS.code);
                                GooglePayManager.this.payResultCallback.doEvent(params);
                                cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                                billingHelper.acknowledgePurchase(cacheBean.getGoogleToken());
                                purchaseCallback.onBeanReady(cacheBean);
                            }
                        });
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.SERVER_SUCCESS.code) {
                        GooglePayManager.this.payResultCallback.doEvent(params);
                        cacheBean.setStateMachine(GoogleMachineEnum.EVENT_SUCCESS.code);
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.EVENT_SUCCESS.code) {
                        billingHelper.acknowledgePurchase(cacheBean.getGoogleToken());
                    } else if (cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code) {
                        GooglePayManager.this.payResultCallback.doServerResult(true, params, null);
                    }
                    purchaseCallback.onBeanReady(cacheBean);
                }
            }

        });
    }

    /**
     * Reads the product type from the SDK product table when the app runs as SDK, else from
     * PayConstant. A product unknown to PayConstant counts as type 2.
     */
    public int getProductType(String proId) {
        int type;
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            type = SdkInitHelper.getInstance().getProduct(proId).getType();
        } else {
            PayConstant.PayItem payItem = PayConstant.PayItem.getItemByPayId(proId);
            // Defaults to 2, so an unconfigured product id is treated as that type in restore and
            // refund handling.
            type = payItem == null ? 2 : payItem.type;
        }
        return type;
    }

    /**
     * Checks for the Play Store package by its version code; 0, returned when the package is not
     * found, means not installed.
     */
    public boolean isGooglePlayInstalled(Context mContext) {
        int versionCode = getVersionCode(mContext.getPackageManager(), "com.android.vending");
        boolean result = versionCode > 0;
        logInfo("isHaveGooglePlay---google play versionCode : " + versionCode + ", result : " + result);
        return result;
    }

    /**
     * Accepts one sku or several joined by ":", splits them into one-time and subscription lists
     * by product type, and queries each non-empty list. Types 1 and 2 go to inapp and every other
     * type goes to subs. For example, "a:b" with a of type 2 and b of type 3 gives inapp [a] and
     * subs [b]. Results fill productInfoCache when they arrive.
     */
    public void loadProductInfo(String skus) {
        logInfo("loadProductInfo---skus:" + skus);
        if (!TextUtils.isEmpty(skus)) {
            String[] skuArray;
            // String.split drops trailing empty strings, so "a:" gives just "a"; an empty segment
            // inside, as in "a::b", is skipped below.
            if (skus.contains(":")) {
                skuArray = skus.split(":");
            } else {
                skuArray = new String[]{skus};
            }
            if (this.billingHelper == null) {
                logInfo("查询产品的信息错误");
                return;
            }
            List<String> inAppSkuList = new ArrayList();
            List<String> subsSkuList = new ArrayList();
            int length = skuArray.length;
            for (int i = 0; i < length; i++) {
                String sku = skuArray[i];
                // An empty segment is logged and skipped, and the other skus are still queried.
                if (TextUtils.isEmpty(sku)) {
                    logInfo("loadProductInfo---skus contain empty sku ");
                } else {
                    int type = getProductType(sku);
                    // An unknown type, including 0 or 3, falls into the subscription list.
                    if (type == 1 || type == 2) {
                        inAppSkuList.add(sku);
                    } else {
                        subsSkuList.add(sku);
                    }
                }
            }
            Map<String, List<String>> itemType2SkusMap = new HashMap();
            itemType2SkusMap.put("inapp", inAppSkuList);
            itemType2SkusMap.put("subs", subsSkuList);
            for (Entry<String, List<String>> entry : itemType2SkusMap.entrySet()) {
                String productType = (String) entry.getKey();
                List<String> skuList = (List) entry.getValue();
                if (skuList.isEmpty()) {
                    logInfo("loadProductInfo --- " + productType + ", list is empty");
                } else {
                    // The results fill the cache asynchronously, so getProductInfoJson can return
                    // an empty string right after this call.
                    this.billingHelper.queryProductDetails(productType, skuList, new ProductQueryHelper.ProductInfoCallback() {
                        @Override
                        public void onProductInfoLoaded(List<ProductInfo> infoList) {
                            if (infoList != null && !infoList.isEmpty()) {
                                for (ProductInfo info : infoList) {
                                    GooglePayManager.this.productInfoCache.put(info.getSku(), info);
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Returns true once the first purchase list has been handled.
     */
    public boolean isNeedRestore() {
        logInfo("isNeedRestore---isQueryRestoreDone:" + this.restoreQueryDone);
        return this.restoreQueryDone;
    }

    /**
     * Returns the configured price as a float. A product unknown to PayConstant gives "0.00", and
     * a price that does not parse gives 0.
     */
    public float getProductPrice(String proID) {
        String price;
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            price = "" + SdkInitHelper.getInstance().getProduct(proID).getPrice();
        } else {
            PayConstant.PayItem payItem = PayConstant.PayItem.getItemByPayId(proID);
            price = payItem == null ? "0.00" : payItem.price;
        }
        // The fallback of 0.0 covers prices that PriceFormatter cannot parse.
        return (float) PriceFormatter.toDouble(price, 0.0d);
    }

    public void sendRenewEvent(String sku, int renewCount) {
        logInfo("subscriptionRenewEvent---sku:" + sku + ",count:" + renewCount);
        sendPayEvent("subscriptions_renew", sku, renewCount);
    }

    public void resume() {
        if (this.billingHelper != null) {
            this.billingHelper.onResume();
        }
    }

    /**
     * Returns the order number of the product's first cached bean when that bean is in
     * PAY_SUCCESS, SERVER_SUCCESS, EVENT_SUCCESS or CONSUME. It falls back to the platform order
     * number when the app order number is empty. In every other case it returns an empty string.
     */
    public String restoreProduct(String productID) {
        String platOrderNo;
        logInfo("restoreProduct---productID:" + productID);
        // Before the first purchase list is handled, the cache may not yet show store purchases,
        // so nothing is returned.
        if (!this.restoreQueryDone) {
            return "";
        }
        String proName = getProductName2(productID);
        String proDes = getProductDesc2(productID);
        float productPrice = getProductPrice(productID);
        String dbtOrderNo = "";
        // A product with no configured name is not restored, even if a bean exists.
        if (TextUtils.isEmpty(proName)) {
            return dbtOrderNo;
        }
        List<DBTGoogleBean> cacheBeanList = (List) this.paySuccessCache.get(productID);
        if (!(cacheBeanList == null || cacheBeanList.size() <= 0)) {
            // Only the first bean is checked; later orders of the same product do not affect the
            // result.
            DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(0);
            logInfo("cacheBean:" + cacheBean.toString());
            if (cacheBean.getStateMachine() == GoogleMachineEnum.PAY_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.SERVER_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.EVENT_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code) {
                dbtOrderNo = cacheBean.getDbtOrderNo();
                platOrderNo = cacheBean.getPlatOrderNo();
                // A bean made from a store purchase with no app order number has an empty order
                // number; its platform order number is used instead and recorded once as a
                // completed pay row.
                if (dbtOrderNo.isEmpty()) {
                    PayData data = new PayData();
                    data.orderNum = platOrderNo;
                    data.pltOrderNum = platOrderNo;
                    data.productId = productID;
                    data.productDesc = proDes;
                    data.status = 1;
                    data.serverStatus = 1;
                    data.productPrice = productPrice;
                    // The row is written only when no row for this platform order number exists,
                    // so repeated restores do not duplicate it.
                    if (PaySqliteHelper.getInstance(this.context).queryByOrderNum(platOrderNo).size() == 0) {
                        PaySqliteHelper.getInstance(this.context).savePayData(data);
                    }
                    dbtOrderNo = platOrderNo;
                }
            }
        }
        platOrderNo = dbtOrderNo;
        return platOrderNo;
    }

    /**
     * Entry point for a new request: the sku is queued and answered later through subsCallback.
     */
    public void getSubscriptionResult(String sku, SubscriptionResultCallback subsCallback) {
        checkSubscriptionResult(sku, subsCallback, false);
    }

    /**
     * Queues the sku on the first call (isRetry false), then polls every 500 ms while a query is
     * running. Once the query has ended and the queue is not empty, it starts a fresh purchase
     * refresh and answers one sku when it finishes. A missing status reports 0; a status still
     * being inserted reports 3 after a delay, which triggers a new request; any other status
     * reports 1 if active and 2 if expired.
     */
    public void checkSubscriptionResult(final String sku, final SubscriptionResultCallback subsCallback, boolean isRetry) {
        logInfo("getSubscriptionResult---productId:" + sku + ",isQuerySubsDone:" + this.querySubsDone);
        // Only the latest callback is kept, so earlier callers get their results through the
        // newest one.
        this.subsCallback = subsCallback;
        if (!isRetry) {
            // Retries do not queue the sku again, so each request appears in the queue once.
            this.pendingSubsQueue.add(0, sku);
        }
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        if (!this.querySubsDone) {
            // 订阅查询未完成，500毫秒后重试
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkSubscriptionResult(sku, subsCallback, true);
                }
            }, 500);
        } else if (this.pendingSubsQueue.size() > 0) {
            // Each request that gets here starts its own refresh, and each finish takes one sku.
            querySubsAsync(new QueryCallback() {

                @Override
                public void onQueryFinished() {
                    logInfo("onQuerySubsFinish");
                    if (pendingSubsQueue.size() > 0) {
                        int resultCode;
                        // Taking from the end gives the oldest request; for example, requests A
                        // then B leave the queue as [B, A], and A is answered first.
                        String sku = (String) pendingSubsQueue.remove(pendingSubsQueue.size() - 1);
                        logInfo("onQuerySubsFinish---sku:" + sku);
                        Status status = (Status) subsStatusCache.get(sku);
                        // No server status reports 0, which doSubsCallback turns into 1 or 2 from
                        // the cached expiry.
                        if (status == null) {
                            doSubsCallback(sku, "", 0, "");
                        } else if (status.getInsertStatus() == 1) {
                            // An insertStatus of 1 is reported as 3 after a 500 ms pause;
                            // doSubsCallback then requests the status again, which repeats until
                            // the insert is finished.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    doSubsCallback(sku, status.getOrderId(), 3, status.getExpiryTimeStr());
                                }

                            }, 500);
                        } else {
                            // Uses the same isExpired meaning as querySubs: 0 is active (1) and
                            // anything else is expired (2).
                            if (status.getIsExpired() == 0) {
                                resultCode = 1;
                            } else {
                                resultCode = 2;
                            }
                            doSubsCallback(sku, status.getOrderId(), resultCode, status.getExpiryTimeStr());
                        }
                    }
                }

            });
        }
    }

    /**
     * Returns the configured product name, or an empty string when PayConstant has no such
     * product; restoreProduct treats empty as not restorable.
     */
    public String getProductName2(String proID) {
        String proName;
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            proName = SdkInitHelper.getInstance().getProduct(proID).getProductName();
        } else {
            PayConstant.PayItem payItem = PayConstant.PayItem.getItemByPayId(proID);
            proName = payItem == null ? "" : payItem.title;
        }
        return proName;
    }

    /**
     * Returns the configured description, or an empty string when PayConstant has no such product.
     */
    public String getProductDesc2(String proID) {
        String proDes;
        if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
            proDes = SdkInitHelper.getInstance().getProduct(proID).getProductDesc();
        } else {
            PayConstant.PayItem payItem = PayConstant.PayItem.getItemByPayId(proID);
            proDes = payItem == null ? "" : payItem.des;
        }
        return proDes;
    }

    /**
     * Returns the cached product details as JSON, or an empty string for an empty id or when
     * loadProductInfo has not yet cached that sku.
     */
    public String getProductInfoJson(String proID) {
        logInfo("getProductInfo---sku:" + proID);
        if (TextUtils.isEmpty(proID)) {
            return "";
        }
        ProductInfo skuDetailsObj = (ProductInfo) this.productInfoCache.get(proID);
        if (skuDetailsObj != null) {
            String skuDetailsJson = new Gson().toJson(skuDetailsObj);
            logInfo("getProductInfo---result:" + skuDetailsJson);
            return skuDetailsJson;
        }
        return "";
    }

    /**
     * Marks the first bean with the given order number that is not already PAY_FAIL as failed,
     * then returns; with no match nothing is changed or saved.
     */
    public void refundOrder(String orderNo) {
        Map<String, List<DBTGoogleBean>> cacheDataTypeTwo = this.paySuccessCache;
        for (Entry<String, List<DBTGoogleBean>> entry : cacheDataTypeTwo.entrySet()) {
            List<DBTGoogleBean> skuList = (List) entry.getValue();
            if (skuList != null) {
                for (int i = 0; i < skuList.size(); i++) {
                    DBTGoogleBean cacheBean = (DBTGoogleBean) skuList.get(i);
                    // Skipping beans already at PAY_FAIL keeps a repeated refund from saving
                    // again.
                    if (orderNo.equals(cacheBean.getDbtOrderNo()) && cacheBean.getStateMachine() != GoogleMachineEnum.PAY_FAIL.code) {
                        markPayFailed(cacheBean.getProId(), cacheBean.getDbtOrderNo());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy; callers see later changes but lose it when
     * loadPaySuccessCache replaces the field.
     */
    public Map<String, List<DBTGoogleBean>> getPaySuccessCache() {
        return this.paySuccessCache;
    }

    /**
     * Collects restorable purchases and always passes them to resultCallback2. Only type-2
     * products count. Each bean in a success state adds an entry with its product id and whether
     * it reached CONSUME. Before the first purchase list has been handled, the result is an empty
     * list with no toast.
     */
    public void startRestore(ResultCallback2<List<Map<String, String>>> resultCallback2) {
        logInfo("startRestore");
        List<Map<String, String>> skuList = new ArrayList();
        // The toast for "nothing to restore" is shown only after the purchase list has been
        // handled, not while it is still loading.
        if (this.restoreQueryDone) {
            for (String proId : this.paySuccessCache.keySet()) {
                int type = getProductType(proId);
                String proDes = getProductDesc2(proId);
                float price = getProductPrice(proId);
                // Only type-2 products are restored; consumables and subscriptions are skipped.
                if (type == 2) {
                    String dbtOrderNo = "";
                    String orderNo = "";
                    List<DBTGoogleBean> cacheBeanList = (List) this.paySuccessCache.get(proId);
                    if (cacheBeanList != null) {
                        for (int i = 0; i < cacheBeanList.size(); i++) {
                            DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(i);
                            logInfo("cacheBean:" + cacheBean.toString());
                            // The same four success states as restoreProduct, but every bean of
                            // the product is checked, not only the first.
                            if (!(cacheBean.getStateMachine() != GoogleMachineEnum.PAY_SUCCESS.code && cacheBean.getStateMachine() != GoogleMachineEnum.SERVER_SUCCESS.code && cacheBean.getStateMachine() != GoogleMachineEnum.EVENT_SUCCESS.code && cacheBean.getStateMachine() != GoogleMachineEnum.CONSUME.code)) {
                                dbtOrderNo = cacheBean.getDbtOrderNo();
                                orderNo = cacheBean.getPlatOrderNo();
                                if (dbtOrderNo.isEmpty()) {
                                    PayData data = new PayData();
                                    data.orderNum = orderNo;
                                    data.pltOrderNum = orderNo;
                                    data.productId = proId;
                                    data.productDesc = proDes;
                                    data.status = 1;
                                    data.serverStatus = 1;
                                    data.productPrice = price;
                                    if (PaySqliteHelper.getInstance(this.context).queryByOrderNum(orderNo).size() == 0) {
                                        PaySqliteHelper.getInstance(this.context).savePayData(data);
                                    }
                                }
                                Map<String, String> paramsMap = new HashMap();
                                paramsMap.put("prodId", proId);
                                // isAcknowledged is "true" only for beans at CONSUME; earlier
                                // success states send "false".
                                paramsMap.put("isAcknowledged", "" + (cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code));
                                skuList.add(paramsMap);
                            }
                        }
                    }
                }
            }
            // An empty result still reaches the callback after the toast.
            if (skuList.size() == 0) {
                showToast(PayManager.NO_RESTORABLE_TIPS);
            }
            resultCallback2.result(skuList);
            return;
        }
        // Reached only before the purchase list has been handled; the list is always empty here.
        resultCallback2.result(skuList);
    }

    /**
     * Sends subscriptions_over without a count.
     */
    public void sendSubsOverEvent(String sku) {
        logInfo("subscriptionOverEvent---sku:" + sku);
        sendSimplePayEvent("subscriptions_over", sku);
    }

    /**
     * Posts the toast to the UI thread so callers on any thread can use it; context must be the
     * Activity from init.
     */
    public void showToast(final String str) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().show(str);
            }
        });
    }

    /**
     * Removes the first type-2 bean with the given order number, drops the product's key if its
     * list becomes empty, saves and returns. TextUtils.equals lets a null order number match a
     * bean whose order number is null.
     */
    public void clearRefundData(String orderNo) {
        logInfo("clearRefundData");
        try {
            if (this.paySuccessCache != null && this.paySuccessCache.size() > 0) {
                for (String proId : this.paySuccessCache.keySet()) {
                    // Only type-2 products are searched; beans of other types are left in place.
                    if (getProductType(proId) == 2) {
                        List<DBTGoogleBean> cacheBeanList = (List) this.paySuccessCache.get(proId);
                        if (!(cacheBeanList == null || cacheBeanList.isEmpty())) {
                            Iterator it = cacheBeanList.iterator();
                            while (it.hasNext()) {
                                DBTGoogleBean cacheBean = (DBTGoogleBean) it.next();
                                if (TextUtils.equals(orderNo, cacheBean.getDbtOrderNo())) {
                                    // Returning right after the removal means it.next() is never
                                    // called on the changed list, so no
                                    // ConcurrentModificationException is thrown.
                                    cacheBeanList.remove(cacheBean);
                                    if (cacheBeanList.isEmpty()) {
                                        this.paySuccessCache.remove(proId);
                                    }
                                    savePaySuccessCache();
                                    logInfo("clearRefundData---success ");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the cache whether a product may be bought. Subscriptions are always allowed.
     * For type 2, isAlreadyBuy is called when the first cached bean is in PAY_SUCCESS,
     * SERVER_SUCCESS, EVENT_SUCCESS or CONSUME; otherwise allowBuy is called. Every other type is
     * allowed.
     */
    public void checkIsAlreadyBuy(String proId, int productType, PurchaseCheckCallback purchaseCheckCallback) {
        logInfo("checkIsAlreadyBuy---proId:" + proId + ",type:" + productType);
        this.purchaseCheckCallback = null;
        // Subscriptions skip the cache check, so a new subscription purchase is never blocked
        // here.
        if (productType == 3) {
            purchaseCheckCallback.allowBuy();
            return;
        }
        List<DBTGoogleBean> cacheBeanList = (List) this.paySuccessCache.get(proId);
        if (cacheBeanList == null || cacheBeanList.size() <= 0) {
            purchaseCheckCallback.allowBuy();
            return;
        }
        // Only the first bean decides; for a type-2 product saveBean merges orders into one entry.
        DBTGoogleBean cacheBean = (DBTGoogleBean) cacheBeanList.get(0);
        if (cacheBean == null) {
            purchaseCheckCallback.allowBuy();
            return;
        }
        // The caller's type is written onto the cached bean in memory only; it is not saved until
        // the next saveBean.
        cacheBean.setType(productType);
        if (productType == 2) {
            // For example, a bean left at state 0 by a cancelled buy does not block a new
            // purchase, while one at CONSUME does.
            if (cacheBean.getStateMachine() == GoogleMachineEnum.PAY_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.SERVER_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.EVENT_SUCCESS.code || cacheBean.getStateMachine() == GoogleMachineEnum.CONSUME.code) {
                purchaseCheckCallback.isAlreadyBuy(cacheBean);
            } else {
                purchaseCheckCallback.allowBuy();
            }
        } else {
            purchaseCheckCallback.allowBuy();
        }
    }

    /**
     * Called by disposeCacheBean with a bean after a step; the caller in onPurchasesUpdated saves
     * it through saveBean.
     */
    private interface PurchaseCallback {
        void onBeanReady(DBTGoogleBean bean);
    }
}

/*
 * Runs in-app purchases for a game: the static *Static methods are the entry points the game
 * calls, and each one forwards to the object that getInstance returns. An order flows from
 * newOrderInfoByGamePub through newOrderInfoPub, which asks the server for an order number, saves
 * a local PayData record and calls buyProduct. A platform success then passes through the
 * platSucceed overloads into verifyOrder and doPlatSucceed, while every failure ends in payFailed.
 * These paths share mContext, mPayStatus, the progress dialog, the single stored
 * NewOrderInfoCallback, and an upload cache that is mirrored to preferences and retried in init.
 * Many instance methods return fixed defaults ("", 0, false, true) that a subclass can override,
 * and the static wrappers pick those overrides up through getInstance.
 */
package com.common.pay;

import app.context.AppHelper;

import app.context.ConstantReader;

import pay.net.NetCallback;
import pay.net.NetLogger;
import pay.net.PayNetApi;
import pay.net.ResultCallback2;
import pay.net.SdkInitHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.common.ad.PayManager;
import com.common.common.R;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.pay.response.PayQryRefundProductOut;
import com.common.pay.response.RefundProduct;
import com.common.pay.response.RefundProductData;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import track.PayTrackUtil;

import app.network.NetworkConnectivity;

import app.util.ChannelUtil;
import app.util.CommonUtil;
import app.util.EventTracker;
import app.util.ExecutorHolder;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import app.util.ToastHelper;

import holder.ActivityHolder;

import certification.CertificationHelper;

import login.ThirdLoginListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class PayManagerCom {

    /**
     * Every log line in this class uses this tag, which makes the whole payment flow easy to
     * filter.
     */
    public static final String TAG = "PayModule-PayManagerCom";

    /**
     * 从服务器查询未完成订单的剩余次数
     */
    private static int UNFINISH_ORDER_QUERY_TIMES = 3;

    /**
     * This configuration key is read through ConstantReader in verifyOrder. With the default value
     * 0, verification on the server is skipped and the order counts as verified locally.
     */
    private static final String VERIFY_STATUS = "verifyStatus";

    /**
     * Each call does the reflective lookup again and caches nothing. An exception of any kind at a
     * step, whether the class or method is absent or the result cannot be cast to PayManagerCom,
     * moves on to the next candidate, and the last candidate is a plain new PayManagerCom.
     */
    public static PayManagerCom getInstance() {
        //优先获取具体渠道的实现
        try {
            String name = PayManager.PLAY_STORE_SUBSCRIPTION_URL;
            // PayManager is referenced at compile time, so this step fails only if it has no
            // public static getInstance or returns an object that is not a PayManagerCom, in which
            // case the cast throws into the catch.
            Method method = PayManager.class.getMethod("getInstance");
            return (PayManagerCom) method.invoke(null);
        } catch (Exception e) {
            //其次获取测试渠道的实现
            try {
                // The test implementation is looked up by name, so a ClassNotFoundException here
                // simply falls through to the default object.
                Method method = Class.forName("com.common.ad.PayManagerTest").getMethod("getInstance");
                return (PayManagerCom) method.invoke(null);
            } catch (Exception e1) {
                //最后找不到，就使用默认的
                return new PayManagerCom();
            }
        }
    }


    /**
     * 支付失败时是否弹出toast
     */
    private boolean isShowToast = true;
    /**
     * 当前支付状态，取值见ADR_IAP_*
     */
    public int mPayStatus = 0;

    /*SDK初始化前可为空*/
    public volatile Context mContext = null;
    /**
     * Created on the UI thread by showPayProgress. It is dismissed and set to null by
     * hidePayProgress, and onStop dismisses it without clearing the reference.
     */
    private PayProgressDialog progressDialog;
    /**
     * Carries the delayed message 2748. showPayProgress schedules it 60 seconds ahead so the
     * dialog hides itself if no result arrives, and hidePayProgress cancels it.
     */
    private ProgressHandler progressHandler;
    /**
     * A full-screen view that swallows every touch while a forced login is pending.
     * addInterruptView creates at most one, and removeInterruptView detaches it and clears this
     * reference.
     */
    private View interruptView = null;

    /**
     * Set for each new order in newOrderInfoByGamePub, so only the most recent game callback is
     * kept. payFailed and doPlatSucceed report through whichever callback is stored when they run.
     */
    private NewOrderInfoCallback newOrderInfoCallback = null;
    /**
     * Used only when getPayVar returns "1.0"; the base getPayVar returns "2.1", so the server
     * upload path runs instead.
     */
    private TrackPlatPayResultToServerCallback trackPlatPayResultToServerCallback = null;
    /**
     * Used only on the "1.0" path of trackPayResultToServer, and set by
     * buySuccessCallBackFormUserStatic just before that path can run.
     */
    private TrackPayResultToServerCallback trackPayResultToServerCallback = null;

    /**
     * Holds the reports not yet confirmed by the server, newest first at index 0, keyed by the
     * pair (orderID, orderType). An empty type marks a delivery report and a non-empty type marks
     * a platform result. The list is stored as JSON under "pay_upload_server_cache" after every
     * change, so it survives a restart.
     */
    private List<UploadServerBean> uploadServerCacheList = new CopyOnWriteArrayList<UploadServerBean>();

    //是否支持支付，由配置SupportPay决定
    private boolean supportPay = false;

    /**
     * 记录上一次下单的时间，两次下单间隔少于900毫秒时，后一次直接失败
     */
    private long mOrderStartTime = 0;

    /**---------行为常量 start--------*/

    public static final int ADR_IAP_BOTTOM = 0;
    /**
     * mPayStatus takes one of these values: START is set by buyProduct, SUCCESS by doPlatSucceed
     * and FAIL by payFailed. Only FAIL triggers a toast inside setPayStatus.
     */
    public static final int ADR_IAP_START = 1;
    public static final int ADR_IAP_PROCESS = 2;
    public static final int ADR_IAP_SUCCESS = 3;
    public static final int ADR_IAP_FAIL = 4;

    /**---------行为常量 end--------*/


    public static final String TEMP_ORDERID = "1000000000000000000000000";

    /**---------支付结果错误码 start--------*/

    /**
     * 网络连接失败
     */
    public static final int PAY_FAIL_NETWORK_ERROR = 10001;

    /**
     * 创单返回失败
     */
    public static final int PAY_FAIL_CREATE_ORDER_FAIL = 20001;

    /**
     * 创单返回失败，用户黑名单
     * msg user in blacklist
     */
    public static final int PAY_FAIL_CREATE_ORDER_BLACKLIST = 20002;

    /**
     * 参数错误，游戏未安装
     */
    public static final int PAY_FAIL_PARAMS_ERROR = 20003, PAY_FAIL_NOT_INSTALL = PAY_FAIL_PARAMS_ERROR;

    /**
     * 创单时间间隔过短，少于900毫秒
     */
    public static final int PAY_FAIL_CREATE_ORDER_INTERVAL_SHORT = 20004;

    /**
     * 默认错误码
     */
    public static final int PAY_FAIL_DEFAULT = 30001;

    /**
     * 验单返回失败
     */
    public static final int PAY_FAIL_VERIFY_FAIL = 30002;

    /**
     * 用户点击取消
     */
    public static final int PAY_FAIL_USER_CANCEL = 30003;

    /**
     * SKU信息错误
     */
    public static final int PAY_FAIL_SKU_ERROR = 30006;

    /**
     * 回调给游戏时转换为-1
     */
    public static final int PAY_FAIL_LAST_FAIL = 40001;

    /**---------支付结果错误码 end--------*/

    /**
     * 添加服务器缓存重试
     *
     * @param orderID
     * @param orderType
     */
    private void addUploadServerCache(String orderID, String orderType) {
        // Called right before each upload, so if the process dies before the server confirms, the
        // entry is still in preferences for initRetryUploadServerCache.
        NetLogger.d(TAG, "addUploadServerCache---orderID:" + orderID + ",orderType:" + orderType);
        // An empty order number or a null type is ignored. An empty-string type is valid and
        // stands for a delivery report.
        if (TextUtils.isEmpty(orderID)
                || orderType == null) {
            return;
        }
        // Stops without writing if the same (orderID, orderType) pair is already cached, so each
        // pair appears only once. For example, adding ("A","1") twice leaves a single entry, while
        // ("A","") and ("A","1") are two separate entries.
        for (int i = uploadServerCacheList.size() - 1; i >= 0; i--) {
            UploadServerBean uploadServerBean = uploadServerCacheList.get(i);
            String type = uploadServerBean.getOrderType();
            if (uploadServerBean.getOrderID()
                    .equals(orderID) && type.equals(orderType)) {
                return;
            }
        }
        // New entries go to the front, and the retry loop walks from the back, so the oldest
        // cached report is retried first.
        uploadServerCacheList.add(0, new UploadServerBean(orderID, orderType));
        // The whole list is serialized again and replaces the previous preference value, so the
        // stored copy always matches memory after an add.
        String json = new Gson().toJson(uploadServerCacheList);
        NetLogger.d(TAG, "addUploadServerCache---cache:" + json);
        PreferenceStore.getInstance()
                .putString(mContext, "pay_upload_server_cache", json);
    }

    public static void buyProductEventStatic(String skuType, String action) {
        // Passes a purchase-step event straight to statistics; no order or status changes here.
        NetLogger.d(TAG, "buyProductEventStatic---sku:" + skuType + ",action:" + action);
        PayStatisticUtil.getInstance()
                .buyProductEvent(skuType, action);
    }

    @Deprecated
    public static String buyProductStatic(String productID) {
        // Kept for old callers: the base buyProduct(String) only sets the status to START and
        // returns "", so this returns "" unless a subclass overrides it.
        NetLogger.d(TAG, "buyProductStatic---productID:" + productID);
        return PayManagerCom.getInstance()
                .buyProduct(productID);
    }

    public static void buyProductStatic(String productID, String orderID, TrackPlatPayResultToServerCallback callback) {
        // The platform-result callback is stored and the context is refreshed from AppHelper
        // before the purchase starts, because the "1.0" reporting path and the dialog and toast
        // code read both fields later.
        NetLogger.d(TAG, "buyProductStatic---productID:" + productID + ",orderID:" + orderID);
        PayManagerCom.getInstance().trackPlatPayResultToServerCallback = callback;
        CommonUtil.setLogEnabled(false);
        PayManagerCom.getInstance()
                .setContext(AppHelper.getInstance()
                        .getContext());
        PayManagerCom.getInstance()
                .buyProduct(productID, orderID);
    }

    public static void buySuccessCallBackFormUserStatic(final String orderID, TrackPayResultToServerCallback callback) {
        // Called by the game after it has delivered the goods. The callback is stored first so
        // that the "1.0" path inside trackPayResultToServer can use it.
        NetLogger.d(TAG, "buySuccessCallBackFormUserStatic---orderID:" + orderID);
        PayManagerCom.getInstance().trackPayResultToServerCallback = callback;
        PayManagerCom.getInstance()
                .setContext(AppHelper.getInstance()
                        .getContext());
        PayManagerCom.getInstance()
                .buySuccessCallBackFormUser(orderID);
        // All three trackers record success right away, even though the server report inside
        // buySuccessCallBackFormUser runs asynchronously and can still fail and be retried from
        // the cache.
        PayTrackUtil.trackDeliverResult(true, orderID);
        PayTrackUtil.trackFinishResult(true, orderID);
        PayTrackUtil.trackPayResult(true, orderID, PayTrackUtil.STAGE_DELIVER);
    }

    /**
     * 验单成功后处理：更新本地订单，通知服务器和游戏
     *
     * @param orderID     订单号
     * @param platOrderID 平台订单号
     * @param verify      验单内容
     * @param orderType   商品类型
     * @param quantity    商品数量
     * @param receiptId   收据号
     */
    private void doPlatSucceed(String orderID, String platOrderID, String verify, String orderType, int quantity, String receiptId) {
        // Runs only after verification has succeeded, called from the onOrderSucceed branch of the
        // main platSucceed.
        NetLogger.d(TAG, "doPlatSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",verify:" + verify + ",orderType:" + orderType + ",quantity:" + quantity + ",receiptId:" + receiptId);
        // The dialog is hidden and the status set to SUCCESS before the check below, so the UI is
        // settled even when processing stops early.
        hidePayProgress();
        setPayStatus(ADR_IAP_SUCCESS);

        // An order whose first stored record already has serverStatus 1 stops here, so no
        // statistic, record update, server report or game callback follows for it.
        List<PayData> dataList = PayDataManager.getInstance()
                .queryPayDataByOrder(mContext, orderID);
        if (dataList != null && dataList.size() > 0) {
            PayData payData = dataList.get(0);
            if (payData != null && payData.serverStatus == 1) {
                return;
            }
        }

        PayStatisticUtil.getInstance()
                .buySucceedStatistic(mContext, orderID, platOrderID, getCurrency(), verify, orderType, quantity);
        // The record has to be saved before trackPlatPayResultToServer runs, because that method
        // reads the record back to build its report (server status, message, platform order
        // number, receipt, price, quantity).
        PayDataManager.getInstance()
                .savePayRecord(mContext, orderID, PaySqliteHelper.PayStatus.PAYSUCCESS, "服务器支付回调成功", platOrderID, quantity, receiptId);

        trackPlatPayResultToServer(orderID, orderType);

        // The game receives the record as read again after the save, serialized with Gson, so the
        // JSON already contains the platform order number, quantity and receipt written just
        // above.
        if (newOrderInfoCallback != null) {
            List<PayData> dataList2 = PayDataManager.getInstance()
                    .queryPayDataByOrder(mContext, orderID);
            if (dataList2.size() > 0) {
                PayData payData = dataList2.get(0);
                String json = new Gson().toJson(payData);
                NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",json:" + json);
                newOrderInfoCallback.platSucceedCallback(orderID, json);
            }
        }
    }

    public static void fixOrderResultByPlatStatic(String orderNO, String orderStats, String msg) {
        // The result is counted in statistics first and then sent to the server through
        // fixOrderResultByPlat, which does not cache or retry.
        NetLogger.d(TAG, "fixOrderResultByPlatStatic: orderNO:" + orderNO + " orderStats:" + orderStats + " msg:" + msg);
        PayStatisticUtil.getInstance()
                .fixOrderResultStatistic(orderNO, orderStats, msg);
        PayManagerCom.getInstance()
                .fixOrderResultByPlat(orderNO, orderStats, msg);
    }

    public static void gameCenterStatic() {
        // The base gameCenter only writes a log line; any real behavior comes from a subclass.
        NetLogger.d(TAG, "gameCenterStatic");
        PayManagerCom.getInstance()
                .gameCenter();
    }

    /**
     * 游戏调用-获取本地所有失败订单号
     *
     * @return 所有的失败订单Id
     */
    public static String getAllFailedOrderIDStatic() {
        NetLogger.d(TAG, "getAllFailedOrderIDStatic");
        // Reads local state only and needs mContext to be set. The same string is what init and
        // getFailedOrdersByPlatStatic hand to queryOrdersServerStatus.
        return PayDataManager.getInstance()
                .getUnpaidOrderNums(PayManagerCom.getInstance().mContext);
    }

    public static String getAllUnFinishOrderIDStatic() {
        // Returns the "order:product:quantity" list built by getAllUnFinishOrderID.
        return PayManagerCom.getInstance()
                .getAllUnFinishOrderID();
    }

    /**
     * 游戏获取未完成订单，每个订单包含字段：
     * orderNo      商户订单ID
     * prodId       商品ID
     * platStatus   平台支付状态，"1"为已支付
     * clientStatus 客户端订单状态
     * quantity     商品数量
     * platOrderNo  平台订单ID
     *
     * @param getFailedOrdersByPlatCallback 结果回调
     */
    public static void getFailedOrdersByPlatStatic(final GetFailedOrdersByPlatCallback getFailedOrdersByPlatCallback) {
        // Serves the game's request for unfinished orders, either from the server (the default) or
        // from local records, depending on isGetFailOrderByServer.
        NetLogger.d(TAG, "游戏获取未完成订单");
        // The counter starts at 3 and drops by one in each server answer below. After three
        // answers, including empty ones, every further call returns an empty list at once without
        // a request.
        if (UNFINISH_ORDER_QUERY_TIMES < 1) {
            getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            return;
        }
        // The base isGetFailOrderByServer returns true, so this server branch runs unless a
        // subclass returns false.
        if (PayManagerCom.getInstance().isGetFailOrderByServer()) {
            String allFailedOrderID = PayDataManager.getInstance()
                    .getUnpaidOrderNums(PayManagerCom.getInstance().mContext);
            // With an empty order string, queryOrdersServerStatus answers synchronously with an
            // empty list, and that answer still uses up one of the three queries.
            PayManagerCom.getInstance()
                    .queryOrdersServerStatus(allFailedOrderID, new ResultCallback2<List<Map<String, String>>>() {
                        @Override
                        public void result(List<Map<String, String>> lists) {
                            NetLogger.d(TAG, "触发获取未完成订单回调：" + lists);
                            // A failed request also arrives here as an empty list, so network
                            // errors count against the limit as well.
                            UNFINISH_ORDER_QUERY_TIMES--;
                            if (lists != null) {
                                for (Map<String, String> map : lists) {
                                    // Only platStatus "1" counts as paid, and quantity falls back
                                    // to 1 when it is missing. For example,
                                    // {"orderNo":"A","platStatus":"1","quantity":"3"} leads to
                                    // setOrderStatusFromServerStatic("A", 1, 3), which saves a
                                    // PAYSUCCESS record with quantity 3.
                                    int platStatus = "1".equals(map.get("platStatus")) ? 1 : 0;
                                    String quantityStr = map.get("quantity");
                                    int quantity = 1;
                                    if (!TextUtils.isEmpty(quantityStr)) {
                                        quantity = Integer.parseInt(quantityStr);
                                    }
                                    // The base queryOrdersServerStatus returns only entries whose
                                    // platStatus is "1", so with it every listed order is marked
                                    // paid locally before the list reaches the game.
                                    if (platStatus != 0) {
                                        PayManagerCom.setOrderStatusFromServerStatic(map.get("orderNo"), platStatus, quantity);
                                    }
                                }
                                if (getFailedOrdersByPlatCallback != null) {
                                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(lists);
                                }
                            } else {
                                ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
                                if (getFailedOrdersByPlatCallback != null) {
                                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(arrayList);
                                }
                            }
                        }
                    });
        } else {
            // Local branch: every pending record is reported as platform-paid ("1") and not yet
            // finished by the client ("0"), without asking the server.
            List<PayData> pendingPayDatas = PayDataManager.getInstance()
                    .getPendingPayData(PayManagerCom.getInstance().mContext);
            if (pendingPayDatas != null && pendingPayDatas.size() > 0) {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < pendingPayDatas.size(); i++) {
                    PayData payData = pendingPayDatas.get(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("orderNo", payData.orderNum);
                    map.put("prodId", payData.productId);
                    map.put("platStatus", "1");
                    map.put("clientStatus", "0");
                    map.put("quantity", "" + payData.quantity);

                    // When a stored record exists, its sign, platform order number, product id,
                    // formatted price and creation time are added, the same keys that
                    // queryOrdersServerStatus adds on the server branch.
                    if (!TextUtils.isEmpty(payData.orderNum)) {
                        List<PayData> payDataList = PayDataManager.getInstance()
                                .queryPayDataByOrder(AppHelper.getApplication(), payData.orderNum);
                        if (payDataList != null && payDataList.size() > 0) {
                            PayData payDataKeep = payDataList.get(0);
                            if (payDataKeep == null) {
                                return;
                            }
                            NetLogger.d(TAG, "游戏获取未完成订单 google u3d++ 新增字段 " + payDataKeep.orderSign);
                            map.put("orderSign", payDataKeep.orderSign);
                            map.put("platOrderNo", payDataKeep.pltOrderNum);
                            map.put("productId", payDataKeep.productId);
                            map.put("productPrice", PriceFormatter.formatPrice(payDataKeep.productPrice));
                            map.put("platCreateTime", payDataKeep.createTime);
                        }
                    }

                    // isAcknowledged returns "" for products that are not subscriptions. With the
                    // base getProductType returning 1, the key is left out unless a subclass
                    // reports type 2.
                    String acknowledged = PayManagerCom.getInstance().isAcknowledged(payData.orderNum, payData.productId);
                    if (!TextUtils.isEmpty(acknowledged)) {
                        map.put("isAcknowledged", acknowledged);
                    }

                    list.add(map);
                }

                if (getFailedOrdersByPlatCallback != null) {
                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(list);
                }
            } else {
                if (getFailedOrdersByPlatCallback != null) {
                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
                }
            }
        }
    }

    /**
     * 是否已查询过复送订单
     */
    private static boolean queryFixOrders;

    /**
     * 跟服务器交互，查询需要复送的订单(补单)，只查询一次
     *
     * @param getFixOrdersByPlatCallback
     */
    public static void getFixOrdersByPlatStatic(final GetFixOrdersByPlatCallback getFixOrdersByPlatCallback) {
        // Asks the server once per process for orders that need to be delivered again. After a
        // successful hand-over, later calls get an empty list without a request.
        NetLogger.d(TAG, "getFixOrdersByPlatStatic");
        // Once the flag is set, the answer is an empty list, so a game that calls this again never
        // receives the same orders twice in one run.
        if (queryFixOrders) {
            if (getFixOrdersByPlatCallback != null) {
                getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            }
        } else {
            PayManagerCom.getInstance()
                    .getFixOrdersByPlat(new ResultCallback2<List<Map<String, String>>>() {
                        @Override
                        public void result(List<Map<String, String>> lists) {
                            NetLogger.d(TAG, "触发获取复送订单回调：" + lists);
                            // getFixOrdersByPlat turns a network failure into an empty list, so a
                            // failed request also counts as queried once the callback receives it.
                            if (lists == null) {
                                lists = new ArrayList<Map<String, String>>();
                            }
                            PayStatisticUtil.getInstance()
                                    .queryFixOrderStatistic(lists);
                            if (getFixOrdersByPlatCallback != null) {
                                // The flag is set only when a callback is present to receive the
                                // list, so a call with a null callback leaves the query open for
                                // the next call.
                                queryFixOrders = true;
                                getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(lists);
                            }
                        }
                    });
        }
    }

    public static String getPayChannelStatic(String productID) {
        // The base getPayChannel returns "". The same value goes into newOrder and into the
        // verifier's pay-way argument.
        return PayManagerCom.getInstance()
                .getPayChannel(productID);
    }

    public static int getPayStatusStatic() {
        NetLogger.d(TAG, "getPayStatusStatic");
        // Returns the last value passed to setPayStatus, 0 before any purchase.
        return PayManagerCom.getInstance()
                .getPayStatus();
    }

    /**
     * 游戏调用-获取支付协议版本
     *
     * @return
     */
    public static String getPayVarStatic() {
        // The value decides the reporting path: "1.0" reports through the game callbacks and stops
        // init early, while any other value, including the base "2.1", uploads directly.
        return PayManagerCom.getInstance()
                .getPayVar();
    }

    /**
     * 游戏调用-获取平台key
     *
     * @return
     */
    public static String getPlatKeyStatic() {
        NetLogger.d(TAG, "getPlatKeyStatic");
        // The base getPlatKey returns "".
        return PayManagerCom.getInstance()
                .getPlatKey();
    }

    public static String getProductDescStatic(String productID) {
        // The base value is "". newOrderInfoPub sends it as the order body.
        return PayManagerCom.getInstance()
                .getProductDesc(productID);
    }

    /**
     * 获取单个商品的平台商品信息
     *
     * @param sku sku
     * @return 返回商品信息
     */
    public static String getProductInfoStatic(String sku) {
        NetLogger.d(TAG, "getProductInfoStatic---sku:" + sku);
        // The base getProductInfo returns "" and loads nothing.
        return PayManagerCom.getInstance()
                .getProductInfo(sku);
    }

    public static String getProductNameStatic(String productID) {
        // Despite the name, newOrderInfoPub sends this value as the real product id of the order.
        // The base returns "".
        return PayManagerCom.getInstance()
                .getProductName(productID);
    }

    public static float getProductPriceStatic(String productID) {
        // The base returns 0, and newOrderInfoPub sends it as the order price.
        return PayManagerCom.getInstance()
                .getProductPrice(productID);
    }

    /**
     * 是否已查询过退款商品
     */
    private static boolean queryRefundProduct;

    /**
     * Same once-per-process pattern as getFixOrdersByPlatStatic, applied to refunded products,
     * with its own flag.
     */
    public static void getRefundProductByPlatStatic(final GetRefundProductCallback getRefundProductCallback) {
        NetLogger.d(TAG, "getRefundProductByPlatStatic");
        if (queryRefundProduct) {
            if (getRefundProductCallback != null) {
                getRefundProductCallback.onRefundProductCallback(new ArrayList<Map<String, String>>());
            }
        } else {
            PayManagerCom.getInstance()
                    .getRefundProduct(new ResultCallback2<List<Map<String, String>>>() {
                        @Override
                        public void result(List<Map<String, String>> lists) {
                            NetLogger.d(TAG, "触发获取退款商品回调：" + lists);
                            // getRefundProduct already turns failures into an empty list; this
                            // guard covers a null list from a subclass override.
                            if (lists == null) {
                                lists = new ArrayList<Map<String, String>>();
                            }
                            PayStatisticUtil.getInstance()
                                    .queryRefundProductStatistic(lists);
                            if (getRefundProductCallback != null) {
                                // As with fix orders, the flag is set only when a callback is
                                // present, and a failed query that arrived as an empty list still
                                // counts.
                                queryRefundProduct = true;
                                getRefundProductCallback.onRefundProductCallback(lists);
                            }
                        }
                    });
        }
    }

    /**
     * 获取订单的服务器状态
     *
     * @param orderID 订单号
     * @return 状态int
     */
    public static int getServerStatusStatic(String orderID) {
        NetLogger.d(TAG, "getServerStatusStatic---orderID:" + orderID);
        // Returns 0 when the order has no local record.
        return PayManagerCom.getInstance()
                .getServerStatus(orderID);
    }

    public static void getSubscriptionResultStatic(final String pProductID, final String pProductKey,
                                                   final SubscriptionResultCallback subscriptionResultCallback) {
        NetLogger.d(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        // The game callback is wrapped and passed on unchanged. The base getSubscriptionResult
        // answers synchronously with an empty order id, type 0 and an empty token.
        PayManagerCom.getInstance()
                .getSubscriptionResult(pProductID, pProductKey, new SubscriptionResultCallback() {
                    @Override
                    public void getSubscriptionResultCallBack(String productID, String orderID, int type, String token) {
                        subscriptionResultCallback.getSubscriptionResultCallBack(productID, orderID, type, token);
                    }
                });
    }

    /**
     * 游戏调用-指定商品是否有未完成订单
     * return true 表示有未完成订单
     *
     * @param productID 指定商品id
     * @return
     */
    public static boolean hasUnFinishOrderStatic(String productID) {
        // True as soon as queryPayData returns any record for the product.
        return PayManagerCom.getInstance()
                .hasUnFinishOrder(productID);
    }

    /**
     * 隐藏支付Dialog
     */
    private void hidePayProgress() {
        // mContext is cast to Activity, so the dialog code needs an Activity context. Nothing
        // happens when the context is null or the activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetLogger.d(TAG, "hidePayProgress");
                    if (progressHandler == null) {
                        // Created here when init has not yet made one, so removeMessages below has
                        // a handler to act on.
                        progressHandler = new ProgressHandler(getInstance());
                    }
                    // Cancels the 60-second timeout so it cannot fire later against a dialog shown
                    // for the next order.
                    progressHandler.removeMessages(2748);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // Cleared after dismissal so that a later timeout or hide finds nothing to
                        // dismiss. A dialog that is no longer showing, for example one closed by
                        // onStop, keeps its reference until the next showPayProgress replaces it.
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * 重新上报上次未上报成功的缓存订单
     */
    private void initRetryUploadServerCache() {
        // Called from the init background task, before PayDataManager.init, to send again the
        // reports that were never confirmed.
        NetLogger.d(TAG, "initRetryUploadServerCache");
        // The default "" means nothing was ever cached, so the method returns early.
        String cacheStr = PreferenceStore.getInstance().getString(mContext, "pay_upload_server_cache", "");
        NetLogger.d(TAG, "initRetryUploadServerCache---cache:" + cacheStr);
        if (TextUtils.isEmpty(cacheStr)) {
            return;
        }
        // The stored JSON is turned back into beans with Gson's TypeToken, the reverse of the
        // toJson calls in add and remove.
        List<UploadServerBean> listBean = new Gson().fromJson(cacheStr, new TypeToken<List<UploadServerBean>>() {}.getType());
        if (listBean.size() > 0) {
            // The list in memory is replaced by the stored one rather than merged, so the order
            // written last is what is retried.
            uploadServerCacheList.clear();
            uploadServerCacheList.addAll(listBean);
            // Walks from the back, oldest entry first. Each retry goes through
            // addUploadServerCache, whose duplicate check keeps the list from growing, and a
            // success removes the entry.
            for (int i = uploadServerCacheList.size() - 1; i >= 0; i--) {
                UploadServerBean uploadServerBean = uploadServerCacheList.get(i);
                String type = uploadServerBean.getOrderType();
                String orderId = uploadServerBean.getOrderID();
                // The type chooses the report. ("A","") becomes trackPayResultToServer("A") as a
                // delivery report, and ("B","4") becomes trackPlatPayResultToServer("B","4") with
                // the original order type kept.
                if (TextUtils.isEmpty(type)) {
                    trackPayResultToServer(orderId);
                } else {
                    trackPlatPayResultToServer(orderId, type);
                }
            }
        }
    }

    /**
     * 游戏调用-是否需要显示恢复购买入口
     *
     * @return 是否显示恢复购买入口
     */
    public static boolean isNeedRestoreStatic() {
        NetLogger.d(TAG, "isNeedRestoreStatic");
        // The base isNeedRestore returns true.
        return PayManagerCom.getInstance()
                .isNeedRestore();
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        NetLogger.d(TAG, "isShowBuyPriceMoreThen30Static");
        // Read from configuration each time, with true as the default when the key is absent.
        return ConstantReader.getAdsBoolean("isShowBuyPriceMoreThen30", true);
    }

    /**
     * 游戏调用-是否支持支付功能,由配置SupportPay决定，init后生效
     *
     * @return
     */
    public static boolean isSupportPayStatic() {
        // The field is filled from the "SupportPay" configuration in init(Context), so this
        // returns false before init. It is separate from the instance method isSupportPay, which
        // returns false.
        boolean result = PayManagerCom.getInstance().supportPay;
        NetLogger.d(TAG, "游戏调用：是否支持支付功能 isSupportPay，结果 : " + result);
        return result;
    }

    public static void jumpGameRecommendStatic() {
        NetLogger.d(TAG, "jumpGameRecommendStatic");
        // The base jumpGameRecommend only logs.
        PayManagerCom.getInstance()
                .jumpGameRecommend();
    }

    public static void loadProductInfoStatic(String skus) {
        NetLogger.d(TAG, "loadProductInfoStatic---skus:" + skus);
        // The base loadProductInfo is empty; it only has an effect when a subclass overrides it.
        PayManagerCom.getInstance()
                .loadProductInfo(skus);
    }

    /**
     * 游戏调用-新订单
     *
     * @param productID           商品ID
     * @param ext                 透传参数
     * @param isStrongNet         是否强联网
     * @param newOrderInfoCallback
     */
    public static void newOrderInfoByGamePub(final String productID, final String ext, boolean isStrongNet, final NewOrderInfoCallback newOrderInfoCallback) {
        // Orders are throttled to one every 900 ms. The start time is updated only when an order
        // passes, so calls at 0 ms, 500 ms and 1000 ms give accept, reject (500 < 900) and accept
        // (1000 - 0 ≥ 900).
        if (System.currentTimeMillis() - PayManagerCom.getInstance().mOrderStartTime < 900) {
            // A rejected order gets an empty start callback and then a failure with code 20004. No
            // dialog, request or local record is created, and the stored callback and status are
            // left as they were.
            newOrderInfoCallback.startNewOrderCallback("");
            newOrderInfoCallback.payFailedCallback("", PAY_FAIL_CREATE_ORDER_INTERVAL_SHORT, "create order failed");
            PayStatisticUtil.getInstance()
                    .payFailEvent(productID);
            NetLogger.e(TAG, " 支付失败：两次创建时间过短 :" + productID + " 附加信息ext:" + ext);
            PayTrackUtil.trackPayStart();
            PayTrackUtil.trackStageResult(false, "", PayTrackUtil.STAGE_ORDER_INTERVAL);
            PayTrackUtil.trackPayResult(false, "", PayTrackUtil.STAGE_ORDER_INTERVAL);
            return;
        }
        // The time is stored before the request, so a second order within 900 ms is rejected even
        // if this one later fails.
        PayManagerCom.getInstance().mOrderStartTime = System.currentTimeMillis();
        // Stored here so that payFailed and doPlatSucceed, which run later from network and
        // billing callbacks, can reach this order's callback.
        PayManagerCom.getInstance().newOrderInfoCallback = newOrderInfoCallback;
        PayStatisticUtil.getInstance()
                .newOrderStatistic(productID);
        CommonUtil.setLogEnabled(false);
        PayManagerCom.getInstance()
                .setContext(AppHelper.getInstance()
                        .getContext());
        // The dialog comes up before the request. It closes in payFailed or doPlatSucceed, or
        // after the 60-second timeout.
        PayManagerCom.getInstance().showPayProgress();

        // newOrderInfoPub calls this only from a successful create-order answer, so the empty
        // branch covers an answer with no order number. Request failures reach the game through
        // payFailed and not through startNewOrderCallback.
        ResultCallback2<String> callback = new ResultCallback2<String>() {
            @Override
            public void result(String orderID) {
                if (TextUtils.isEmpty(orderID)) {
                    newOrderInfoCallback.startNewOrderCallback("");
                    PayStatisticUtil.getInstance()
                            .payFailEvent(productID);
                } else {
                    newOrderInfoCallback.startNewOrderCallback(orderID);
                }
            }
        };

        // The flag chooses the create-order API, and it also decides whether the pass-through data
        // is stored as businessInfo (strong network) or as ext2.
        if (isStrongNet) {
            PayManagerCom.getInstance()
                    .newOrderInfoBuyStrongNet(productID, ext, callback);
        } else {
            PayManagerCom.getInstance()
                    .newOrderInfo(productID, ext, callback);
        }
    }

    public static void newOrderInfoByGameStatic(final String productID, final String ext, final NewOrderInfoCallback newOrderInfoCallback) {
        // The normal path, which is not strong-network.
        newOrderInfoByGamePub(productID, ext, false, newOrderInfoCallback);
    }

    /**
     * 强联网单机游戏创建订单
     *
     * @param productID
     * @param ext
     * @param newOrderInfoCallback
     */
    public static void newOrderInfoByStrongNetGameStatic(final String productID, final String ext, final NewOrderInfoCallback newOrderInfoCallback) {
        // Same throttle, dialog and callback handling as the normal path, but it uses
        // newOrderStrongNet.
        newOrderInfoByGamePub(productID, ext, true, newOrderInfoCallback);
    }

    /**
     * 游戏调用-支付点击事件(充值按钮点击)
     *
     * @param skuType 点击充值的游戏商品ID
     */
    public static void payClickEventStatic(String skuType) {
        NetLogger.d(TAG, "payClickEventStatic---sku:" + skuType);
        // Statistics only; the order state does not change.
        PayStatisticUtil.getInstance()
                .payClickEvent(skuType);
    }

    /**
     * 游戏调用-支付失败，做统计事件上传
     *
     * @param skuType
     */
    public static void payFailEventStatic(String skuType) {
        NetLogger.d(TAG, "payFailEventStatic---sku:" + skuType);
        // Statistics only; unlike payFailed, it does not touch the status, record or callback.
        PayStatisticUtil.getInstance()
                .payFailEvent(skuType);
    }

    /**
     * 支付界面展示事件
     *
     * @param action
     */
    public static void payShowEventStatic(String action) {
        NetLogger.d(TAG, "payShowEventStatic---sku:" + action);
        // Statistics only. The log labels the action argument as "sku".
        PayStatisticUtil.getInstance()
                .payShowEvent(action);
    }

    public static void queryOrderFromServerStatic(String orderId, int status) {
        NetLogger.d(TAG, "queryOrderFromServerStatic---orderID:" + orderId + ",status:" + status);
        // Passes quantity 0. Status 1 saves a success record with that quantity, status 2 marks
        // the order failed, and any other status changes nothing.
        PayManagerCom.getInstance()
                .setOrderStatusFromServer(orderId, status, 0);
    }

    public static boolean queryUnFinishOrderFromServerStatic() {
        NetLogger.d(TAG, "queryUnFinishOrderFromServerStatic");
        // The message-pay setting is only logged here and does not change the result.
        if (supportMsgPayStatic()) {
            NetLogger.d(TAG, "当前App不支持购买.");
        }
        // The base queryUnFinishOrderFromServer returns true.
        boolean result = PayManagerCom.getInstance()
                .queryUnFinishOrderFromServer();
        NetLogger.d(TAG, "游戏调用-是否从服务器，获取失败订单:" + result);
        return result;
    }

    /**
     * 退款商品处理完成后调用，通知服务器
     *
     * @param orderNO 商户的订单ID
     */
    public static void refundProductFinishStatic(final String orderNO) {
        NetLogger.d(TAG, "refundProductFinishStatic: orderNO:" + orderNO);
        // An empty order number is logged and ignored, and nothing is sent.
        if (TextUtils.isEmpty(orderNO)) {
            NetLogger.e(TAG, "refundProductFinishStatic: empty orderNo !");
            return;
        }
        PayStatisticUtil.getInstance()
                .refundProductFinishStatistic(orderNO);
        // On a non-null success the local order is deleted and then refundProductSuccess (empty in
        // the base) runs. A failure is only logged, with no cache or retry, so the game would have
        // to call this again.
        PayNetApi.refundProductFinish(orderNO, new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean o) {
                if (o != null) {
                    NetLogger.d(TAG, "refundProductFinishStatic---onSuccess---code:" + o.getCode() + ",Msg:" + o.getMsg());
                    PayDataManager.getInstance()
                            .deleteOrder(orderNO);
                    PayManagerCom.getInstance()
                            .refundProductSuccess(orderNO);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                NetLogger.d(TAG, "refundProductFinishStatic---onFailed---code:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    private void removeInterruptView() {
        // Safe to call when no view exists. The reference is cleared even when the view has no
        // parent, so addInterruptView can build a new one later.
        NetLogger.d(TAG, "removeInterruptView");
        if (interruptView != null) {
            ViewGroup group = (ViewGroup) interruptView.getParent();
            if (group != null) {
                group.removeView(interruptView);
            }
            interruptView = null;
        }
    }

    /**
     * 移除服务器缓存
     *
     * @param orderID
     * @param orderType
     */
    private void removeUploadServerCache(String orderID, String orderType) {
        // Called from the upload success callbacks. An empty order number or null type is ignored,
        // as in addUploadServerCache.
        NetLogger.d(TAG, "removeUploadServerCache---orderID:" + orderID + ",orderType:" + orderType);
        if (TextUtils.isEmpty(orderID) || orderType == null) {
            return;
        }
        // Because addUploadServerCache keeps each pair unique, at most one entry matches. The
        // return right after it keeps the loop from running on over a list that just changed.
        for (int i = uploadServerCacheList.size() - 1; i >= 0; i--) {
            UploadServerBean uploadServerBean = uploadServerCacheList.get(i);
            String type = uploadServerBean.getOrderType();
            if (uploadServerBean.getOrderID()
                    .equals(orderID) && type.equals(orderType)) {
                // Preferences are rewritten only when an entry was actually removed, so an
                // unmatched call leaves the stored cache untouched.
                uploadServerCacheList.remove(i);
                String json = new Gson().toJson(uploadServerCacheList);
                NetLogger.d(TAG, "removeUploadServerCache---cache:" + json);
                PreferenceStore.getInstance()
                        .putString(mContext, "pay_upload_server_cache", json);
                return;
            }
        }
    }

    public static String restoreProductStatic(String productID) {
        NetLogger.d(TAG, "restoreProductStatic---productID:" + productID);
        // The request event is always counted, and the success event only when a non-empty order
        // id comes back. The base restoreProduct returns "", so by default only the request is
        // counted.
        PayStatisticUtil.getInstance()
                .resumeRequestEvent(productID);
        String result = PayManagerCom.getInstance()
                .restoreProduct(productID);
        if (result != null && !result.isEmpty()) {
            PayStatisticUtil.getInstance()
                    .resumeSuccessEvent(productID);
        }
        return result;
    }

    /**
     * 保存支付扩展参数到sp
     *
     * @param orderNum
     * @param ext2
     * @param busInfo
     */
    private void savePayExtToSp(String orderNum, String ext2, String busInfo) {
        // Nothing is stored without an order number, since that number is the preference key.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }

        // Also skipped when both values are empty, so an order without pass-through data leaves no
        // entry.
        if (TextUtils.isEmpty(ext2) && TextUtils.isEmpty(busInfo)) {
            return;
        }

        // Stored in the "pay_module_ext_info" preference file, one JSON string per order. For
        // example, a strong-network order "A" with passData "x" is stored under key "A" as
        // {"ext2":"","businessInfo":"x"}.
        SharedPreferences sp = AppHelper.getApplication()
                .getSharedPreferences("pay_module_ext_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Map<String, String> map = new HashMap<>();
        map.put("ext2", ext2);
        map.put("businessInfo", busInfo);
        String json = new Gson().toJson(map);
        edit.putString(orderNum, json);
        // apply writes to disk asynchronously and does not report errors.
        edit.apply();
    }

    /**
     * 游戏调用-已发货，通知修改订单状态
     *
     * @param orderID    订单号
     * @param status     1成功 2失败
     * @param quantity   商品的数量
     */
    public static void setOrderStatusFromServerStatic(String orderID, int status, int quantity) {
        NetLogger.log("setOrderStatusFromServerStatic---orderID:" + orderID + ",status:" + status + ",quantity:" + quantity);
        // The log goes through NetLogger.log rather than the tagged debug call. Status 1 saves
        // PAYSUCCESS with the quantity, status 2 saves PAYFAIL, and other values are ignored.
        PayManagerCom.getInstance()
                .setOrderStatusFromServer(orderID, status, quantity);
    }

    public static void setPayStatusStatic(int status, String verrorLog) {
        NetLogger.d(TAG, "setPayStatusStatic---status:" + status + ",msg:" + verrorLog);
        // Status ADR_IAP_FAIL with a non-empty message shows that message as a toast, unless
        // toasts are turned off.
        PayManagerCom.getInstance()
                .setPayStatus(status, verrorLog);
    }

    /**
     * 显示支付Dialog
     */
    private void showPayProgress() {
        // Needs an Activity context just like hidePayProgress, and does nothing when the context
        // is null or the activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call creates a new dialog and overwrites the reference, so only the
                    // newest dialog can later be closed through hidePayProgress.
                    progressDialog = new PayProgressDialog(mContext, R.style.progressDialog);
                    if (progressHandler == null) {
                        progressHandler = new ProgressHandler(getInstance());
                    }
                    // Any earlier timeout is removed before the new one is posted, so exactly one
                    // 60-second timer is pending per shown dialog.
                    progressHandler.removeMessages(2748);
                    progressHandler.sendEmptyMessageDelayed(2748, 60000);
                    // Touches outside the dialog do not close it, so the game stays blocked until
                    // a result, a hide or the timeout.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            });
        }
    }

    /**
     * 游戏调用恢复购买
     *
     * @param startRestoreStaticCallback
     */
    public static void startRestoreStatic(final StartRestoreStaticCallback startRestoreStaticCallback) {
        NetLogger.d(TAG, "游戏调用恢复购买 startRestoreStatic");
        // The base startRestore only logs and never calls back, so the game callback fires only
        // when a subclass delivers results.
        PayManagerCom.getInstance()
                .startRestore(new ResultCallback2<List<Map<String, String>>>() {
                    @Override
                    public void result(List<Map<String, String>> lists) {
                        // A null result from an override is turned into an empty list, so the game
                        // never receives null.
                        if (lists == null) {
                            lists = new ArrayList<Map<String, String>>();
                        }
                        NetLogger.d(TAG, "游恢复购买回调成功:" + lists.toString());
                        if (startRestoreStaticCallback != null) {
                            startRestoreStaticCallback.startRestoreStaticCallback(lists);
                        }
                    }
                });
    }

    /**
     * 是否支持messagePay，由配置supportMsgPay决定
     *
     * @return
     */
    public static boolean supportMsgPayStatic() {
        NetLogger.d(TAG, "supportMsgPayStatic");
        // Read from configuration each time, with false as the default.
        return ConstantReader.getAdsBoolean("supportMsgPay", false);
    }

    /*--------------抽象接口区域----------------*/

    /**
     * 强制登录时添加拦截触摸的透明图层
     */
    public void addInterruptView() {
        // init calls this right after storing the context. Creating the view needs an Activity
        // context.
        NetLogger.d(TAG, "addInterruptView");
        if (mContext == null) {
            return;
        }

        // The online setting "dbt_force_login" is parsed with the configured "forceLogin" value
        // (default 0) as PriceFormatter.parseInt's fallback.
        int forceLogin = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams(mContext, "dbt_force_login"), ConstantReader.getAdsInt("forceLogin", 0));
        int loginInterrupt = ConstantReader.getAdsInt("LoginInterrupt", 0);
        // Both switches must be non-zero. For example, forceLogin 1 with LoginInterrupt 0 only
        // logs and adds no view.
        if (forceLogin == 0 || loginInterrupt == 0) {
            NetLogger.d(TAG, "forceLogin:" + forceLogin + ",loginInterrupt:" + loginInterrupt);
            return;
        }

        // The event is logged on each call that passes the check, even when the view already
        // exists.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "marketType_" + ChannelUtil.getInstance().getPrimaryChannel());
        EventTracker.logEventMap("dbt_add_interruptView", params);

        // Only one view is ever added. Its touch listener returns true, so it consumes every touch
        // and the game underneath gets none until onLoginResult(true) removes it.
        if (interruptView == null) {
            interruptView = new View(mContext);
            interruptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    NetLogger.d(TAG, "onTouch");
                    return true;
                }
            });
            ((Activity) mContext).addContentView(interruptView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 旧版购买接口，只设置支付状态
     *
     * @param productID 商品ID
     * @return 空字符串
     */
    @Deprecated
    public String buyProduct(String productID) {
        // Only sets the status to START and returns "".
        NetLogger.d(TAG, "buyProduct---productID:" + productID);
        setPayStatus(ADR_IAP_START);
        return "";
    }

    /**
     * 下单成功后调用平台购买
     *
     * @param productID 商品ID
     * @param orderID   订单号
     */
    public void buyProduct(String productID, String orderID) {
        // newOrderInfoPub calls this after the local record is saved. The base version only counts
        // the purchase and sets START, without opening any billing screen.
        PayStatisticUtil.getInstance()
                .buyProductStatistic(productID, orderID);
        setPayStatus(ADR_IAP_START);
    }

    /**
     * 游戏发货后调用，更新订单状态为交易完成并上报服务器
     *
     * @param orderNO 订单id
     */
    public void buySuccessCallBackFormUser(String orderNO) {
        // The record moves to PAYOVER first, so the report built by trackPayResultToServer reads
        // the finished status.
        NetLogger.d(TAG, "buySuccessCallBackFormUser---orderID:" + orderNO);
        PayDataManager.getInstance()
                .updatePayStatus(mContext, orderNO, PaySqliteHelper.PayStatus.PAYOVER, "交易完成");
        trackPayResultToServer(orderNO);
    }

    /**
     * 是否支持跳转商店好评。默认为false。
     *
     * @return true 表示支持跳转商店好评。
     */
    public boolean canJumpStoreComment() {
        NetLogger.d(TAG, "canJumpStoreComment");
        // The base implementation returns false.
        return false;
    }

    /**
     * 退出时调用
     */
    public void exit(Context context) {
        // The base implementation only logs.
        NetLogger.d(TAG, "exit");
    }

    /**
     * 游戏调用-退出游戏
     */
    public void exitGame(Context context) {
        // For the SDK and APP app types the given context is cast to Activity and finished. Any
        // other type finishes the activity that ActivityHolder holds as current.
        NetLogger.d(TAG, "exitGame");
        if (AppType.SDK.name.equals(AppHelper.getAppTypeName())) {
            ((Activity) context).finish();
        } else if (AppType.APP.name.equals(AppHelper.getAppTypeName())) {
            ((Activity) context).finish();
        } else {
            Context cur = context;
            if (cur == null) {
                cur = AppHelper.getInstance()
                        .getContext();
            }
            ActivityHolder.getInstance()
                    .getCurrentActivity()
                    .finishAct();
        }
    }

    /**
     * 上报补单处理结果到服务器
     *
     * @param orderNO     商户的订单ID
     * @param orderStats
     * @param msg
     */
    public void fixOrderResultByPlat(String orderNO, String orderStats, String msg) {
        // Sent without a callback, and not put in the upload cache, so a failed report is not
        // retried.
        NetLogger.d(TAG, "fixOrderResultByPlat---orderNO:" + orderNO + ",orderStats:" + orderStats + ",msg:" + msg);
        PayNetApi.fixOrderResult(orderNO, orderStats, msg, null);
    }

    /**
     * 中转平台调用-开启游戏中心
     */
    public void gameCenter() {
        NetLogger.d(TAG, "gameCenter");
    }

    /**
     * 游戏调用-获取本地未完成订单
     * return 本地未完成订单的商品信息,多个用","拼接，字段用":"拼接
     *
     * @return
     */
    public String getAllUnFinishOrderID() {
        // Pending records are turned into "order:product:quantity", with ":true" or ":false" added
        // for subscriptions, and joined with commas. For example, pending A/p1/1 and B/p2/2 give
        // "A:p1:1,B:p2:2".
        NetLogger.d(TAG, "getAllUnFinishOrderID");
        List<PayData> payDatas = PayDataManager.getInstance()
                .getPendingPayData(mContext);
        if (payDatas.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < payDatas.size(); i++) {
                PayData payData = payDatas.get(i);
                String acknowledged = isAcknowledged(payData.orderNum, payData.productId);
                if (TextUtils.isEmpty(acknowledged)) {
                    sb.append(payData.orderNum + ":" + payData.productId + ":" + payData.quantity);
                } else {
                    sb.append(payData.orderNum + ":" + payData.productId + ":" + payData.quantity + ":" + acknowledged);
                }
                // The comma goes only between entries, so the string has no trailing separator;
                // with no pending records the result is "".
                if (i < payDatas.size() - 1) {
                    sb.append(",");
                }
            }
            String result = sb.toString();
            NetLogger.d(TAG, "getAllUnFinishOrderIDStatic---result:" + result);
            return result;
        } else {
            return "";
        }
    }

    public Context getContext() {
        // May return null before init or setContext.
        return mContext;
    }

    /**
     * 中转平台调用-获取当前支付货币类型
     *
     * @return
     */
    public String getCurrency() {
        NetLogger.d(TAG, "getCurrency");
        // The base currency is fixed. It goes into the success statistic and into every
        // platform-result upload.
        return "CNY";
    }

    /**
     * 查询服务器的复送订单
     */
    public void getFixOrdersByPlat(final ResultCallback2<List<Map<String, String>>> callback) {
        // Each answer, success or failure, calls the callback once. The static wrapper relies on
        // that to set its flag.
        NetLogger.d(TAG, "getFixOrdersByPlat");
        PayNetApi.queryFixOrders(mContext, new NetCallback<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut obj) {
                NetLogger.d(TAG, "getFixOrdersByPlat---onSuccess---code:" + obj.getCode() + ",msg:" + obj.getMsg() + ",listFixOrder:" + obj.getListFixOrder());
                List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
                ArrayList<PayQryFixOrder> listFixOrder = obj.getListFixOrder();
                // Each server fix order becomes a map with orderNo, prodId, action and quantity
                // (product count as a string). An empty server list gives an empty result.
                if (listFixOrder.size() > 0) {
                    for (PayQryFixOrder tmp : listFixOrder) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orderNo", tmp.getOrderNo());
                        map.put("prodId", tmp.getProdId());
                        map.put("action", tmp.getAction());
                        map.put("quantity", tmp.getProdNum() + "");
                        lists.add(map);
                    }
                }
                callback.result(lists);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                NetLogger.d(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                // A failure is passed on as an empty list, so callers cannot tell it from "nothing
                // to deliver again".
                callback.result(new ArrayList<Map<String, String>>());
            }
        });
    }

    /**
     * 获取订单描述(商品描述)
     *
     * @param orderID 订单号
     * @return 订单描述(商品描述)
     */
    public String getOrderName(String orderID) {
        // Returns the product description from the first stored record for the order, or "" when
        // none exists.
        NetLogger.d(TAG, "getOrderName---orderID:" + orderID);
        List<PayData> payDatas = PayDataManager.getInstance()
                .queryPayDataByOrder(mContext, orderID);
        if (payDatas.size() > 0) {
            PayData payData = payDatas.get(0);
            return payData.productDesc;
        }
        return "";
    }

    /**
     * 中转平台调用-支付类型
     *
     * @param productID
     * @return
     */
    public String getPayChannel(String productID) {
        NetLogger.d(TAG, "getPayChannel---productID:" + productID);
        // The base implementation returns "", which newOrder and the verifier receive as the pay
        // channel.
        return "";
    }

    /**
     * 获取支付状态
     *
     * @return
     */
    public int getPayStatus() {
        NetLogger.d(TAG, "getPayStatus");
        // Returns the last status stored by setPayStatus.
        return mPayStatus;
    }

    /**
     * 获取支付协议版本，"1.0"时通过游戏回调上报结果，其他版本直接上报服务器
     *
     * @return
     */
    public String getPayVar() {
        // Because this is not "1.0", init goes on to retry cached uploads and query failed orders,
        // and the report methods call the server instead of the game callbacks.
        String result = "2.1";
        NetLogger.d(TAG, "游戏调用：获取支付协议版本 getPayVar，结果 : " + result);
        return result;
    }

    /**
     * 获取平台key
     *
     * @return
     */
    public String getPlatKey() {
        // The base implementation returns "".
        return "";
    }

    /**
     * 获取产品描述
     *
     * @param productID
     * @return
     */
    public String getProductDesc(String productID) {
        // The base implementation returns "", which newOrderInfoPub sends as the order body.
        NetLogger.d(TAG, "getProductDesc---productID:" + productID);
        return "";
    }

    /**
     * 获取商品信息
     *
     * @param sku
     * @return
     */
    public String getProductInfo(String sku) {
        // The base implementation returns "".
        NetLogger.d(TAG, "getProductInfo---sku:" + sku);
        return "";
    }

    /**
     * 获取商品名称
     *
     * @param productID 商品ID
     */
    public String getProductName(String productID) {
        // The base implementation returns "", which newOrderInfoPub sends as the real product id.
        NetLogger.d(TAG, "getProductName---productID:" + productID);
        return "";
    }

    /**
     * 获取商品的价格
     *
     * @param productID
     * @return
     */
    public float getProductPrice(String productID) {
        // The base implementation returns 0, which becomes the order price sent to the server.
        NetLogger.d(TAG, "getProductPrice---productID:" + productID);
        return 0f;
    }

    /**
     * 游戏调用-获取商品类型
     *
     * @param productID 商品ID
     * @return 1. 一次性内购商品 2. 订阅商品
     */
    public int getProductType(String productID) {
        // Returning 1 makes isAcknowledged return "" and passes iapType 1 to the verifier unless a
        // subclass overrides it.
        NetLogger.d(TAG, "getProductType---productID:" + productID);
        return 1;
    }

    /**
     * @param productID 商品id
     * @return 商品类型，1：内购，2：订阅
     */
    public int getProductTypeStatic(String productID) {
        // An instance method despite its name. It goes through getInstance, so a subclass's
        // getProductType is used even when called on the base object.
        NetLogger.d(TAG, "getProductNameStatic---productID:" + productID);
        int result = PayManagerCom.getInstance().getProductType(productID);
        NetLogger.d(TAG, "getProductNameStatic---productID:" + productID + ",result:" + result);
        return result;
    }

    /**
     * 查询服务器的退款商品
     *
     * @param callback
     */
    public void getRefundProduct(final ResultCallback2<List<Map<String, String>>> callback) {
        // Each refunded product becomes a map with orderNo, prodId and quantity. A null data
        // object or a null list gives an empty result.
        NetLogger.d(TAG, "getRefundProduct");
        PayNetApi.queryRefundProducts(mContext, new NetCallback<PayQryRefundProductOut>() {
            @Override
            public void onSuccess(PayQryRefundProductOut obj) {
                NetLogger.d(TAG, "getRefundProduct---onSuccess---code:" + obj.getCode() + ",msg:" + obj.getMsg());
                List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
                RefundProductData data = obj.getData();
                if (data != null && data.getRefundOrderList() != null) {
                    for (RefundProduct tmp : data.getRefundOrderList()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orderNo", tmp.getOrderNo());
                        map.put("prodId", tmp.getProdId());
                        map.put("quantity", tmp.getProdNum() + "");
                        lists.add(map);
                    }
                }
                callback.result(lists);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                NetLogger.d(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                // A failure becomes an empty list, and the callback is still called exactly once.
                // The log line reuses the fix-order label.
                callback.result(new ArrayList<Map<String, String>>());
            }
        });
    }

    /**
     * 获取订单的服务器状态
     *
     * @param orderId 订单号
     * @return
     */
    public int getServerStatus(String orderId) {
        // Reads serverStatus from the first local record. With no record the result is 0.
        NetLogger.d(TAG, "getServerStatus---orderID:" + orderId);
        int result = 0;
        List<PayData> dataList = PayDataManager.getInstance()
                .queryPayDataByOrder(mContext, orderId);
        if (dataList.size() > 0) {
            result = dataList.get(0).serverStatus;
        }
        return result;
    }

    /**
     * 查询当前商品(订阅)是否已购
     *
     * @param pProductID           商品ID
     * @param pProductKey          业务方定义key
     * @param subscriptionCallback
     */
    public void getSubscriptionResult(String pProductID, String pProductKey, SubscriptionResultCallback subscriptionCallback) {
        // The base version reports "not purchased" at once: the same product id, an empty order
        // id, type 0 and an empty token, on the calling thread.
        NetLogger.d(TAG, "getSubscriptionResult---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        if (subscriptionCallback != null) {
            subscriptionCallback.getSubscriptionResultCallBack(pProductID, "", 0, "");
        }
    }

    /**
     * 游戏调用-指定商品是否有未完成订单
     * return true 表示有未完成订单
     *
     * @param productID 指定商品id
     * @return
     */
    public boolean hasUnFinishOrder(String productID) {
        // True when queryPayData returns at least one record for the product. The rule for which
        // records count lives in PayDataManager.
        List<PayData> payDataList = PayDataManager.getInstance()
                .queryPayData(mContext, productID);
        NetLogger.d(TAG, "游戏调用：指定商品是否有未完成订单 hasUnFinishOrderStatic---productID:" + productID + ", 结果：" + (payDataList.size() > 0 ? "存在未完成订单" : "不存在未完成订单"));
        return payDataList.size() > 0;
    }

    /**
     * Only stores the context. Unlike init(Context) it creates no handler, adds no view and does
     * no background work.
     */
    public void init(Context context, boolean isLogin) {
        NetLogger.d(TAG, "init---isLogin:" + isLogin);
        this.mContext = context;
    }

    /**
     * 初始化支付模块
     *
     * @param context
     */
    public void init(final Context context) {
        // Should run on a thread with a Looper, such as the main thread, because the
        // ProgressHandler built here uses the no-argument Handler constructor and binds to the
        // calling thread.
        NetLogger.d(TAG, "init");
        // Stored first, because addInterruptView and the background task below both read mContext.
        mContext = context;
        progressHandler = new ProgressHandler(getInstance());
        addInterruptView();


        // The value is written on the object getInstance returns, which isSupportPayStatic later
        // reads.
        getInstance().supportPay = ConstantReader.getAdsBoolean("SupportPay", false);

        // The rest runs on the "pay_init" executor, off the calling thread, so init returns before
        // any network or database work.
        ExecutorHolder.get("pay_init").getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NetLogger.d(TAG, "pay_init run");

                // Only the SDK app type initializes SdkInitHelper, and onResume repeats this each
                // time.
                if (AppType.SDK.name.equals(AppHelper.getAppTypeName())) {
                    SdkInitHelper.getInstance().init(context);
                }

                // Protocol "1.0" stops here: no cache retry, no PayDataManager.init and no
                // failed-order query at start-up.
                if ("1.0".equals(PayManagerCom.getPayVarStatic())) {
                    return;
                }
                getInstance().initRetryUploadServerCache();
                PayDataManager.getInstance().init(getContext());

                NetLogger.d(TAG, "是新版本，启动时立即去查询一下服务器，获取失败订单的支付结果");
                // An empty string means no locally unpaid orders, so no server query is made.
                String failedOrderID = PayManagerCom.getAllFailedOrderIDStatic();
                if (TextUtils.isEmpty(failedOrderID)) {
                    return;
                }
                // Same handling as the server branch of getFailedOrdersByPlatStatic: every order
                // the server reports as paid is marked PAYSUCCESS locally. It does not use up the
                // game's query counter and hands nothing to the game.
                PayManagerCom.getInstance()
                        .queryOrdersServerStatus(failedOrderID, new ResultCallback2<List<Map<String, String>>>() {
                            @Override
                            public void result(List<Map<String, String>> lists) {
                                NetLogger.d(TAG, "触发获取未完成订单回调：" + lists);
                                if (lists != null) {
                                    for (Map<String, String> map : lists) {
                                        // For example, {"orderNo":"A","platStatus":"1"} with no
                                        // quantity saves order A as paid with quantity 1, while
                                        // platStatus "0" entries are skipped.
                                        int platStatus = "1".equals(map.get("platStatus")) ? 1 : 0;
                                        String quantityStr = map.get("quantity");
                                        int quantity = 1;
                                        if (!TextUtils.isEmpty(quantityStr)) {
                                            quantity = Integer.parseInt(quantityStr);
                                        }
                                        if (platStatus != 0) {
                                            PayManagerCom.setOrderStatusFromServerStatic(map.get("orderNo"), platStatus, quantity);
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 隐私协议同意后初始化
     */
    public void initAfterPrivacy(Context context) {
        NetLogger.d(TAG, "initAfterPrivacy");
    }

    /**
     * 在Application中初始化
     *
     * @param application
     */
    public void initInApplication(Application application) {
        NetLogger.d(TAG, "initInApplication");
    }

    /**
     * 游戏首个场景加载完成后调用
     */
    public void initInGameFirstSceneLoadEnd(Context context) {
        NetLogger.d(TAG, "initInGameFirstSceneLoadEnd");
    }


    /**
     * 在启动Activity中初始化
     *
     * @param context
     */
    public void initInStartAct(Context context) {
        NetLogger.d(TAG, "initInStartAct");
    }

    /**
     * 游戏调用-商品是否已经确认
     *
     * @param orderId
     * @param productID
     * @return 非订阅商品返回空，订阅商品返回"true"或"false"
     */
    public String isAcknowledged(String orderId, String productID) {
        // Only product type 2 gives a value: the boolean from isAcknowledged(orderId) as the
        // string "true" or "false". Every other type gives "".
        int type = getProductTypeStatic(productID);
        if (type == 2) {
            return "" + isAcknowledged(orderId);
        }
        return "";
    }

    /**
     * 订单是否已经确认
     *
     * @param orderId
     * @return
     */
    public boolean isAcknowledged(String orderId) {
        // The base implementation answers false, so subscriptions show "false" unless overridden.
        return false;
    }

    /**
     * 是否从服务器获取失败订单
     *
     * @return
     */
    public boolean isGetFailOrderByServer() {
        // The base answer true sends getFailedOrdersByPlatStatic to the server branch.
        return true;
    }

    /**
     * 是否限制支付，需要实名认证时返回true
     */
    public boolean isLimitPay() {
        NetLogger.d(TAG, "isLimitPay");
        // Certification info 1 shows the payment-limit screen, -1 or 0 shows the certification
        // screen, and both return true. Any other value lets payment go ahead with false.
        if (BaseHelper.getCertificationInfo() == 1) {
            CertificationHelper.showPayLimit(mContext);
            return true;
        } else if (BaseHelper.getCertificationInfo() == -1
                || BaseHelper.getCertificationInfo() == 0) {
            CertificationHelper.showCertification(mContext);
            return true;
        }
        return false;
    }

    /**
     * 游戏调用-是否需要显示恢复购买入口
     *
     * @return
     */
    public boolean isNeedRestore() {
        NetLogger.d(TAG, "isNeedRestore");
        // The base implementation always offers restore.
        return true;
    }

    /**
     * 是否支持支付，默认不支持
     *
     * @return
     */
    public boolean isSupportPay() {
        // Separate from the supportPay field that isSupportPayStatic reads; this base method
        // returns false whatever the configuration says.
        return false;
    }

    /**
     * 中转平台调用-拉起游戏中心
     */
    public void jumpGameCenter() {
        NetLogger.d(TAG, "jumpGameCenter");
    }

    /**
     * 中转平台调用-拉起游戏推荐
     */
    public void jumpGameRecommend() {
        NetLogger.d(TAG, "jumpGameRecommend");
    }

    /**
     * 跳转休闲专题
     */
    public void jumpLeisureSubject() {
        NetLogger.d(TAG, "jumpLeisureSubject");
    }

    /**
     * 游戏调用-拉起商店好评
     */
    public void jumpStoreComment() {
        NetLogger.d(TAG, "jumpStoreComment");
    }

    /**
     * 加载游戏商品信息
     *
     * @param skus 商品id
     */
    public void loadProductInfo(String skus) {
    }

    /**
     * @return 是否由游戏中心拉起
     */
    public boolean launcherByGameCenter() {
        NetLogger.d(TAG, "launcherByGameCenter");
        return false;
    }

    /**
     * 启动Activity onCreate时调用
     *
     * @param intent
     */
    public void launcherOnCreate(Intent intent) {
        NetLogger.d(TAG, "launcherOnCreate");
    }

    /**
     * 游戏调用-拉起订阅管理页面
     *
     * @param sku
     */
    public void manageSubscriptionStatic(String sku) {
        NetLogger.d(TAG, "manageSubscriptionStatic---sku:" + sku);
    }

    /**
     * 是否需要实名认证，在线配置GameCert为3时强制需要
     *
     * @param realNameAuthentication 默认值
     * @return 是否需要实名认证
     */
    public boolean needCertification(boolean realNameAuthentication) {
        NetLogger.d(TAG, "needCertification---def:" + realNameAuthentication);
        // Only raises false to true. For example, default false with GameCert "3" gives true,
        // default true stays true, and an unparsable GameCert falls back to 0 and keeps the
        // default.
        if (!realNameAuthentication && PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("GameCert"), 0) == 3) {
            return true;
        }
        return realNameAuthentication;
    }

    /**
     * 游戏调用-从服务器创建订单，成功后发起购买
     *
     * @param productID 商品id
     * @param options   透传参数
     * @param callback  下单结果回调，失败时订单号为空
     */
    public void newOrderInfo(String productID, String options, ResultCallback2<String> callback) {
        // Normal order path, with options stored as ext2.
        newOrderInfoPub(productID, options, false, callback);
    }

    /**
     * 购买强联网
     *
     * @param goodsId
     * @param gameOrderInfo
     * @param callback
     */
    public void newOrderInfoBuyStrongNet(String goodsId, String gameOrderInfo, ResultCallback2<String> callback) {
        // Strong-network order path, with gameOrderInfo stored as businessInfo.
        newOrderInfoPub(goodsId, gameOrderInfo, true, callback);
    }

    /**
     * @param productID        商品id
     * @param passData         透传参数
     * @param isStrongNetGames 是否强联网
     * @param callback2        下单结果回调
     */
    public void newOrderInfoPub(final String productID, final String passData, final boolean isStrongNetGames, final ResultCallback2<String> callback2) {
        // Checked before any request. When offline, a toast appears and payFailed runs with code
        // 10001 and an empty order id, and the game gets no startNewOrderCallback.
        if (!NetworkConnectivity.getInstance()
                .isConnectedCached(mContext)) {
            String payFailedStr = AppHelper.getApplication()
                    .getString(R.string.base_pay_network_error);
            ToastHelper.getInstance()
                    .showToast(mContext, payFailedStr, false);
            NetLogger.e(TAG, "支付失败：当前手机无网络");
            getInstance().payFailed("", PAY_FAIL_NETWORK_ERROR, payFailedStr, payFailedStr, false);
            return;
        }
        // Product data comes from the overridable getters through getInstance, so a subclass's
        // catalog is used. In the base all three are empty or 0 and the channel is "".
        String realProductId = PayManagerCom.getProductNameStatic(productID);
        String body = PayManagerCom.getProductDescStatic(productID);
        float price = PayManagerCom.getProductPriceStatic(productID);
        String payChannel = PayManagerCom.getPayChannelStatic(productID);
        final String payFailedStr = AppHelper.getApplication()
                .getString(R.string.base_pay_payment_failed);

        NetCallback callback = new NetCallback<PayNewOrderOut>() {
            @Override
            public void onSuccess(PayNewOrderOut obj) {
                // The order number from the server is the key for the local record, the ext entry
                // and the purchase.
                final String orderID = obj.getOrderNo();
                PayTrackUtil.trackCreateOrderResult(true, orderID);

                // The game learns the order number before the local record and ext data are saved
                // and before buyProduct runs.
                PayTrackUtil.trackPlatPayStart();

                //下单成功回调
                callback2.result(orderID);

                String orderSign = obj.getOrderSign();
                final PayData data = new PayData();
                data.orderNum = orderID;
                data.orderSign = orderSign;
                data.productId = productID;

                // Strong-network orders store the pass-through data as businessInfo and normal
                // orders as ext2, which savePayExtToSp writes under the order number.
                if (isStrongNetGames) {
                    savePayExtToSp(orderID, "", passData);
                } else {
                    savePayExtToSp(orderID, passData, "");
                }

                NetLogger.d(TAG, "=====newOrderInfo---productId ==:" + productID + ",orderSign ==:" + orderSign + ",passData = " + passData);

                // At this point the record holds only the order number, sign and product id.
                // Verification and doPlatSucceed later add the platform order number, quantity,
                // receipt and statuses.
                PayDataManager.getInstance()
                        .savePayData(mContext, data);

                // Starts the purchase for this order. The base buyProduct only counts it and sets
                // START.
                PayManagerCom.this.buyProduct(productID, orderID);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                // A failed create-order request is tracked as failed at the create-order stage
                // before the error code is mapped.
                PayTrackUtil.trackCreateOrderResult(false, "");
                PayTrackUtil.trackStageResult(false, "", PayTrackUtil.STAGE_CREATE_ORDER);
                PayTrackUtil.trackPayResult(false, "", PayTrackUtil.STAGE_CREATE_ORDER);
                NetLogger.e(TAG, "支付失败：创建订单失败，服务器返回信息为 code = " + code + ", msg = " + errorMsg);

                //网络连接失败
                if (TextUtils.equals(ErrorCode.NET_ERR.code, code) && !NetworkConnectivity.getInstance()
                        .isConnectedCached(AppHelper.getApplication())) {
                    // A network-error code counts as a network failure only if the device is also
                    // offline now; a network error while connected falls through to the checks
                    // below.
                    String payFailedStr = AppHelper.getApplication()
                            .getString(R.string.base_pay_network_error);
                    NetLogger.e(TAG, "支付失败：当前手机无网络");
                    PayManagerCom.this.payFailed("", productID, PAY_FAIL_NETWORK_ERROR, payFailedStr, payFailedStr, false);
                } else if ("-1".equals(code)) {
                    // Server code "-1" maps to the blacklist code 20002, with the generic failure
                    // toast shown.
                    PayManagerCom.this.payFailed("", productID, PAY_FAIL_CREATE_ORDER_BLACKLIST, payFailedStr, "user in blacklist", false);
                } else {
                    // Any other failure uses 20001, and the server code and message go into the
                    // log text. For example, code "500" and message "x" give "create order
                    // failed,code:500,msg:x".
                    PayManagerCom.this.payFailed("", productID, PAY_FAIL_CREATE_ORDER_FAIL, payFailedStr, "create order failed,code:" + code + ",msg:" + errorMsg, false);
                }
            }
        };

        // Start trackers are recorded just before the request, after the offline check, so an
        // offline attempt never records a start here.
        PayTrackUtil.trackPayStart();
        PayTrackUtil.trackCreateOrderStart();
        if (isStrongNetGames) {
            // The strong-network API gets an extra empty argument and takes the pass-through data
            // as its last value, while the normal API takes it directly.
            PayNetApi.newOrderStrongNet(mContext, productID, realProductId, body, price, payChannel, "", passData, callback);
        } else {
            PayNetApi.newOrder(mContext, productID, realProductId, body, price, payChannel, passData, callback);
        }
    }

    /**
     * 中转平台调用-转发onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base implementation only logs the request and result codes.
        NetLogger.d(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    /**
     * 请在游戏onDestroy方法中调用
     */
    public void onDestroy() {
        NetLogger.d(TAG, "onDestroy");
    }

    public void onLoginResult(boolean success) {
        // Only a successful login removes the touch-blocking view and logs the removal event. A
        // failed login leaves the game blocked.
        NetLogger.d(TAG, "onLoginResult---success：" + success);
        if (success) {
            removeInterruptView();

            HashMap<String, String> params = new HashMap<>();
            params.put("name", "marketType_" + ChannelUtil.getInstance().getPrimaryChannel());
            EventTracker.logEventMap("dbt_remove_interruptView", params);
        }
    }

    /**
     * 请在游戏onPause方法中调用
     */
    public void onPause() {
        NetLogger.d(TAG, "onPause");
    }

    /**
     * 在Activity的onRequestPermissionsResult中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        NetLogger.d(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResult);
    }

    /**
     * 请在游戏onResume方法中调用
     */
    public void onResume() {
        NetLogger.d(TAG, "onResume");
        // The SDK helper is initialized again on the "pay_init" executor on every resume, for the
        // SDK app type only.
        ExecutorHolder.get("pay_init").getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (AppType.SDK.name.equals(AppHelper.getAppTypeName())) {
                    SdkInitHelper.getInstance().init(mContext);
                }
            }
        });
    }

    /**
     * 请在游戏onStart方法中调用
     */
    public void onStart() {
        NetLogger.d(TAG, "onStart");
    }

    /**
     * 请在游戏onStop方法中调用
     */
    public void onStop() {
        NetLogger.d(TAG, "onStop");
        // Dismisses a showing dialog without clearing the reference or cancelling the timeout. The
        // later hidePayProgress checks isShowing, so it will not dismiss the dialog twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The base implementation ignores touch events.
     */
    public void dispatchTouchEvent(MotionEvent event) {
    }

    /**
     * 支付失败
     *
     * @param orderID
     * @param msg
     * @param isTrackToServer
     */
    public void payFailed(String orderID, String msg, boolean isTrackToServer) {
        NetLogger.d(TAG, "payFailed---orderID:" + orderID + ",msg:" + msg + ",isTrackToServer:" + isTrackToServer);
        // The same text serves as toast and log, and the code falls through to PAY_FAIL_DEFAULT
        // (30001) in the four-argument overload.
        payFailed(orderID, msg, msg, isTrackToServer);
    }

    /**
     * 平台支付成功
     *
     * @param orderID     订单号
     * @param platOrderID 平台订单号
     */
    public void platSucceed(final String orderID, String platOrderID) {
        NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID);

        // Uses an empty sku and token and no listener, and ends in the main overload with quantity
        // 1 and order type "1".
        this.platSucceed(orderID, platOrderID, "", "", null);
    }

    /**
     * 平台支付成功，直接验单，订单类型为"4"
     *
     * @param orderID               订单号
     * @param platOrderID           平台订单号
     * @param sku                   商品sku
     * @param token                 验单需要
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceedDirect(final String orderID, String platOrderID, final String sku, final String token, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token);
        // Direct platform success uses order type "4" and quantity 1 with an empty receipt. The
        // type is carried through to the server report.
        platSucceed(orderID, platOrderID, sku, token, 1, "4", verifySucceedListener);
    }

    public void platSucceedDirect(final String orderID, String platOrderID, final String sku, final String token, final String receiptId, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId);
        // Same as the direct variant above, but passes a receipt id and an empty txId.
        platSucceedDirect(orderID, platOrderID, sku, token, receiptId, "", verifySucceedListener);
    }

    public void platSucceedDirect(final String orderID, String platOrderID, final String sku, final String token, final String receiptId, final String txId, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId);
        // Order type "4" and quantity 1, with the caller's receipt and txId passed through.
        platSucceed(orderID, platOrderID, sku, token, 1, "4", receiptId, txId, verifySucceedListener);
    }

    /**
     * 平台支付成功，数量为1
     *
     * @param orderID               订单号
     * @param platOrderID           平台订单号
     * @param sku                   商品sku
     * @param token                 验单需要
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceed(final String orderID, String platOrderID, final String sku, final String token, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token);
        // Fixes quantity at 1 and type "1".
        platSucceed(orderID, platOrderID, sku, token, 1, verifySucceedListener);
    }

    /**
     * 平台支付成功，订单类型为"1"
     *
     * @param orderID               订单号
     * @param platOrderID           平台订单号
     * @param sku                   商品sku
     * @param token                 验单需要
     * @param quantity              商品数量
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceed(final String orderID, String platOrderID, final String sku, final String token, final int quantity, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "平台支付成功 platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity);
        // Fixes type "1" while keeping the caller's quantity.
        platSucceed(orderID, platOrderID, sku, token, quantity, "1", verifySucceedListener);
    }

    /**
     * 平台支付成功，订单类型只用于日志，验单时固定为"1"
     *
     * @param orderID               订单号
     * @param platOrderID           平台订单号
     * @param sku                   商品sku
     * @param token                 验单需要
     * @param quantity              商品数量
     * @param orderType             商品类型
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceed(final String orderID, String platOrderID, final String sku, final String token, final int quantity, final String orderType, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType);
        // The orderType argument appears only in the log. A call with orderType "4" still reports
        // type "1" and uses an empty receipt.
        platSucceed(orderID, platOrderID, sku, token, quantity, "1", "", verifySucceedListener);
    }

    /**
     * 平台支付成功
     *
     * @param orderID               订单号
     * @param platOrderID           平台订单号
     * @param sku                   商品sku
     * @param token                 验单需要
     * @param quantity              商品数量
     * @param orderType             商品类型
     * @param receiptId             验单需要的收据号
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceed(final String orderID, String platOrderID, final String sku, final String token, final int quantity, final String orderType, final String receiptId, final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId);
        // Adds an empty txId and passes the caller's orderType on.
        platSucceed(orderID, platOrderID, sku, token, quantity, orderType, receiptId, "", verifySucceedListener);
    }

    /**
     * 平台支付成功，验单成功后更新订单并通知服务器，失败则按支付失败处理
     *
     * @param orderID 订单号
     * @param platOrderID 平台订单号
     * @param sku 商品sku
     * @param token 验单需要
     * @param quantity 商品数量
     * @param orderType 订单类型，platSucceed为"1"，platSucceedDirect为"4"
     * @param receiptId 验单需要的收据号
     * @param txId 额外的验单参数
     * @param verifySucceedListener 验单成功后回调
     */
    public void platSucceed(final String orderID, String platOrderID, final String sku, final String token, final int quantity, final String orderType, final String receiptId, final String txId,final PayOrderVerifier.VerifySucceedListener verifySucceedListener) {
        NetLogger.d(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId);
        // Tracked as a platform success before verification, so the tracker shows it even if
        // verification later fails.
        PayTrackUtil.trackPlatPaySucceed(orderID);

        // Everything after this is asynchronous. Success runs the listener, then the delivery
        // tracker, then doPlatSucceed, while failure ends in payFailed.
        verifyOrder(orderID, platOrderID, sku, token, quantity, receiptId, txId, new PayOrderVerifier.OrderVerifyCallback() {
            @Override
            public void onOrderSucceed(String succeedOrderId, String succeedPlatOrderId, String verify) {
                PayTrackUtil.trackVerifyResult(true, orderID);
                NetLogger.d(TAG, "验单成功 platSucceed---onOrderSucceed---succeedOrderId:" + succeedOrderId + ",succeedPlatOrderId:" + succeedPlatOrderId + ",verify:" + verify);
                if (verifySucceedListener != null) {
                    // The listener runs before doPlatSucceed, so at that moment the local record
                    // has not yet been marked PAYSUCCESS.
                    verifySucceedListener.onVerifySucceed();
                }
                PayTrackUtil.trackDeliverStart(orderID);
                // The ids come from the verifier's answer, and the orderType chosen by the
                // overload (such as "1" or "4") goes into the platform-result report.
                doPlatSucceed(succeedOrderId, succeedPlatOrderId, verify, orderType, quantity, receiptId);
            }

            @Override
            public void onOrderFailed(String failOrderId, String code, String errorMsg) {
                // A verification failure is tracked at the verify stage and handed to payFailed
                // with code 30002 and the sku, and the generic failure string is shown as the
                // toast.
                PayTrackUtil.trackVerifyResult(false, orderID);
                PayTrackUtil.trackPayResult(false, orderID, PayTrackUtil.STAGE_VERIFY);
                NetLogger.d(TAG, "支付失败：验单失败  platSucceed---onOrderFailed---failOrderId:" + failOrderId + ",code:" + code + ",errorMsg:" + errorMsg);
                PayManagerCom.this.payFailed(failOrderId, sku, PAY_FAIL_VERIFY_FAIL, AppHelper.getApplication()
                        .getString(R.string.base_pay_payment_failed), "verify order failed,code:" + code + ",msg:" + errorMsg, true);
            }

            @Override
            public void onOrderVerifying(String verifyOrderId, String verifyPlatOrderID) {
                // Reached when the order's record already has serverStatus 3. Only a log line is
                // written: the status and dialog stay as they are until another result or the
                // 60-second timeout.
                NetLogger.d(TAG, "platSucceed---onOrderVerifying---verifyOrderId:" + verifyOrderId + ",verifyPlatOrderID:" + verifyPlatOrderID);
            }
        });
    }

    /**
     * 游戏调用-支付失败
     *
     * @param orderID      订单号
     * @param sku          商品sku
     * @param errosCode    错误码
     * @param toastMsg     失败吐丝
     * @param errorMsg     失败日志
     * @param isTrackToServer 是否上报服务器
     */
    public void payFailed(String orderID, String sku, int errosCode, String toastMsg, String errorMsg, boolean isTrackToServer) {
        // Every failure path ends here, from an offline device or failed create order to a failed
        // verification or a game-reported failure.
        NetLogger.d(TAG, "payFailed---orderID:" + orderID + ",productId:" + sku + ",errorCode:" + errosCode + ",toastMsg:" + toastMsg + ",errorMsg:" + errorMsg + ",isTrackToServer:" + isTrackToServer);
        // The dialog is hidden and the status set to FAIL, which shows toastMsg unless toasts are
        // off or the message is empty.
        hidePayProgress();
        setPayStatus(ADR_IAP_FAIL, toastMsg);
        PayStatisticUtil.getInstance()
                .buyFailedStatistic(mContext, orderID, sku, errosCode, errorMsg);
        // The local record is marked PAYFAIL with errorMsg as its message. For an empty order id,
        // as in create-order failures, this depends on how PayDataManager treats an unknown order.
        PayDataManager.getInstance()
                .updatePayStatus(mContext, orderID, PaySqliteHelper.PayStatus.PAYFAIL, errorMsg);
        if (newOrderInfoCallback != null) {
            // Code 40001 reaches the game as -1 and all other codes are passed on unchanged. For
            // example, 30002 stays 30002.
            if (errosCode != PAY_FAIL_LAST_FAIL) {
                newOrderInfoCallback.payFailedCallback(orderID, errosCode, errorMsg);
            } else {
                newOrderInfoCallback.payFailedCallback(orderID, -1, errorMsg);
            }
        }

        //失败也上传服务器，统计
        trackPlatPayResultToServer(orderID, "1");
    }

    /**
     * 游戏调用-支付失败
     *
     * @param orderID      订单号
     * @param errosCode    错误码
     * @param toastMsg     toast日志
     * @param errorMsg     失败日志
     * @param isTrackToServer 是否上报服务器
     */
    public void payFailed(String orderID, int errosCode, String toastMsg, String errorMsg, boolean isTrackToServer) {
        // Adds an empty sku.
        payFailed(orderID, "", errosCode, toastMsg, errorMsg, isTrackToServer);
    }

    /**
     * 支付失败，使用默认错误码
     *
     * @param toastMsg  toast信息
     * @param errorMsg  错误信息
     */
    public void payFailed(String orderId, String toastMsg, String errorMsg, boolean isTrackToServer) {
        // Uses code 30001. For example, payFailed("A", "t", "e", true) ends as payFailed("A", "",
        // 30001, "t", "e", true).
        payFailed(orderId, PAY_FAIL_DEFAULT, toastMsg, errorMsg, isTrackToServer);
    }

    /**
     * 从服务器查询订单状态，只返回平台已支付且本地未完成的订单
     *
     * @param orderIDs 订单号
     * @param callback 结果回调
     */
    public void queryOrdersServerStatus(String orderIDs, final ResultCallback2<List<Map<String, String>>> callback) {
        // The callback is called exactly once on each path: an empty list for empty input or a
        // request failure, otherwise the filtered list.
        NetLogger.log("queryOrdersServerStatus---orderIDs:" + orderIDs);
        // Empty input is answered synchronously with no request, which callers that count answers
        // also see.
        if (TextUtils.isEmpty(orderIDs)) {
            callback.result(new ArrayList<Map<String, String>>());
            return;
        }
        PayNetApi.queryOrdersStatus(orderIDs, new NetCallback<PayQryStatusOut>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                NetLogger.d(TAG, "queryOrdersServerStatus---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                // A failure becomes an empty list, so callers cannot tell "none paid" from "query
                // failed".
                callback.result(new ArrayList<Map<String, String>>());
            }

            @Override
            public void onSuccess(PayQryStatusOut obj) {
                NetLogger.d(TAG, "queryOrdersServerStatus---onSuccess");
                List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
                ArrayList<PayQryStatus> result = obj.getResult();
                if (result.size() > 0) {
                    for (PayQryStatus tmp : result) {
                        // Client pay status "1" raises the platform status to "1", and then only
                        // platform-paid orders are kept. For example, platform "0" with client "1"
                        // is kept, while "0"/"0" is skipped.
                        if ("1".equals(tmp.getClientPayStatus())) {
                            tmp.setPlatStatus("1");
                        }
                        if (!tmp.getPlatStatus().equals("1")) {
                            continue;
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orderNo", tmp.getOrderNo());
                        map.put("prodId", tmp.getProdId());
                        map.put("platStatus", tmp.getPlatStatus());
                        map.put("clientStatus", tmp.getClientStatus());
                        map.put("quantity", "" + tmp.getProdNum());
                        map.put("platOrderNo", tmp.getPlatOrderNo());
                        // When a local record exists, its fields are added. A null first record or
                        // a stored status of 1 drops the order from the result entirely, while
                        // orders without a local record are kept with server data only.
                        if (!TextUtils.isEmpty(tmp.getOrderNo())) {
                            List<PayData> payDataList = PayDataManager.getInstance()
                                    .queryPayDataByOrder(AppHelper.getApplication(), tmp.getOrderNo());
                            if (payDataList != null && payDataList.size() > 0) {
                                PayData payDataKeep = payDataList.get(0);
                                if (payDataKeep == null || payDataKeep.status == 1) {
                                    continue;
                                }
                                NetLogger.d(TAG, "游戏获取未完成订单 u3d++ 新增字段 " + payDataKeep.orderSign);
                                map.put("orderSign", payDataKeep.orderSign);
                                // The locally stored platform order number replaces the server's
                                // value only when it is non-empty.
                                if (!TextUtils.isEmpty(payDataKeep.pltOrderNum)) {
                                    map.put("platOrderNo", payDataKeep.pltOrderNum);
                                }
                                map.put("productId", payDataKeep.productId);
                                map.put("productPrice", PriceFormatter.formatPrice(payDataKeep.productPrice));
                                map.put("platCreateTime", payDataKeep.createTime);
                            }
                        }
                        lists.add(map);
                    }
                }
                callback.result(lists);
            }
        });
    }

    /**
     * 是否从服务器获取失败订单
     *
     * @return
     */
    public boolean queryUnFinishOrderFromServer() {
        NetLogger.d(TAG, "queryUnFinishOrderFromServer");
        // The base implementation answers true.
        return true;
    }

    /**
     * The base version is empty; refundProductFinishStatic calls it after the order has been
     * deleted locally.
     */
    public void refundProductSuccess(final String orderNO) {
    }

    public boolean supportExit() {
        // The base implementation answers false.
        return false;
    }

    /**
     * 游戏调用-恢复购买
     *
     * @param productID 商品id
     * @return 恢复购买的订单号
     */
    public String restoreProduct(String productID) {
        NetLogger.d(TAG, "restoreProduct---productID:" + productID);
        // The base implementation answers "", so restoreProductStatic counts no success.
        return "";
    }

    public void setContext(Context context) {
        // Replaces the context that the dialog, toast, database and interrupt-view code read. The
        // static entry points call this with AppHelper's context before each purchase.
        this.mContext = context;
    }

    /**
     * 根据服务器结果更新本地订单状态
     *
     * @param orderID     订单号
     * @param applyStatus 1成功 2失败
     * @param quantity    商品数量
     */
    public void setOrderStatusFromServer(String orderID, int applyStatus, int quantity) {
        // Logged through NetLogger.log rather than the tagged debug call.
        NetLogger.log("setOrderStatusFromServer---orderID:" + orderID + ",status:" + applyStatus + ",quantity:" + quantity);
        PaySqliteHelper.PayStatus payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
        // Status 1 saves a PAYSUCCESS record with an empty platform order number and receipt and
        // the given quantity. Status 2 only updates the order to PAYFAIL, and any other value
        // leaves the record untouched.
        if (applyStatus == 1) {
            payStatus = PaySqliteHelper.PayStatus.PAYSUCCESS;
            PayDataManager.getInstance()
                    .savePayRecord(mContext, orderID, payStatus, "服务器回调支付成功", "", quantity, "");
        } else if (applyStatus == 2) {
            PayDataManager.getInstance()
                    .updatePayStatus(mContext, orderID, payStatus, "服务器回调支付失败");
        }
    }

    /**
     * 设置支付状态
     *
     * @param status 0 默认，1 开始，2 处理中，3 成功，4 失败(会toast提示msg)
     */
    public void setPayStatus(int status) {
        // Fills in the default failure string from resources, so setPayStatus(ADR_IAP_FAIL) still
        // shows a toast. The AppHelper context must be available here.
        NetLogger.d(TAG, "setPayStatus---mPayStatus:" + status);
        setPayStatus(status, AppHelper.getInstance()
                .getContext()
                .getString(R.string.pay_error_fail));
    }

    public void setPayStatus(int status, String msg) {
        NetLogger.d(TAG, "setPayStatus---mPayStatus:" + status);
        // Only a failure can show a toast: toasts must be on and the message non-empty. The new
        // status is stored in every case.
        if (status == ADR_IAP_FAIL) {
            if (isShowToast && msg != null && msg.length() > 0) {
                ToastHelper.getInstance()
                        .showToast(mContext, msg, true);
            }
        }

        mPayStatus = status;
    }

    public void showPayFailToastStatic(boolean show) {
        NetLogger.d(TAG, "showPayFailToastStatic---isShow:" + show);
        // An instance method despite the name. It switches the failure toast for the object it is
        // called on.
        isShowToast = show;
    }

    /**
     * 游戏调用-实名认证，默认直接跳过
     *
     * @param callback
     * @param type
     */
    public void startCertification(CertificationDelegate callback, int type) {
        // The base implementation skips certification at once by calling onSkip(0) on the calling
        // thread.
        NetLogger.d(TAG, "startCertification---type:" + type);
        if (callback != null) {
            callback.onSkip(0);
        }
    }

    /**
     * 游戏调用-实名认证，默认直接跳过
     *
     * @param callback
     */
    @Deprecated
    public void startCertification(CertificationDelegate callback) {
        // Same as the typed overload: onSkip(0) is called at once.
        NetLogger.d(TAG, "startCertification");
        if (callback != null) {
            callback.onSkip(0);
        }
    }

    /**
     * 游戏调用-开始恢复购买
     *
     * @param callback
     */
    public void startRestore(ResultCallback2<List<Map<String, String>>> callback) {
        // The base implementation never calls the callback, so startRestoreStatic stays silent
        // unless a subclass delivers results.
        NetLogger.d(TAG, "startRestore");
    }

    public void thirdUserLogin(ThirdLoginListener callback) {
        // The base implementation only logs and never calls the listener.
        NetLogger.d(TAG, "thirdUserLogin");
    }

    /**
     * 游戏发货结果上报服务器，上报成功前缓存以便重试
     *
     * @param orderID
     * @param pltOrderNum
     * @param status
     * @param resMsg       业务返回msg
     * @param payChannelNo 收据号
     */
    public void trackGameDaojuResult(String orderID, String pltOrderNum, String status, String resMsg, String payChannelNo) {
        // Used on the non-"1.0" path of trackPayResultToServer to upload the game's delivery
        // result.
        NetLogger.d(TAG, "trackGameDaojuResult---orderID:" + orderID + ",pltOrderNum:" + pltOrderNum + ",status:" + status + ",resMsg:" + resMsg + ",receipt:" + payChannelNo);
        // The report is cached with an empty type before sending, so if the app stops first,
        // initRetryUploadServerCache sends it again as a delivery report.
        addUploadServerCache(orderID, "");
        PayStatisticUtil.getInstance()
                .sendPropertyStatistic(orderID, pltOrderNum, status, resMsg);
        // A failure leaves the cache entry in place for the next init, and only a success removes
        // it.
        PayNetApi.uploadDaojuResult(orderID, status, pltOrderNum, resMsg, payChannelNo, new NetCallback<NetResultBean>() {
            @Override
            public void onFailed(String code, String errorMsg) {
            }

            @Override
            public void onSuccess(NetResultBean result) {
                removeUploadServerCache(orderID, "");
            }
        });
    }

    /**
     * The record is read asynchronously. With no record for the order, nothing is reported and
     * nothing is cached.
     */
    public void trackPayResultToServer(final String orderID) {
        NetLogger.d(TAG, "trackPayResultToServer---orderID:" + orderID);
        PayDataManager.getInstance()
                .queryPayDataAsync(mContext, orderID, new PaySqliteHelper.QueryCallback() {
                    @Override
                    public void onQuerySuccess(List<PayData> dataList) {
                        if (dataList.size() > 0) {
                            PayData payDataKeep = dataList.get(0);
                            // "1.0" passes the local status and the current time to the game
                            // callback (skipped if none is set); any other version uploads the
                            // status, message and receipt from the record.
                            if ("1.0".equals(getPayVar())) {
                                // 老版本回调
                                if (trackPayResultToServerCallback != null) {
                                    trackPayResultToServerCallback.trackPayResultToServer(orderID, String.valueOf(payDataKeep.status), "", System.currentTimeMillis());
                                }
                            } else {
                                // 新版本回调
                                trackGameDaojuResult(orderID, payDataKeep.pltOrderNum,
                                        String.valueOf(payDataKeep.status),
                                        payDataKeep.statusMsg,
                                        payDataKeep.receiptId);
                            }
                        }
                    }
                });
    }

    /**
     * 平台支付结果通知服务器
     *
     * @param orderID   订单号
     * @param orderType 订单分类
     */
    public void trackPlatPayResultToServer(final String orderID, final String orderType) {
        // Reports the record's serverStatus, not its client status, together with the stored
        // price, the current currency and the caller's order type, which also keys the cache
        // entry.
        NetLogger.d(TAG, "trackPlatPayResultToServer---orderID:" + orderID);
        PayDataManager.getInstance()
                .queryPayDataAsync(mContext, orderID, new PaySqliteHelper.QueryCallback() {
                    @Override
                    public void onQuerySuccess(List<PayData> dataList) {
                        if (dataList.size() > 0) {
                            PayData payDataKeep = dataList.get(0);
                            // On "1.0" the game callback gets the server status, the message (null
                            // becomes "") and the platform order number. Otherwise
                            // trackPlatSDKPayResult uploads the report.
                            if ("1.0".equals(getPayVar())) {
                                //老版本回调
                                if (trackPlatPayResultToServerCallback != null) {
                                    trackPlatPayResultToServerCallback.trackPlatPayResultToServer(orderID, String.valueOf(payDataKeep.serverStatus), payDataKeep.statusMsg != null ? payDataKeep.statusMsg : "", payDataKeep.pltOrderNum, System.currentTimeMillis(), "");
                                }
                            } else {
                                //新版本回调
                                trackPlatSDKPayResult(orderID, payDataKeep.pltOrderNum, String.valueOf(payDataKeep.serverStatus), payDataKeep.statusMsg != null ? payDataKeep.statusMsg : "", payDataKeep.receiptId, payDataKeep.productPrice, getCurrency(), orderType, payDataKeep.quantity);
                            }
                        }
                    }
                });
    }

    /**
     * 平台支付结果上报服务器，上报成功前缓存以便重试
     *
     * @param orderID     游戏生成的订单号
     * @param pltOrderNum 平台订单号
     * @param status      订单的服务器状态
     * @param resMsg      业务返回msg
     * @param receiptId   收据号
     * @param amount      充值金额
     * @param currency    货币类型
     * @param orderType   订单分类
     * @param quantity    商品数量
     */
    public void trackPlatSDKPayResult(final String orderID, String pltOrderNum, String status, String resMsg, String receiptId, float amount, String currency, final String orderType, int quantity) {
        // Reached from doPlatSucceed, payFailed and the start-up retry, each passing the order
        // type it tracks.
        NetLogger.d(TAG, "trackPlatSDKPayResult---orderID:" + orderID + ",pltOrderNum:" + pltOrderNum + ",status:" + status + ",resMsg:" + resMsg + ",receipt:" + receiptId + ",amount:" + amount + ",currency:" + currency + ",orderType:" + orderType + ",quantity:" + quantity);
        // Cached under (orderID, orderType) before sending, so each type of report for the same
        // order is retried on its own.
        addUploadServerCache(orderID, orderType);
        // A failure keeps the cache entry for the next init, and a success removes only the
        // matching pair.
        PayNetApi.uploadPlatPayResult(orderID, status, pltOrderNum, resMsg, receiptId, amount, currency, orderType, quantity, new NetCallback<NetResultBean>() {
            @Override
            public void onFailed(String code, String errorMsg) {
            }

            @Override
            public void onSuccess(NetResultBean result) {
                removeUploadServerCache(orderID, orderType);
            }
        });
    }

    /**
     * 游戏调用-验证订单
     *
     * @param orderId
     * @param platOrderId
     * @param sku
     * @param token
     * @param quantity
     * @param receiptId
     * @param callback
     */
    public void verifyOrder(String orderId, String platOrderId, String sku, String token, int quantity, String receiptId, PayOrderVerifier.OrderVerifyCallback callback) {
        // Same as the full overload with an empty txId.
        NetLogger.d(TAG, "verifyOrder---orderID:" + orderId + ",platOrderID:" + platOrderId + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId);
        verifyOrder(orderId, platOrderId, sku, token, quantity, receiptId, "", callback);
    }

    /**
     * 验单，已在验单中的订单不重复验单；配置verifyStatus为0时跳过服务器验单
     *
     * @param orderId      游戏订单号
     * @param platOrderId  平台订单号
     * @param sku          商品id
     * @param token        验单需要
     * @param quantity     商品数量
     * @param receiptId    验单需要的收据号
     * @param txId         额外的验单参数
     * @param callback     回调接口
     */
    public void verifyOrder(final String orderId, final String platOrderId, final String sku,
                            String token, int quantity, String receiptId,
                            String txId, final PayOrderVerifier.OrderVerifyCallback callback) {
        NetLogger.d(TAG,"verifyOrder---orderID:"+ orderId +",platOrderID:"+ platOrderId +",sku:"+ sku +",token:"+ token +",receiptId:"+ receiptId);
        // A first record with serverStatus 3 is treated as already being verified: the callback
        // gets onOrderVerifying and nothing else happens, so one order is not sent for
        // verification twice at once.
        List<PayData> dataList = PayDataManager.getInstance()
                .queryPayDataByOrder(mContext, orderId);
        if (dataList != null && dataList.size() > 0) {
            PayData payDataKeep = dataList.get(0);
            if (payDataKeep != null && payDataKeep.serverStatus == 3) {
                //不反复的验单
                if (callback != null) {
                    callback.onOrderVerifying(orderId, platOrderId);
                }
                return;
            }
        }

        NetLogger.d(TAG, "开始验单");
        // The VERIFY record with the platform order number, quantity and receipt is saved before
        // the verification mode is checked, so even local verification stores these fields.
        PayDataManager.getInstance()
                .savePayRecord(mContext, orderId, PaySqliteHelper.PayStatus.VERIFY, "验单中", platOrderId, quantity, receiptId);

        // With the default 0, verification succeeds locally with the verify value "local", and no
        // statistics, verify tracker or network call follows.
        int verifyStatus = ConstantReader.getAdsInt(VERIFY_STATUS, 0);
        NetLogger.d(PayManagerCom.TAG, "verifyOrder---verifyStatus:" + verifyStatus);
        if (verifyStatus == 0) {
            if (callback != null) {
                NetLogger.d(TAG, "当前支付模式不支持服务器验单 直接跳过验单步骤");
                callback.onOrderSucceed(orderId, platOrderId, "local");
            }
            return;
        }

        // Pay channel and product type come from the overridable getters; the base values are ""
        // and 1.
        String iabPayWay = getPayChannelStatic(sku);
        final int iapType = getProductType(sku);

        PayStatisticUtil.getInstance()
                .doOnPurchasesUpdatedStatistic(sku, orderId);
        PayStatisticUtil.getInstance()
                .startVerifyOrderStatistic(sku, orderId, platOrderId);

        PayTrackUtil.trackVerifyStart(orderId);

        // The verifier's success and failure are passed on unchanged, and its "verifying" signal
        // is dropped here.
        PayOrderVerifier.getInstance()
                .verifyOrder(iabPayWay, orderId, platOrderId, sku, iapType, token, quantity, txId, new PayOrderVerifier.OrderVerifyCallback() {
                    @Override
                    public void onOrderFailed(String failOrderId, String code, String errorMsg) {
                        if (callback != null) {
                            callback.onOrderFailed(failOrderId, code, errorMsg);
                        }
                    }

                    @Override
                    public void onOrderSucceed(String succeedOrderId, String succeedPlatOrderId, String verify) {
                        if (callback != null) {
                            callback.onOrderSucceed(succeedOrderId, succeedPlatOrderId, verify);
                        }
                    }

                    @Override
                    public void onOrderVerifying(String verifyOrderId, String verifyPlatOrderId) {
                    }
                });
    }

    /**
     * A static nested class that holds the manager only through a WeakReference, so a message
     * still queued does not keep the manager alive.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<PayManagerCom> weakReference;

        public ProgressHandler(PayManagerCom payManagerCom) {
            // Keeps a weak link to the manager so a queued timeout does not hold it; if it has
            // been collected, the timeout does nothing.
            this.weakReference = new WeakReference<PayManagerCom>(payManagerCom);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2748, the 60-second dialog timeout, is handled. hidePayProgress then
            // hands the dismissal to the UI thread.
            if (msg.what == 2748) {
                PayManagerCom payManagerCom = weakReference.get();
                if (payManagerCom != null) {
                    payManagerCom.hidePayProgress();
                }
            }
        }
    }
}

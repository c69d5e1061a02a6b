/*
 * Exposes the pay, store, certification, game-center and lifecycle entry points used by the host
 * activity and the game, and forwards each call to the PayManagerHelper singleton, usually after
 * writing a debug log line. Lifecycle, init and certification calls are instance methods reached
 * through getInstance(). The pay, order, restore, refund, event and some game-center calls are
 * static and need no instance. Calls that finish later hand the helper an anonymous callback, and
 * that callback passes its arguments on to the matching static method of GameCallbackBridge. The
 * class adds no ordering checks or state of its own beyond the lazily created instance.
 */
package com.common.ad;

import certification.CertificationListener;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.common.helper.PayManagerHelper;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

import java.util.List;
import java.util.Map;

import bridge.GameCallbackBridge;

import app.util.COMLogger;

import login.ThirdLoginListener;

public class PayManagerTemplate {
    public static final String TAG = "PayModule-PayManagerTemplate";
    /**
     * Shared instance. Only getInstance() assigns it, and only while it is still null, so once
     * created it is never replaced.
     */
    private static PayManagerTemplate instance;

    /**
     * 获取单例
     *
     * @return single
     */
    public static PayManagerTemplate getInstance() {
        // The constructor runs only on the first call. Every later call returns that same object.
        if (null == instance) {
            instance = new PayManagerTemplate();
        }

        return instance;
    }

    public void exit(Context context) {
        COMLogger.logDebug(TAG, "exit");
        // Passes the context through unchanged. Any shutdown work is done by the helper, not here.
        PayManagerHelper.getInstance().exit(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        COMLogger.logDebug(TAG, "init");
        // Each init variant below maps one-to-one onto a helper method. This class does not check
        // whether an earlier init step has already run.
        PayManagerHelper.getInstance().init(context);
    }

    /**
     * The method name here ends in "Privac", while the helper method it calls is initAfterPrivacy.
     * Callers must use this shorter spelling.
     */
    public void initAfterPrivac(Context context) {
        COMLogger.logDebug(TAG, "initAfterPrivac");
        PayManagerHelper.getInstance().initAfterPrivacy(context);
    }

    /**
     * Application的oncrate方法中执行
     */
    public void initInApplication(Application context) {
        COMLogger.logDebug(TAG, "initInApplication");
        // Unlike the other init calls, this one takes an Application rather than a plain Context,
        // matching the helper's signature.
        PayManagerHelper.getInstance().initInApplication(context);
    }

    /**
     * StartActivity的oncreate方法中执行
     */
    public void initInStartAct(Context context) {
        COMLogger.logDebug(TAG, "initInStartAct");
        PayManagerHelper.getInstance().initInStartAct(context);
    }

    /**
     * 游戏初次加载完成后执行
     */
    public void initInGameFirstSceneLoadEnd(Context context) {
        COMLogger.logDebug(TAG, "initInGameFirstSceneLoadEnd");
        PayManagerHelper.getInstance().initInGameFirstSceneLoadEnd(context);
    }

    public boolean launcherByGameCenter() {
        COMLogger.logDebug(TAG, "launcherByGameCenter");
        // Returns the helper's answer unchanged, after logging that it was asked.
        return PayManagerHelper.getInstance().launcherByGameCenter();
    }

    public void launcherOnCreate(Intent intent) {
        COMLogger.logDebug(TAG, "launcherOnCreate");
        PayManagerHelper.getInstance().launcherOnCreate(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        COMLogger.logDebug(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode);
        // All three values reach the helper exactly as the host received them. Only the two codes
        // are written to the log, not the Intent.
        PayManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        COMLogger.logDebug(TAG, "onDestroy");
        PayManagerHelper.getInstance().onDestroy();
    }

    public void onPause() {
        // The log text is "pause", not the method name. The same holds for onResume ("resume") and
        // onStop ("stop"), which matters when searching logs.
        COMLogger.logDebug(TAG, "pause");
        PayManagerHelper.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        COMLogger.logDebug(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
        // The three arguments are forwarded unchanged. The arrays are logged by plain string
        // concatenation, so the log shows array references rather than their elements.
        PayManagerHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        COMLogger.logDebug(TAG, "resume");
        PayManagerHelper.getInstance().onResume();
    }

    public void onStart() {
        COMLogger.logDebug(TAG, "onStart");
        PayManagerHelper.getInstance().onStart();
    }

    public void onStop() {
        COMLogger.logDebug(TAG, "stop");
        PayManagerHelper.getInstance().onStop();
    }
/**
 *****************************************************游戏中心------s****************************************************
 *
 */
    public boolean canJumpStoreComment() {
    COMLogger.logDebug(TAG, "canJumpStoreComment");
    // Callers can check this before calling jumpStoreComment, but nothing in this class makes
    // jumpStoreComment depend on it.
    return PayManagerHelper.getInstance().canJumpStoreComment();
}

    public void jumpGameCenter() {
        COMLogger.logDebug(TAG, "jumpGameCenter");
        PayManagerHelper.getInstance().jumpGameCenter();
    }

    public void jumpLeisureSubject() {
        COMLogger.logDebug(TAG, "jumpLeisureSubject");
        PayManagerHelper.getInstance().jumpLeisureSubject();
    }

    public void jumpStoreComment() {
        COMLogger.logDebug(TAG, "jumpStoreComment");
        PayManagerHelper.getInstance().jumpStoreComment();
    }
    /**
     * Static, unlike the neighbouring game-center jumps, so it can be called without first calling
     * getInstance().
     */
    public static void gameCenterStatic() {
        COMLogger.logDebug(TAG, "gameCenterStatic");
        PayManagerHelper.getInstance().gameCenterStatic();
    }

    public static void jumpGameRecommendStatic() {
        COMLogger.logDebug(TAG, "jumpGameRecommendStatic");
        PayManagerHelper.getInstance().jumpGameRecommendStatic();
    }

/**
 *****************************************************游戏中心------end----****************************************************
 *
 */
    public boolean needCertification(boolean def) {
        COMLogger.logDebug(TAG, "needCertification---def:" + def);
        // The def flag is logged and passed to the helper unchanged. How it affects the returned
        // value is decided in the helper.
        return PayManagerHelper.getInstance().needCertification(def);
    }

    /**
     * 是否支持退出
     *
     * @return
     */
    public boolean supportExit() {
        // Writes no log line, unlike the other queries here. It returns the helper's boolean
        // directly.
        return PayManagerHelper.getInstance().supportExit();
    }

    /**
     * 第三方帐号登陆
     *
     * @param delegate
     */
    public void thirdUserLogin(ThirdLoginListener delegate) {
        COMLogger.logDebug(TAG, "thirdUserLogin");
        // The listener is handed to the helper as is, with no adapter around it, unlike
        // startCertification.
        PayManagerHelper.getInstance().thirdUserLogin(delegate);
    }

    public boolean isLimitPay() {
        COMLogger.logDebug(TAG, "isLimitPay");
        // Logs the query, then returns the helper's result without changing it.
        return PayManagerHelper.getInstance().isLimitPay();
    }

    /**
     * 开始认证，结果转发给 delegate
     *
     * @param delegate
     * @param type
     */
    public void startCertification(CertificationListener delegate, int type) {
        COMLogger.logDebug(TAG, "startCertification---type:" + type);
        // The anonymous CertificationDelegate adapts the helper's callback type to the caller's
        // CertificationListener. Each of onSuccess, onFailed and onSkip passes its arguments
        // straight through, so delegate must not be null, or the first callback will throw a
        // NullPointerException.
        PayManagerHelper.getInstance().startCertification(new CertificationDelegate() {
            @Override
            public void onSuccess(boolean realAuthed) {
                delegate.onSuccess(realAuthed);
            }

            @Override
            public void onFailed(int nError, String desc) {
                delegate.onFailed(nError, desc);
            }

            @Override
            public void onSkip(int nSkipTime) {
                delegate.onSkip(nSkipTime);
            }
        }, type);
    }

    /**
     * Older overload without a type. It builds the same adapter but calls the helper's
     * single-argument startCertification, so no type value is logged or sent.
     */
    @Deprecated
    public void startCertification(CertificationListener delegate) {
        COMLogger.logDebug(TAG, "startCertification");
        PayManagerHelper.getInstance().startCertification(new CertificationDelegate() {
            @Override
            public void onSuccess(boolean realAuthed) {
                delegate.onSuccess(realAuthed);
            }

            @Override
            public void onFailed(int nError, String desc) {
                delegate.onFailed(nError, desc);
            }

            @Override
            public void onSkip(int nSkipTime) {
                delegate.onSkip(nSkipTime);
            }
        });
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Writes no log line, so every touch event reaches the helper without adding a log entry.
        PayManagerHelper.getInstance().dispatchTouchEvent(ev);
    }

    public static void buyProductStatic(String sProductID, String sOrderID) {
        COMLogger.logDebug(TAG, "buyProductStatic---productID:" + sProductID + ",orderID:" + sOrderID);
        // This two-argument overload returns nothing. The platform's result arrives later through
        // the callback, which passes all six values to
        // GameCallbackBridge.trackPlatPayResultToServer in the same order.
        PayManagerHelper.getInstance().buyProductStatic(sProductID, sOrderID, new TrackPlatPayResultToServerCallback() {
            @Override
            public void trackPlatPayResultToServer(String payPlatGoodsID, String itemID,
                                                   String roleID, String orderId, long payTimeStamp, String user_sign) {
                GameCallbackBridge.trackPlatPayResultToServer(payPlatGoodsID, itemID, roleID, orderId, payTimeStamp, user_sign);
            }
        });
    }

    /**
     * Per its log text, the game calls this as its delivery notice after a successful purchase.
     * Inside the callback, the parameter orderID hides the outer one. For example, if the helper
     * reports "B" for an outer "A", the bridge receives "B".
     */
    public static void buySuccessCallBackFormUserStatic(String orderID) {
        COMLogger.logDebug(TAG, "购买成功后游戏发货通知，buySuccessCallBackFormUserStatic---orderID:" + orderID);
        PayManagerHelper.getInstance().buySuccessCallBackFormUserStatic(orderID, new TrackPayResultToServerCallback() {
            @Override
            public void trackPayResultToServer(String orderID, String productID,
                                               String userID, long payTimeStamp) {
                GameCallbackBridge.trackPayResultToServer(orderID, productID, userID, payTimeStamp);
            }
        });
    }

    public static void getSubscriptionResultStatic(String pProductID,
                                                   final String pProductKey) {
        COMLogger.logDebug(TAG, "游戏调用：获取订阅结果 getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        // The callback logs productKey but does not pass it on.
        // GameCallbackBridge.onSubscriptionResult receives only the product ID, the status and the
        // timestamp.
        PayManagerHelper.getInstance().getSubscriptionResultStatic(pProductID,
                pProductKey, new SubscriptionResultCallback() {
                    @Override
                    public void getSubscriptionResultCallBack(String sProductID,
                                                              String productKey, int iStatue, String timestamp) {
                        COMLogger.logDebug(TAG, "游戏调用：获取订阅结果返回 getSubscriptionResultStatic---pProductID:" + sProductID + ",orderId:" + productKey + ",iStatue:" + iStatue + ",expiresDate:" + timestamp);
                        GameCallbackBridge.onSubscriptionResult(sProductID, iStatue, timestamp);
                    }
                });
    }

    /**
     * Single-argument overload, chosen by argument count. It returns the helper's string right
     * away and registers no callback, so GameCallbackBridge is not involved.
     */
    public static String buyProductStatic(String productID) {
        COMLogger.logDebug(TAG, "buyProductStatic---productID:" + productID);
        return PayManagerHelper.getInstance().buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String productID, String sUserID) {
        // The user ID is logged under the label "action", and the product ID under "sku". Both go
        // to the helper unchanged.
        COMLogger.logDebug(TAG, "buyProductEventStatic---sku:" + productID + ",action:" + sUserID);
        PayManagerHelper.getInstance().buyProductEventStatic(productID, sUserID);
    }

    public static String getProductNameStatic(String productID) {
        COMLogger.logDebug(TAG, "游戏调用：获取商品名称 getProductNameStatic---productID:" + productID);
        // The result is held in a local variable so that both the request and the returned value
        // are logged before returning. Several getters below follow the same pattern.
        String sResult = PayManagerHelper.getInstance().getProductNameStatic(productID);
        COMLogger.logDebug(TAG, "游戏调用：获取商品名称结果 getProductNameStatic---productID:" + productID + ", result = " + sResult);
        return sResult;
    }

    public static String getProductInfoStatic(String productID) {
        COMLogger.logDebug(TAG, "游戏调用：获取商品信息 getProductInfoStatic---sku:" + productID);
        String result = PayManagerHelper.getInstance().getProductInfoStatic(productID);
        COMLogger.logDebug(TAG, "游戏调用：获取商品信息结果 getProductInfoStatic---sku:" + productID + ",result : " + result);
        return result;
    }

    public static void loadProductInfoStatic(String productsID) {
        COMLogger.logDebug(TAG, "游戏调用：加载商品信息 loadProductInfoStatic---skus:" + productsID);
        // Passes the ID string to the helper as a single value. Any splitting of it happens in the
        // helper.
        PayManagerHelper.getInstance().loadProductInfoStatic(productsID);
    }

    public static void manageSubscriptionStatic(String productID) {
        COMLogger.logDebug(TAG, "manageSubscriptionStatic---sku:" + productID);
        PayManagerHelper.getInstance().manageSubscriptionStatic(productID);
    }

    public static void manageAllSubscriptionStatic() {
        COMLogger.logDebug(TAG, "ManageSubscriptionStatic");
        // Goes through the same helper method as manageSubscriptionStatic, with an empty string in
        // place of a product ID.
        PayManagerHelper.getInstance().manageSubscriptionStatic("");
    }

    public static void fixOrderResultByPlatStatic(String payPlatGoodsID, String GameGoodsID, String userID) {
        COMLogger.logDebug(TAG, "游戏调用：复送道具成功 fixOrderResultByPlatStatic---orderNO:" + payPlatGoodsID + ",orderStats:" + GameGoodsID + ",msg:" + userID);
        // The three IDs are passed in the same order as received. Their log labels (orderNO,
        // orderStats, msg) do not match the parameter names.
        PayManagerHelper.getInstance().fixOrderResultByPlatStatic(payPlatGoodsID, GameGoodsID, userID);
    }

    public static int getPayStatusStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取支付状态 getPayStatusStatic");
        // The status integer is logged before it is returned unchanged. Its meaning is defined in
        // the helper.
        int res = PayManagerHelper.getInstance().getPayStatusStatic();
        COMLogger.logDebug(TAG, "游戏调用：获取支付状态返回值 getPayStatusStatic result = " + res);
        return res;
    }

    public static boolean hasUnFinishOrderStatic(String productID) {
        COMLogger.logDebug(TAG, "游戏调用：指定商品是否有未完成订单 hasUnFinishOrderStatic---productID:" + productID);
        // Returns the helper's answer directly and does not log the result.
        return PayManagerHelper.getInstance().hasUnFinishOrderStatic(productID);
    }

    public static int getServerStatusStatic(String orderID) {
        COMLogger.logDebug(TAG, "getServerStatusStatic---orderID:" + orderID);
        // The order ID is logged and passed to the helper, and its integer result is returned
        // without being logged.
        return PayManagerHelper.getInstance().getServerStatusStatic(orderID);
    }

    public static void setPayStatusStatic(int start, String sPID) {
        COMLogger.logDebug(TAG, "setPayStatusStatic---status:" + start + ",msg:" + sPID);
        // Both values go to the helper unchanged. In the log, start appears as "status" and sPID
        // as "msg".
        PayManagerHelper.getInstance().setPayStatusStatic(start, sPID);
    }

    public static void showPayFailToastStatic(boolean show) {
        // Uses logTaggedDebug rather than logDebug and logs only that the call happened, not the
        // show flag.
        COMLogger.logTaggedDebug(TAG, "showPayFailToastStatic---call");
        PayManagerHelper.getInstance().showPayFailToastStatic(show);
    }

    public static boolean supportMsgPayStatic() {
        COMLogger.logDebug(TAG, "游戏调用：是否支持短信支付 supportMsgPayStatic");
        // Logs both the question and the boolean answer, then returns that answer unchanged.
        boolean result = PayManagerHelper.getInstance().supportMsgPayStatic();
        COMLogger.logDebug(TAG, "游戏调用：是否支持短信支付结果 supportMsgPayStatic result = " + result);
        return result;
    }

    public static String getPlatKeyStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取服务器校验key getPlatKeyStatic");
        // Logs the request and the returned key before handing the key back unchanged.
        String key = PayManagerHelper.getInstance().getPlatKeyStatic();
        COMLogger.logDebug(TAG, "游戏调用：获取服务器校验key结果 getPlatKeyStatic result = " + key);
        return key;
    }

    public static String getPayVarStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取支付协议版本 getPayVarStatic");
        // Logs the request only. The returned string is not written to the log.
        return PayManagerHelper.getInstance().getPayVarStatic();
    }

    public static boolean isSupportPayStatic() {
        COMLogger.logDebug(TAG, " 游戏调用：是否支持支付功能 isSupportPayStatic");
        // Returns the helper's boolean directly, without logging the result.
        return PayManagerHelper.getInstance().isSupportPayStatic();
    }

    public static void newOrderInfoByGameStatic(String productID, String sResult) {
        COMLogger.logDebug(TAG, "游戏调用：创建订单 newOrderInfoByGameStatic---productID:" + productID + ",ext:" + sResult);
        // The callback covers three outcomes: order created, platform success and payment failure.
        // Each one is logged and sent to GameCallbackBridge with the same arguments.
        PayManagerHelper.getInstance().newOrderInfoByGameStatic(productID, sResult,
                new NewOrderInfoCallback() {

                    @Override
                    public void startNewOrderCallback(String orderID) {
                        COMLogger.logDebug(TAG, "游戏调用：创建订单成功回调 startNewOrderCallback---orderId:" + orderID);
                        GameCallbackBridge.onStartNewOrder(orderID);
                    }

                    @Override
                    public void platSucceedCallback(String orderNo, String sExtend) {
                        COMLogger.logDebug(TAG, "游戏调用：支付成功回调 platSucceedCallback---orderId:" + orderNo + ",json:" + sExtend);
                        GameCallbackBridge.onPlatSucceed(orderNo, sExtend);
                    }

                    @Override
                    public void payFailedCallback(String orderNo,
                                                  int error, String stats) {
                        COMLogger.logError(TAG, "游戏调用：支付失败回调 payFailedCallback---orderId:" + orderNo + ",errorCode:" + error + ",errorMsg:" + stats);
                        GameCallbackBridge.onPayFailed(orderNo, error, stats);
                    }
                });
    }

    public static void newOrderInfoByStrongNetGameStatic(String productID,
                                                         String sResult) {
        COMLogger.logTaggedDebug(TAG, "游戏调用：创建订单 newOrderInfoByStrongNetGameStatic---productID:" + productID + ",businessInfo:" + sResult);
        // Same callback shape and bridge targets as newOrderInfoByGameStatic, but logged through
        // the tagged logger methods. The failure log line leaves out the error code, yet
        // onPayFailed still receives it.
        PayManagerHelper.getInstance().newOrderInfoByStrongNetGameStatic(productID,
                sResult, new NewOrderInfoCallback() {

                    @Override
                    public void startNewOrderCallback(String orderID) {
                        COMLogger.logTaggedDebug(TAG, "游戏调用：创建订单成功回调 startNewOrderCallback---orderId:" + orderID);
                        GameCallbackBridge.onStartNewOrder(orderID);
                    }

                    @Override
                    public void platSucceedCallback(String orderNo, String sExtend) {
                        COMLogger.logTaggedDebug(TAG, "游戏调用：支付成功回调 platSucceedCallback---orderId:" + orderNo + ",json:" + sExtend);
                        GameCallbackBridge.onPlatSucceed(orderNo, sExtend);
                    }

                    @Override
                    public void payFailedCallback(String orderNo,
                                                  int error, String stats) {
                        COMLogger.logErrorTagged(TAG, "游戏调用：支付失败回调 payFailedCallback---orderId:" + orderNo + ",errorMsg:" + stats);
                        GameCallbackBridge.onPayFailed(orderNo, error, stats);
                    }
                });

    }

    public static String restoreProductStatic(String pProductID) {
        COMLogger.logDebug(TAG, "游戏调用：恢复指定商品 restoreProductStatic---productID:" + pProductID);
        String orderId = PayManagerHelper.getInstance().restoreProductStatic(pProductID);
        // TextUtils.isEmpty treats null and "" alike, so either one is logged as a failure. The
        // order ID itself is returned unchanged in every case.
        COMLogger.logDebug(TAG, "游戏调用：恢复指定商品结果:" + (TextUtils.isEmpty(orderId) ? "失败" : "成功") + "restoreProductStatic---productID:" + pProductID + ",orderId: " + orderId);
        return orderId;
    }

    public static boolean isNeedResotreStatic() {
        COMLogger.logDebug(TAG, "游戏调用：查询是否可以恢复购买 isNeedResotreStatic");
        // The public name is spelled "Resotre", while the helper method is isNeedRestoreStatic.
        // Callers must use the spelling shown here.
        boolean res = PayManagerHelper.getInstance().isNeedRestoreStatic();
        COMLogger.logDebug(TAG, "游戏调用：查询是否可以恢复购买结果 isNeedResotreStatic result = " + res);
        return res;
    }

    public static void startRestoreStatic() {
        COMLogger.logDebug(TAG, "startRestoreStatic");
        // The restored list goes to GameCallbackBridge.onStartRestore as is. Unlike the failed,
        // fix and refund lookups, its contents are not logged.
        PayManagerHelper.getInstance().startRestoreStatic(new StartRestoreStaticCallback() {
            @Override
            public void startRestoreStaticCallback(
                    List<Map<String, String>> list) {
                GameCallbackBridge.onStartRestore(list);
            }
        });
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        COMLogger.logDebug(TAG, "游戏调用：是否显示价格超过30元的商品 isShowBuyPriceMoreThen30Static");
        // Logs the question and the boolean answer before returning it. Any price check is done in
        // the helper.
        boolean res = PayManagerHelper.getInstance().isShowBuyPriceMoreThen30Static();
        COMLogger.logDebug(TAG, "游戏调用：是否显示价格超过30元的商品结果 isShowBuyPriceMoreThen30Static result = " + res);
        return res;
    }

    public static String getAllFailedOrderIDStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取失败订单ID getAllFailedOrderIDStatic");
        // Returns the failed order IDs as one string, right away and in the same call.
        String gameOrderIDList = PayManagerHelper.getInstance().getAllFailedOrderIDStatic();
        COMLogger.logDebug(TAG, "游戏调用：获取失败订单ID结果，getAllFailedOrderIDStatic result = " + gameOrderIDList);
        return gameOrderIDList;
    }

    public static void getFailedOrdersByPlatStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取未完成订单2 getFailedOrdersByPlatStatic");
        // Unlike getAllFailedOrderIDStatic, this returns nothing. The list of maps arrives later
        // through the callback, is logged, and is then passed to
        // GameCallbackBridge.onFailedOrdersByPlat.
        PayManagerHelper.getInstance().getFailedOrdersByPlatStatic(new GetFailedOrdersByPlatCallback() {
            @Override
            public void getFailedOrdersByPlatCallback(List<Map<String, String>> list) {
                COMLogger.logDebug(TAG, "游戏调用：获取未完成订单2结果 getFailedOrdersByPlatStatic result : " + list);
                GameCallbackBridge.onFailedOrdersByPlat(list);
            }
        });

    }

    public static String getAllUnFinishOrderIDStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取未完成订单1 getAllUnFinishOrderIDStatic");
        // Returns the helper's string of unfinished order IDs unchanged, after logging it.
        String result = PayManagerHelper.getInstance().getAllUnFinishOrderIDStatic();
        COMLogger.logDebug(TAG, "游戏调用：获取未完成订单1结果，getAllUnFinishOrderIDStatic result = " + result);
        return result;
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        COMLogger.logDebug(TAG, "quaryUnFinishOrderFromServerStatic");
        // The public name is spelled "quary", while the helper method is
        // queryUnFinishOrderFromServerStatic. The boolean comes straight from the helper.
        return PayManagerHelper.getInstance().queryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String pPayPlatOrderID,
                                                  int returnFlag) {
        COMLogger.logDebug(TAG, "queryOrderfromServerStatic---orderID:" + pPayPlatOrderID + ",status:" + returnFlag);
        // The public name uses a lowercase "from" and the helper uses queryOrderFromServerStatic.
        // Both arguments are passed unchanged, and returnFlag is logged as "status".
        PayManagerHelper.getInstance().queryOrderFromServerStatic(pPayPlatOrderID, returnFlag);
    }

    /**
     * 退款完成通知
     *
     * @param passOrderId 退款的订单号
     */
    public static void refundProductFinishStatic(String passOrderId) {
        COMLogger.logTaggedDebug(TAG, "游戏调用：退款完成 refundProductFinishStatic---orderNO:" + passOrderId);
        // Passes the refunded order number on unchanged and logs it with the tagged logger.
        PayManagerHelper.getInstance().refundProductFinishStatic(passOrderId);
    }

    /**
     * 获取退款订单.
     */
    public static void getRefundProductStatic() {
        COMLogger.logTaggedDebug(TAG, "游戏调用：获取退款订单 getRefundProduct");
        // The helper method is getRefundProductByPlatStatic. The refund list is logged and then
        // given to GameCallbackBridge.onRefundProduct unchanged.
        PayManagerHelper.getInstance().getRefundProductByPlatStatic(new GetRefundProductCallback() {
                    @Override
                    public void onRefundProductCallback(
                            List<Map<String, String>> list) {
                        COMLogger.logTaggedDebug(TAG, "游戏调用：获取退款订单结果 getRefundProduct result = " + list);
                        GameCallbackBridge.onRefundProduct(list);
                    }
                });
    }

    public static void getFixOrdersByPlatStatic() {
        COMLogger.logDebug(TAG, "游戏调用：获取复送订单 getFixOrdersByPlatStatic");
        // The list of orders waiting to be re-delivered is logged, then passed to
        // GameCallbackBridge.onFixOrdersByPlat unchanged.
        PayManagerHelper.getInstance().getFixOrdersByPlatStatic(new GetFixOrdersByPlatCallback() {
            @Override
            public void getFixOrdersByPlatCallback(List<Map<String, String>> list) {
                COMLogger.logDebug(TAG, "游戏调用：获取复送订单结果 getFixOrdersByPlatStatic result = " + list);
                GameCallbackBridge.onFixOrdersByPlat(list);
            }
        });
    }

    public static void payClickEventStatic(String sku) {
        COMLogger.logDebug(TAG, "payClickEventStatic---sku:" + sku);
        // This event call and the two below return nothing and register no callback. Each one only
        // logs the sku and passes it to the matching helper method.
        PayManagerHelper.getInstance().payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        COMLogger.logDebug(TAG, "payFailEventStatic---sku:" + sku);
        PayManagerHelper.getInstance().payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        COMLogger.logDebug(TAG, "payShowEventStatic---sku:" + sku);
        PayManagerHelper.getInstance().payShowEventStatic(sku);
    }
}

/*
 * Records payment analytics: each method builds a HashMap of parameters and sends it through
 * EventTracker. Most events go out as "in_app_purchase", with an "action" key naming the purchase
 * step. The payEvent family instead sends the step name itself as the event and adds the current
 * game. On the success path, buySucceedStatistic looks up the stored PayData for the order
 * asynchronously; if a row is found, it calls onSucceedEvent, which totals the price and reports
 * to PurchaseReporter and RevenueReporter, and then paySuccessEvent. Callers use one lazily
 * created instance or the static methods, and neither keeps per-order state between calls.
 */
package com.common.pay;

import app.context.ConstantReader;
import app.tracking.DebugSwitch;
import app.tracking.StatisticFilter;
import app.util.COMLogger;
import app.util.EventTracker;

import pay.net.NetLogger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.newstatistic.NewStatisticHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import report.PurchaseReporter;
import report.RevenueReporter;

@Keep
public class PayStatisticUtil {
    /**
     * volatile, together with the second null check in getInstance, means another thread never
     * sees a partly built instance and only one instance is created.
     */
    private static volatile PayStatisticUtil instance;
    /**
     * Shared by the instance log method and by the static methods, which call NetLogger directly
     * with it.
     */
    private static String TAG = "PayModule-PayStatisticUtil";
    private PayStatisticUtil() {
    }
    public static PayStatisticUtil getInstance() {
        if(instance == null){
            synchronized (PayStatisticUtil.class){
                if(instance == null){
                    instance = new PayStatisticUtil();
                }
            }
        }
        return instance;
    }
    private void log(String log){
        NetLogger.log(TAG,log);
    }
    /**
     * Builds the same map and event as the public buyProductEvent; newOrderStatistic calls it with
     * action create_order.
     */
    private void newOrderEvent(String productId,String action){
        log("buyProductEvent---sku:"+productId+",action:"+action);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action",action);
        map.put("sku",productId);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    /**
     * The four static ads methods differ only in their action value. Like the other
     * in_app_purchase events built with logEventWithParams, they pass 1 as its last argument.
     */
    public static void onRemoveAdsStatic() {
        NetLogger.log(TAG,"onRemoveAdsStatic");
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","remove_ads");
        EventTracker.logEventWithParams("in_app_purchase",map,1);
    }

    public static void onRemoveVideoAdsStatic() {
        NetLogger.log(TAG,"onRemoveVideoAdsStatic");
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","remove_video_ads");
        EventTracker.logEventWithParams("in_app_purchase",map,1);
    }
    public static void onRestoreAdsStatic() {
        NetLogger.log(TAG,"onRestoreAdsStatic");
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","restore_ads");
        EventTracker.logEventWithParams("in_app_purchase",map,1);
    }

    public static void onRestoreVideoAdsStatic() {
        NetLogger.log(TAG,"onRestoreVideoAdsStatic");
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","restore_video_ads");
        EventTracker.logEventWithParams("in_app_purchase",map,1);
    }
    /**
     * Logs the full success details, sends one in_app_purchase event with action complete and
     * result succeed, and then feeds the reporters. amount must not be null: a null Float turns
     * into the text "null", and new BigDecimal then throws NumberFormatException.
     */
    public static void onSucceedEvent(String orderId, String platformOrderID, Float amount,
                                      String productDesc, String sku, String currencyType,
                                      String verify, String orderType,int quantityParam) {
        NetLogger.log(TAG,"onSucceedEvent---orderID:"+orderId+",platOrderID:"+platformOrderID+",amount:"+amount
        +",contentType:"+productDesc+",contentId:"+sku+",currency:"+currencyType+",verify:"+verify+",orderType:"+orderType);
        // The multiplication is done in decimal on the price's text, so amount 0.99 and quantity 3
        // give exactly 2.97 before the final float conversion, without adding float error. The
        // event map still records the unit price under price, not this total.
        float totalPrice = new BigDecimal(""+amount).multiply(new BigDecimal(quantityParam)).floatValue();
        NetLogger.log(TAG,"totalPrice:"+totalPrice);
        DebugSwitch.trackPurchase(totalPrice,productDesc,sku,currencyType);
        HashMap<String,Object> map = new HashMap<>(11);
        map.put("action","complete");
        map.put("result","succeed");
        map.put("dbt_orderId",orderId);
        map.put("plat_orderID",platformOrderID);
        map.put("price",amount);
        map.put("_desc",productDesc);
        map.put("sku",sku);
        map.put("currency",currencyType);
        map.put("verify",verify);
        map.put("order_type",orderType);
        map.put("quantity",quantityParam);
        EventTracker.logEventWithParams("in_app_purchase",map,1);
        // The ads flag isGravityEngineDryRunMode, treated as false when unset, chooses the
        // reports. When it is true, only the detailed revenue report is sent and no purchase
        // report; otherwise both a purchase report and a revenue report go out. Revenue is sent in
        // hundredths, truncated by the int cast, so a total of 12.5 gives 1250.
        if(ConstantReader.getAdsBoolean("isGravityEngineDryRunMode",false)){
            RevenueReporter.getInstance().reportPayDetail((int) (totalPrice*100), currencyType,orderId,"",PayManagerCom.getPayChannelStatic(sku),quantityParam,sku,orderType);
        }else{
            PurchaseReporter.getInstance().reportPurchase(orderType,sku,orderId,quantityParam,PayManagerCom.getPayChannelStatic(sku),true,totalPrice);
            RevenueReporter.getInstance().reportPay((int) (totalPrice*100), currencyType,orderId,"",PayManagerCom.getPayChannelStatic(sku));
        }
    }
    /**
     * Short form for steps with no count or quantity: it passes 0 for both, so payEvent leaves
     * both keys out.
     */
    private void payEvent(String eventName,String productId){
        NetLogger.log(TAG,"payEvent---eventId:"+eventName+",sku:"+productId);
        payEvent(eventName,productId,0,0);
    }
    /**
     * Sends the caller's map as the pay_performance event without adding any keys.
     */
    public static void payPerformanceEvent(HashMap<String, Object> tmp) {
        EventTracker.logEventWithParams("pay_performance",tmp,1);
    }
    /**
     * 补单接口事件
     */
    private void queryFixOrderEvent(Map<String, String> fixProList) {
        NetLogger.log(TAG,"queryFixOrderEvent");
        String orderNo = fixProList.get("orderNo");
        String prodId = fixProList.get("prodId");
        String action = fixProList.get("action");
        String quantityParamStr = fixProList.get("quantity");
        int quantityParam = 1;
        if (quantityParamStr != null) {
            if (!TextUtils.isEmpty(quantityParamStr)) {
                quantityParam = Integer.parseInt(quantityParamStr);
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "fix_order_query");
        map.put("dbt_orderId", orderNo);
        map.put("sku", prodId);
        map.put("result", action);
        map.put("quantity", quantityParam);
        EventTracker.logEventWithParams("in_app_purchase", map, 1);
    }

    private void queryRefundProductEvent(Map<String, String> refundProList) {
        COMLogger.logTaggedDebug(TAG,"queryRefundProductEvent");
        String orderNo = refundProList.get("orderNo");
        String prodId = refundProList.get("prodId");
        String quantityParamStr = refundProList.get("quantity");
        int quantityParam = 1;
        // Unlike the fix-order version, a bad quantity is caught here, and the event is still sent
        // with quantity 1.
        try {
            if (quantityParamStr != null) {
                if (!TextUtils.isEmpty(quantityParamStr)) {
                    quantityParam = Integer.parseInt(quantityParamStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "refund_product_query");
        map.put("dbt_orderId", orderNo);
        map.put("sku", prodId);
        map.put("quantity", quantityParam);
        EventTracker.logEventWithParams("in_app_purchase", map, 1);
    }
    public static void querySubsEvent(String productID) {
        NetLogger.log(TAG,"querySubsEvent---sku:"+productID);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sku",productID);
        map.put("action","query_subscription");
        EventTracker.logEventWithParams("in_app_purchase", map, 1);
    }

    /**
     * Sends the failed complete event at once, then pay_fail for the product. When productId is
     * empty, the product is looked up by orderId in the stored PayData asynchronously, and
     * pay_fail is sent only if a row comes back. onPayFinished runs straight away and does not
     * wait for that lookup.
     */
    public void buyFailedStatistic(Context context,String orderId, String productId, int resCode, String resMsg) {
        log("buyFailedStatistic---orderID:"+orderId+",errorMsg:"+resMsg);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","complete");
        map.put("result","failed");
        map.put("dbt_orderId",orderId);
        map.put("sku",productId);
        map.put("error_code",resCode);
        map.put("msg",resMsg);
        EventTracker.logEventMap("in_app_purchase",map);
        if(TextUtils.isEmpty(productId)){
            PaySqliteHelper.getInstance(context).queryPayDataAsync(orderId, new PaySqliteHelper.QueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> dataList) {
                    if (dataList.size() > 0) {
                        PayData payData = dataList.get(0);
                        payFailEvent(payData.productId);
                    }
                }
            });
        }else{
            payFailEvent(productId);
        }
        NewStatisticHelper.getInstance().onPayFinished();
    }
    /**
     * Public form of the private newOrderEvent, where the caller picks the action.
     */
    public void buyProductEvent(String productId,String action){
        NetLogger.log(TAG,"buyProductEvent---sku:"+productId+",action:"+action);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action",action);
        map.put("sku",productId);
        EventTracker.logEventMap("in_app_purchase",map);
    }
    /**
     * Sends the platform_buy step. Like platform_ready, platform_verify and platform_success, it
     * goes through logEventMap with the same sku and dbt_orderId keys.
     */
    public void buyProductStatistic(String productId, String orderId) {
        log("buyProductStatistic---productID:"+productId+",orderID:"+orderId);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","platform_buy");
        map.put("sku",productId);
        map.put("dbt_orderId",orderId);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    /**
     * Nothing is tracked until the async lookup by orderId returns. The price, description and
     * productId sent come from the first PayData row, not from the arguments. If no row is found,
     * neither the success event nor pay_success is sent. onPayFinished is called right after the
     * lookup starts, before either event.
     */
    public void buySucceedStatistic(Context context,String orderId, String platOrderId, String productId,
                                    String verifyToken, String orderTypeParam, int quantityParam) {
        log("buySucceedStatistic---orderID:"+orderId+",platOrderID:"+platOrderId+",verify:"+verifyToken
        +",orderType:"+orderTypeParam+",quantity:"+quantityParam);
        PaySqliteHelper.getInstance(context).queryPayDataAsync(orderId, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> dataList) {
                if (dataList.size() > 0) {
                    NetLogger.log("COM-AppsFlyer","支付成功重新订单信息："+dataList.toString());
                    PayData payData = dataList.get(0);
                    NetLogger.log("COM-AppsFlyer","支付成功重新订单信息："+payData.toString());
                    PayStatisticUtil.onSucceedEvent(orderId, platOrderId, payData.productPrice, payData.productDesc, payData.productId, productId,verifyToken,orderTypeParam,quantityParam);
                    // quantityParam is passed along so pay_success carries quantity whenever it is
                    // not 0.
                    PayStatisticUtil.this.paySuccessEvent(payData.productId, quantityParam);
                }
            }
        });
        NewStatisticHelper.getInstance().onPayFinished();
    }

    public void doOnPurchasesUpdatedStatistic(String productId, String orderId) {
        log("doOnPurchasesUpdatedStatistic---productID:"+productId+",orderID:"+orderId);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","platform_success");
        map.put("sku",productId);
        map.put("dbt_orderId",orderId);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    /**
     * Sends fix_order_result with orderStats under status and msg exactly as given, through
     * logEventMap.
     */
    public void fixOrderResultStatistic(String orderNO, String orderStats, String msg) {
        NetLogger.log(TAG,"fixOrderResultStatistic---orderNO:"+orderNO+",orderStats:"+orderStats+",msg:"+msg);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","fix_order_result");
        map.put("dbt_orderId",orderNO);
        map.put("status",orderStats);
        map.put("msg",msg);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    public void initiatePurchaseFlowStatistic(String productId, String orderId) {
        log("initiatePurchaseFlowStatistic---productID:"+productId+",orderID:"+orderId);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","platform_ready");
        map.put("sku",productId);
        map.put("dbt_orderId",orderId);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    /**
     * Sends two events in this order: pay_click through payEvent, then in_app_purchase with action
     * create_order.
     */
    public void newOrderStatistic(String productId){
        log("newOrderStatistic---productID:"+productId);
        payClickEvent(productId);
        newOrderEvent(productId,"create_order");
    }

    public void payClickEvent(String productId) {
        NetLogger.log(TAG,"payClickEvent---sku:"+productId);
        payEvent("pay_click",productId);
    }

    public void payFailEvent(String productId) {
        NetLogger.log(TAG,"payFailEvent---sku:"+productId);
        payEvent("pay_fail",productId);
    }

    public void payShowEvent(String productId) {
        NetLogger.log(TAG,"payShowEvent---sku:"+productId);
        payEvent("pay_show",productId);
    }
    /**
     * The only payEvent caller that passes a quantity; a quantity of 0 is still left out of the
     * map.
     */
    public void paySuccessEvent(String productId,int quantity) {
        NetLogger.log(TAG,"paySuccessEvent---sku:"+productId);
        payEvent("pay_success",productId,0,quantity);
    }
    /**
     * 补单
     */
    public void queryFixOrderStatistic(List<Map<String, String>> fixProList) {
        NetLogger.log(TAG,"queryFixOrderStatistic");
        if (fixProList != null && fixProList.size() > 0) {
            for (int i = 0; i < fixProList.size(); i++) {
                queryFixOrderEvent(fixProList.get(i));
            }
        }
    }
    public void queryRefundProductStatistic(List<Map<String, String>> refundProList) {
        COMLogger.logTaggedDebug(TAG,"queryRefundProductStatistic");
        if (refundProList != null && refundProList.size() > 0) {
            for (int i = 0; i < refundProList.size(); i++) {
                queryRefundProductEvent(refundProList.get(i));
            }
        }
    }
    /**
     * subsStatus is sent as text through string concatenation, so 2 becomes "2"; resMsg goes under
     * result.
     */
    public void querySubsCompleteEvent(String productId, String orderStatus, int subsStatus, String resMsg) {
        NetLogger.log(TAG,"querySubsCompleteEvent---sku:"+productId+",orderId:"+orderStatus+",status:"+subsStatus+",expiryTimeStr:"+resMsg);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sku", productId);
        map.put("dbt_orderId", orderStatus);
        map.put("status", "" + subsStatus);
        map.put("result", resMsg);
        map.put("action", "query_subscription_complete");
        EventTracker.logEventWithParams("in_app_purchase", map, 1);
    }
    /**
     * Builds the same map as querySubsCompleteEvent except for the action,
     * query_subscription_retry.
     */
    public void querySubsRetryEvent(String productId, String orderStatus, int subsStatus, String resMsg) {
        NetLogger.log(TAG,"querySubsRetryEvent---sku:"+productId+",orderId:"+orderStatus+",status:"+subsStatus+",expiryTimeStr:"+resMsg);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sku", productId);
        map.put("dbt_orderId", orderStatus);
        map.put("status", "" + subsStatus);
        map.put("result", resMsg);
        map.put("action", "query_subscription_retry");
        EventTracker.logEventWithParams("in_app_purchase", map, 1);
    }
    public void refundProductFinishStatistic(String orderNo) {
        COMLogger.logTaggedDebug(TAG,"fixOrderResultStatistic---orderNo:"+orderNo);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "refund_product_result");
        map.put("dbt_orderId", orderNo);
        EventTracker.logEventMap("in_app_purchase",map);
    }

    /**
     * resume_request and resume_success use the short payEvent form, so only game_name and sku are
     * sent.
     */
    public void resumeRequestEvent(String productId) {
        NetLogger.log(TAG,"resumeRequestEvent---sku:"+productId);
        payEvent("resume_request",productId);
    }
    public void resumeSuccessEvent(String productId) {
        NetLogger.log(TAG,"resumeSuccessEvent---sku:"+productId);
        payEvent("resume_success",productId);
    }
    public void sendPropertyStatistic(String orderID, String pltOrderNum, String status, String resMsg) {
        NetLogger.log(TAG,"sendDaoJuStatistic---orderID:"+orderID+",pltOrderNum:"+pltOrderNum+",status:"+status+",resMsg:"+resMsg);

        HashMap<String,Object> map = new HashMap<>();
        map.put("action","send_property");
        map.put("dbt_orderId",orderID);
        map.put("plat_orderID",pltOrderNum);
        map.put("status",status);
        map.put("msg",resMsg);
        EventTracker.logEventMap("in_app_purchase",map);
    }
    public void startVerifyOrderStatistic(String productId, String orderId,String pltOrderNum) {
        log("startVerifyOrderStatistic---productID:"+productId+",orderID:"+orderId);
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","platform_verify");
        map.put("sku",productId);
        map.put("dbt_orderId",orderId);
        map.put("plat_orderID",pltOrderNum);
        EventTracker.logEventMap("in_app_purchase",map);
    }
    public void subscriptionOverEvent(String productId) {
        NetLogger.log(TAG,"subscriptionOverEvent---sku:"+productId);
        payEvent("subscriptions_over",productId);
    }
    /**
     * subscriptionCount goes under subscriptions_count, and the 0 quantity keeps quantity out of
     * the map. A count of 0 drops subscriptions_count as well.
     */
    public void subscriptionRenewEvent(String productId,int subscriptionCount) {
        NetLogger.log(TAG,"subscriptionRenewEvent---sku:"+productId+",count:"+subscriptionCount);
        payEvent("subscriptions_renew",productId,subscriptionCount,0);
    }
    /**
     * 支付事件通用埋点
     * @param eventId:埋点名称
     * @param productId:商品id
     * @param count:订阅数量，默认0
     * @param quantity:商品数量，默认0
     */
    private void payEvent(String eventId, String productId,int count,int quantity) {
        NetLogger.log(TAG,"payEvent---eventId:"+eventId+",sku:"+productId+",quantity:"+quantity+",subscriptions_count:"+count);
        if(eventId == null || eventId.isEmpty()){
            return;
        }
        String gameName = StatisticFilter.getInstance().getCurrentGame();
        NetLogger.log(TAG,"payEvent---sku:"+productId+",gameName:"+gameName);

        HashMap<String,Object> map = new HashMap<>();
        if(count != 0){
            map.put("subscriptions_count",count);
        }
        map.put("game_name",gameName);
        map.put("sku",productId);
        if(quantity != 0){
            map.put("quantity",quantity);
        }
        if(TextUtils.equals("pay_success",eventId)){
            map.put("mode_name", StatisticFilter.getInstance().getCurrentMode());
            map.put("mode_level", StatisticFilter.getInstance().getCurrentLevel());
        }
        EventTracker.logEventMap(eventId,map);
    }
}

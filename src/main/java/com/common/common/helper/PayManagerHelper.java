package com.common.common.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.common.pay.PayStatisticUtil;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.ReportTestDeviceCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

import login.ThirdLoginListener;

import pay.net.NetCallback;
import pay.net.PayNetApi;

/**
 * 支付接口：转发给当前渠道的支付实现 PayManagerCom.getInstance()(Google渠道为 com.common.ad.PayManager)
 */
public class PayManagerHelper {
    private static volatile PayManagerHelper mInstance = null;

    private PayManagerHelper() {
    }

    public static PayManagerHelper getInstance() {
        if (null == mInstance) {
            synchronized (PayManagerHelper.class) {
                if (null == mInstance) {
                    mInstance = new PayManagerHelper();
                }
            }
        }
        return mInstance;
    }

    private PayManagerCom pay() {
        return PayManagerCom.getInstance();
    }

    /*-------------- 生命周期 --------------*/

    public void exit(Context context) {
        pay().exit(context);
    }

    public void init(Context context) {
        pay().init(context);
    }

    public void initAfterPrivacy(Context context) {
        pay().initAfterPrivacy(context);
    }

    public void initInApplication(Application application) {
        pay().initInApplication(application);
    }

    public void initInStartAct(Context context) {
        pay().initInStartAct(context);
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        pay().initInGameFirstSceneLoadEnd(context);
    }

    public boolean launcherByGameCenter() {
        return pay().launcherByGameCenter();
    }

    public void launcherOnCreate(Intent intent) {
        pay().launcherOnCreate(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pay().onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        pay().onDestroy();
    }

    public void onPause() {
        pay().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        pay().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        pay().onResume();
    }

    public void onStart() {
        pay().onStart();
    }

    public void onStop() {
        pay().onStop();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        pay().dispatchTouchEvent(event);
    }

    /*-------------- 游戏中心与商店 --------------*/

    public boolean canJumpStoreComment() {
        return pay().canJumpStoreComment();
    }

    public void jumpGameCenter() {
        pay().jumpGameCenter();
    }

    public void jumpLeisureSubject() {
        pay().jumpLeisureSubject();
    }

    public void jumpStoreComment() {
        pay().jumpStoreComment();
    }

    public void gameCenterStatic() {
        PayManagerCom.gameCenterStatic();
    }

    public void jumpGameRecommendStatic() {
        PayManagerCom.jumpGameRecommendStatic();
    }

    /*-------------- 登录与实名认证 --------------*/

    public boolean needCertification(boolean def) {
        return pay().needCertification(def);
    }

    public boolean supportExit() {
        return pay().supportExit();
    }

    public void thirdUserLogin(ThirdLoginListener listener) {
        pay().thirdUserLogin(listener);
    }

    public boolean isLimitPay() {
        return pay().isLimitPay();
    }

    public void startCertification(CertificationDelegate delegate, int type) {
        pay().startCertification(delegate, type);
    }

    public void startCertification(CertificationDelegate delegate) {
        pay().startCertification(delegate);
    }

    /*-------------- 购买与商品 --------------*/

    public void buyProductStatic(String productID, String orderID, TrackPlatPayResultToServerCallback callback) {
        PayManagerCom.buyProductStatic(productID, orderID, callback);
    }

    public String buyProductStatic(String productID) {
        return PayManagerCom.buyProductStatic(productID);
    }

    public void buySuccessCallBackFormUserStatic(String orderID, TrackPayResultToServerCallback callback) {
        PayManagerCom.buySuccessCallBackFormUserStatic(orderID, callback);
    }

    public void buyProductEventStatic(String productID, String action) {
        PayManagerCom.buyProductEventStatic(productID, action);
    }

    public String getProductNameStatic(String productID) {
        return PayManagerCom.getProductNameStatic(productID);
    }

    public String getProductInfoStatic(String productID) {
        return PayManagerCom.getProductInfoStatic(productID);
    }

    public void loadProductInfoStatic(String productsID) {
        PayManagerCom.loadProductInfoStatic(productsID);
    }

    public void getSubscriptionResultStatic(String productID, String productKey, SubscriptionResultCallback callback) {
        PayManagerCom.getSubscriptionResultStatic(productID, productKey, callback);
    }

    public void manageSubscriptionStatic(String productID) {
        pay().manageSubscriptionStatic(productID);
    }

    /*-------------- 支付状态与配置 --------------*/

    public int getPayStatusStatic() {
        return PayManagerCom.getPayStatusStatic();
    }

    public void setPayStatusStatic(int status, String msg) {
        PayManagerCom.setPayStatusStatic(status, msg);
    }

    public void showPayFailToastStatic(boolean show) {
        pay().showPayFailToastStatic(show);
    }

    public boolean supportMsgPayStatic() {
        return PayManagerCom.supportMsgPayStatic();
    }

    public String getPlatKeyStatic() {
        return PayManagerCom.getPlatKeyStatic();
    }

    public String getPayVarStatic() {
        return PayManagerCom.getPayVarStatic();
    }

    public boolean isSupportPayStatic() {
        return PayManagerCom.isSupportPayStatic();
    }

    public boolean isShowBuyPriceMoreThen30Static() {
        return PayManagerCom.isShowBuyPriceMoreThen30Static();
    }

    /*-------------- 订单 --------------*/

    public void newOrderInfoByGameStatic(String productID, String ext, NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByGameStatic(productID, ext, callback);
    }

    public void newOrderInfoByStrongNetGameStatic(String productID, String businessInfo, NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByStrongNetGameStatic(productID, businessInfo, callback);
    }

    public boolean hasUnFinishOrderStatic(String productID) {
        return PayManagerCom.hasUnFinishOrderStatic(productID);
    }

    public int getServerStatusStatic(String orderID) {
        return PayManagerCom.getServerStatusStatic(orderID);
    }

    public String getAllFailedOrderIDStatic() {
        return PayManagerCom.getAllFailedOrderIDStatic();
    }

    public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback) {
        PayManagerCom.getFailedOrdersByPlatStatic(callback);
    }

    public String getAllUnFinishOrderIDStatic() {
        return PayManagerCom.getAllUnFinishOrderIDStatic();
    }

    public boolean queryUnFinishOrderFromServerStatic() {
        return PayManagerCom.queryUnFinishOrderFromServerStatic();
    }

    public void queryOrderFromServerStatic(String orderID, int status) {
        PayManagerCom.queryOrderFromServerStatic(orderID, status);
    }

    public void fixOrderResultByPlatStatic(String orderNO, String orderStats, String msg) {
        PayManagerCom.fixOrderResultByPlatStatic(orderNO, orderStats, msg);
    }

    public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback) {
        PayManagerCom.getFixOrdersByPlatStatic(callback);
    }

    /*-------------- 恢复购买与退款 --------------*/

    public String restoreProductStatic(String productID) {
        return PayManagerCom.restoreProductStatic(productID);
    }

    public boolean isNeedRestoreStatic() {
        return PayManagerCom.isNeedRestoreStatic();
    }

    public void startRestoreStatic(StartRestoreStaticCallback callback) {
        PayManagerCom.startRestoreStatic(callback);
    }

    public void refundProductFinishStatic(String orderNO) {
        PayManagerCom.refundProductFinishStatic(orderNO);
    }

    public void getRefundProductByPlatStatic(GetRefundProductCallback callback) {
        PayManagerCom.getRefundProductByPlatStatic(callback);
    }

    /*-------------- 事件 --------------*/

    public void payClickEventStatic(String sku) {
        PayManagerCom.payClickEventStatic(sku);
    }

    public void payFailEventStatic(String sku) {
        PayManagerCom.payFailEventStatic(sku);
    }

    public void payShowEventStatic(String sku) {
        PayManagerCom.payShowEventStatic(sku);
    }

    public void onRemoveAdsStatic() {
        PayStatisticUtil.onRemoveAdsStatic();
    }

    public void onRemoveVideoAdsStatic() {
        PayStatisticUtil.onRemoveVideoAdsStatic();
    }

    public void onRestoreAdsStatic() {
        PayStatisticUtil.onRestoreAdsStatic();
    }

    public void onRestoreVideoAdsStatic() {
        PayStatisticUtil.onRestoreVideoAdsStatic();
    }

    /*-------------- 测试设备 --------------*/

    /**
     * 把本设备登记为支付服务器的测试设备
     */
    public void reportTestDevice(final ReportTestDeviceCallback callback) {
        PayNetApi.reportTestDevice(new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}

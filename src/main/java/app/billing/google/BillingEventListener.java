package app.billing.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * GooglePayHelper 向谷歌支付管理器报告的事件
 */
public interface BillingEventListener {
    /** 与谷歌支付连接成功 */
    void onBillingReady();

    /** 购买或查询已购得到的、验签通过的购买(可为空列表) */
    void onPurchasesUpdated(List<Purchase> purchases);

    /** 消耗或确认购买结束 */
    void onConsumeFinished(String token, BillingResult result);

    /** 谷歌支付不可用(连接失败) */
    void onNoGooglePlay();
}

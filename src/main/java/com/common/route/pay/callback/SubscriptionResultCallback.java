package com.common.route.pay.callback;

/**
 * 订阅商品的查询结果：商品ID、订单号、订阅状态、到期时间
 */
public interface SubscriptionResultCallback {
    void getSubscriptionResultCallBack(String productId, String orderId, int status, String expiresDate);
}

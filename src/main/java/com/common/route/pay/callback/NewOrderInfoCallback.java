package com.common.route.pay.callback;

/**
 * 游戏创建订单后的各个结果：下单(失败时订单号为空)、平台支付成功(订单的json)、支付失败(错误码与说明)
 */
public interface NewOrderInfoCallback {
    void startNewOrderCallback(String orderId);

    void platSucceedCallback(String orderId, String json);

    void payFailedCallback(String orderId, int errorCode, String msg);
}

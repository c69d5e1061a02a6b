package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * 平台已支付、游戏未发货的订单：每个订单一项(orderNo, prodId, platStatus, clientStatus, quantity, platOrderNo …)
 */
public interface GetFailedOrdersByPlatCallback {
    void getFailedOrdersByPlatCallback(List<Map<String, String>> orders);
}

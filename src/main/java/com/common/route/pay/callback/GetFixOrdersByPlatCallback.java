package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * 服务器要求复送(补发)的订单：每个订单一项(orderNo, prodId, action, quantity)
 */
public interface GetFixOrdersByPlatCallback {
    void getFixOrdersByPlatCallback(List<Map<String, String>> orders);
}

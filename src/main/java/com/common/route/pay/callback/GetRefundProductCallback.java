package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * 已退款的订单：每个订单一项(orderNo, prodId, quantity)
 */
public interface GetRefundProductCallback {
    void onRefundProductCallback(List<Map<String, String>> products);
}

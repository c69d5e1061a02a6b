package com.common.route.pay.callback;

/**
 * 支付协议1.0：游戏发货结果由游戏上报服务器
 */
public interface TrackPayResultToServerCallback {
    void trackPayResultToServer(String orderId, String status, String userId, long finishDate);
}

package com.common.route.pay.callback;

/**
 * 支付协议1.0：平台支付结果由游戏上报服务器
 */
public interface TrackPlatPayResultToServerCallback {
    void trackPlatPayResultToServer(String orderId, String serverStatus, String statusMsg, String platOrderId,
                                    long payTime, String userSign);
}

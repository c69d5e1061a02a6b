package com.common.pay;

import androidx.annotation.Keep;

/**
 * 尚未上报成功的订单结果(缓存在 pay_upload_server_cache 中重试)：orderType 为空时是发货结果，否则是平台支付结果
 */
@Keep
public class UploadServerBean {
    private String orderID;
    private String orderType;

    public UploadServerBean(String orderID, String orderType) {
        this.orderID = orderID;
        this.orderType = orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderType() {
        return orderType;
    }
}

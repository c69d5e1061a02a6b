package com.common.pay;

import androidx.annotation.Keep;

/**
 * 创建订单的应答：订单号与订单签名
 */
@Keep
public class PayNewOrderOut extends NetResultBean {
    private String orderNo;
    private String orderSign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSign() {
        return orderSign;
    }
}

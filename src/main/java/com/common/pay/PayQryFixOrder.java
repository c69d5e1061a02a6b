package com.common.pay;

import androidx.annotation.Keep;

/**
 * 一个需要复送的订单
 */
@Keep
public class PayQryFixOrder {
    private String orderNo;
    private String prodId;
    private String action;
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getAction() {
        return action;
    }

    public int getProdNum() {
        return prodNum;
    }
}

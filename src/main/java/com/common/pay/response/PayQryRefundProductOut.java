package com.common.pay.response;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

/**
 * 查询退款订单的应答
 */
@Keep
public class PayQryRefundProductOut extends NetResultBean {
    private RefundProductData data;

    public RefundProductData getData() {
        return data;
    }
}

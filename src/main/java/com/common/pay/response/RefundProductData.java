package com.common.pay.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 退款查询应答的数据：已退款订单列表
 */
@Keep
public class RefundProductData {
    private List<RefundProduct> refundOrderList;

    public List<RefundProduct> getRefundOrderList() {
        return refundOrderList;
    }
}

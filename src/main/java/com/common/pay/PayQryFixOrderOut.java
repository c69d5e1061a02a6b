package com.common.pay;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 查询复送订单的应答
 */
@Keep
public class PayQryFixOrderOut extends NetResultBean {
    private ArrayList<PayQryFixOrder> listFixOrder = new ArrayList<>();

    public ArrayList<PayQryFixOrder> getListFixOrder() {
        return listFixOrder == null ? new ArrayList<>() : listFixOrder;
    }
}

package com.common.pay;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 查询订单状态的应答
 */
@Keep
public class PayQryStatusOut extends NetResultBean {
    private ArrayList<PayQryStatus> result = new ArrayList<>();

    public ArrayList<PayQryStatus> getResult() {
        return result == null ? new ArrayList<>() : result;
    }
}

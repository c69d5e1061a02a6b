package com.common.pay;

import androidx.annotation.Keep;

/**
 * 服务器上一个订单的状态：platStatus "1" 为平台已支付，clientPayStatus "1" 为客户端已上报支付成功
 */
@Keep
public class PayQryStatus {
    private String orderNo;
    private String prodId;
    private String platStatus;
    private String clientStatus;
    private String clientPayStatus;
    private int prodNum;
    private String platOrderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getPlatStatus() {
        return platStatus == null ? "" : platStatus;
    }

    public void setPlatStatus(String platStatus) {
        this.platStatus = platStatus;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public String getClientPayStatus() {
        return clientPayStatus;
    }

    public int getProdNum() {
        return prodNum;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }
}

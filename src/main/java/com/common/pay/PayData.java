package com.common.pay;

import androidx.annotation.Keep;

/**
 * 本地订单记录(表 pay_data 的一行)，也以json回传给游戏。
 * status：0 未完成，1 游戏已发货(交易完成)；
 * serverStatus：0 未支付，1 支付成功，2 支付失败，3 验单中
 */
@Keep
public class PayData {
    public String orderNum;
    public String orderSign;
    public String productId;
    public String pltOrderNum;
    public String productDesc;
    public float productPrice;
    public int status;
    public int serverStatus;
    public String statusMsg;
    public int quantity;
    public String receiptId;
    public String createTime;

    @Override
    public String toString() {
        return "PayData{orderNum=" + orderNum + ", orderSign=" + orderSign + ", productId=" + productId
                + ", pltOrderNum=" + pltOrderNum + ", productDesc=" + productDesc + ", productPrice=" + productPrice
                + ", status=" + status + ", serverStatus=" + serverStatus + ", statusMsg=" + statusMsg
                + ", quantity=" + quantity + ", receiptId=" + receiptId + ", createTime=" + createTime + "}";
    }
}

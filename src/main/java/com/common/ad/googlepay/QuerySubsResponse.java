package com.common.ad.googlepay;

import com.common.pay.NetResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅查询的应答：spList 为每个订阅在服务器的状态
 */
public class QuerySubsResponse extends NetResultBean {
    private List<Status> spList;

    public List<Status> getSpList() {
        if (spList == null) {
            spList = new ArrayList<>();
        }
        return spList;
    }

    @Override
    public String toString() {
        return "QuerySubsResponse{code='" + getCode() + "', msg='" + getMsg() + "', spList=" + spList + "}";
    }

    /**
     * 一个订阅的状态：paymentState 谷歌付款状态，isExpired 1 已过期/0 未过期，expiryTimeStr 到期时间(yyyy-MM-dd HH:mm:ss)，
     * insertStatus 1 服务器仍在入库(稍后重查)，orderId 对应的本地订单号
     */
    public static class Status {
        private String subscriptionId;
        private String purchaseToken;
        private int paymentState;
        private int isExpired;
        private String expiryTimeStr;
        private int insertStatus;
        private String orderId;

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public int getPaymentState() {
            return paymentState;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public String getExpiryTimeStr() {
            return expiryTimeStr;
        }

        public int getInsertStatus() {
            return insertStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            return "Status{subscriptionId='" + subscriptionId + "', paymentState=" + paymentState + ", isExpired=" + isExpired
                    + ", expiryTimeStr='" + expiryTimeStr + "', insertStatus=" + insertStatus + ", orderId='" + orderId + "'}";
        }
    }
}

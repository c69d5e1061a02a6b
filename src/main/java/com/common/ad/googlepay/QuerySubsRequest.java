package com.common.ad.googlepay;

/**
 * 订阅查询的请求：要查询的每个订阅(商品ID与谷歌购买 token)
 */
public class QuerySubsRequest {

    public static class QueryItem {
        private String subscriptionId;
        private String purchaseToken;

        public void setSubscriptionId(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        @Override
        public String toString() {
            return "QueryItem{subscriptionId='" + subscriptionId + "', purchaseToken='" + purchaseToken + "'}";
        }
    }
}

/*
 * Wraps the network order-verification call in a singleton and turns its result into callbacks on
 * an OrderVerifyCallback. verifyOrder logs the request and passes every argument unchanged to
 * PayNetApi.verifyOrder. On success or failure it logs again and forwards the outcome to the
 * caller's callback, keyed by the caller's orderId.
 */
package com.common.pay;

import pay.net.NetLogger;
import pay.net.PayNetApi;
import pay.net.ResultCallback;

public class PayOrderVerifier {

    private static PayOrderVerifier instance;
    private PayOrderVerifier() {
    }
    private void log(String log){
        NetLogger.log("PayModule-PayManagerCom",log);
    }
    /**
     * Creates the instance on the first call while it is still null; later calls return the same
     * object.
     */
    public static PayOrderVerifier getInstance() {
        if (instance == null ) {
            synchronized(PayOrderVerifier.class){
                instance = new PayOrderVerifier();
            }
        }
        return instance;
    }
    public void verifyOrder(String payChannel, String orderId, String platformOrderId,
                            String productId, int orderType, String payVerifyToken,
                            int quantity,String body,OrderVerifyCallback callback){

        log("verifyOrder---channel:"+payChannel+",orderID:"+orderId+",sku:"+productId+",orderType:"+orderType);
        PayNetApi.verifyOrder(payChannel, orderId, platformOrderId, productId, orderType, payVerifyToken, quantity, body, new ResultCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean netResultBean) {
                String verify;
                // A successful call with a null result is reported with verify "local", and any
                // non-null result as "server". The callback gets onOrderSucceed either way.
                if (netResultBean == null) {
                    verify = "local";
                } else {
                    verify = "server";
                }
                log("verifyOrder---onOrderSuccess---verify:"+verify);
                callback.onOrderSucceed(orderId, platformOrderId,verify);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                log("verifyOrder---onOrderFailed---code:"+code+",errorMsg:"+errorMsg);
                // Failure codes and messages from the network layer are passed through unchanged,
                // together with the caller's orderId.
                callback.onOrderFailed(orderId, code, errorMsg);
            }
        });
    }
    public interface VerifySucceedListener {
        void onVerifySucceed();
    }

    public interface OrderVerifyCallback{
        void onOrderSucceed(String orderId, String platformOrderId, String verify);
        void onOrderFailed(String orderId, String code, String errorMsg);
        void onOrderVerifying(String orderId, String platformOrderId);
    }
}

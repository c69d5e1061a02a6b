package com.common.route.redeem;

/**
 * 兑换码请求结果
 */
public interface RedeemCallback {

    void onFail(String code, String msg);

    void onSuccess(String data);
}

/*
 * Redeem-code operations: fetch all info, claim a code for a channel, verify a code, and submit a
 * code against a campaign, with each reporting through a RedeemCallback instead of a return value.
 */
package com.common.route.redeem;

import provider.BaseProvider;

public interface RedeemProvider extends BaseProvider {

    String TAG = "RedeemProvider";

    /**
     * 获取兑换码信息
     */
    void redeemGetAllInfo(final RedeemCallback callback);

    /**
     * 领取兑换码
     */
    void redeemGetCode(String channelId, final RedeemCallback callback);

    /**
     * 验证兑换码
     */
    void redeemVerifyCode(String redeemCode, final RedeemCallback callback);

    /**
     * 提交兑换码
     */
    void redeemOffCode(String campaignId, final String redeemCode, final RedeemCallback callback);
}

package redeem;

import app.network.AppServerRequest;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码模块：兑换活动信息、领取、校验、核销兑换码，请求游戏业务服务 /redeem/*
 */
public class RedeemProviderImpl implements RedeemProvider {

    @Override
    public void redeemGetAllInfo(RedeemCallback callback) {
        post("/redeem/getAllInfo", new HashMap<>(), callback);
    }

    @Override
    public void redeemGetCode(String channelId, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        post("/redeem/getCode", params, callback);
    }

    @Override
    public void redeemVerifyCode(String redeemCode, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("redeemCode", redeemCode);
        post("/redeem/verifyCode", params, callback);
    }

    @Override
    public void redeemOffCode(String campaignId, String redeemCode, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("campaignId", campaignId);
        params.put("redeemCode", redeemCode);
        post("/redeem/offCode", params, callback);
    }

    private static void post(String path, Map<String, Object> params, final RedeemCallback callback) {
        AppServerRequest.post(path, params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}

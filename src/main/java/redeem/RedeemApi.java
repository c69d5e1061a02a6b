package redeem;

import app.network.AppServerRequest;
import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

/**
 * 兑换码：交给已接入的兑换码模块(RedeemProvider)
 */
public class RedeemApi {

    private static final String TAG = "COM-RedeemApi";

    public static void getAllInfo(RedeemCallback callback) {
        RedeemProvider provider = provider(callback);
        if (provider != null) {
            provider.redeemGetAllInfo(callback);
        }
    }

    public static void getCode(String channelId, RedeemCallback callback) {
        RedeemProvider provider = provider(callback);
        if (provider != null) {
            provider.redeemGetCode(channelId, callback);
        }
    }

    public static void offCode(String campaignId, String redeemCode, RedeemCallback callback) {
        RedeemProvider provider = provider(callback);
        if (provider != null) {
            provider.redeemOffCode(campaignId, redeemCode, callback);
        }
    }

    public static void verifyCode(String redeemCode, RedeemCallback callback) {
        RedeemProvider provider = provider(callback);
        if (provider != null) {
            provider.redeemVerifyCode(redeemCode, callback);
        }
    }

    private static RedeemProvider provider(RedeemCallback callback) {
        RedeemProvider provider = Bootstrap.getInstance().getService(RedeemProvider.class);
        if (provider == null) {
            COMLogger.logTaggedDebug(TAG, "no redeem module");
            callback.onFail(AppServerRequest.CODE_FAILED, "no redeem module");
        }
        return provider;
    }
}

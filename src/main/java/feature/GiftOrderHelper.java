package feature;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.common.givengift.bean.GivenGiftData;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.pay.NetResultBean;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

import pay.net.NetCallback;
import pay.net.PayNetApi;

/**
 * 赠送礼包：向支付订单服务器查询本设备待发放的赠送礼包订单(应答 PayQryGivenGiftOut，data 为 GivenGiftData)，
 * 游戏发放后上报订单已发放
 */
public class GiftOrderHelper {

    private static final String TAG = "COM-GiftOrderHelper";

    /** The game gets the list of gift orders; an empty list when there are none or the query failed. */
    public static void queryGivenGift(final GetGivenGiftCallback callback) {
        PayNetApi.queryGivenGift(AppHelper.getApplication(), new NetCallback<PayQryGivenGiftOut>() {
            @Override
            public void onSuccess(PayQryGivenGiftOut result) {
                GivenGiftData data = result.getData();
                callback.onGivenGiftCallback(data != null ? data.getGifts() : new ArrayList<>());
            }

            @Override
            public void onFailed(String code, String msg) {
                COMLogger.logTaggedDebug(TAG, "query failed: " + code + " " + msg);
                callback.onGivenGiftCallback(new ArrayList<>());
            }
        });
    }

    public static void submit(final String orderId) {
        PayNetApi.givenGiftResult(orderId, new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                COMLogger.logTaggedDebug(TAG, "gift order " + orderId + " submitted");
            }

            @Override
            public void onFailed(String code, String msg) {
                COMLogger.logTaggedDebug(TAG, "submit of " + orderId + " failed: " + code + " " + msg);
            }
        });
    }
}

package pay.net;

import android.content.Context;
import android.os.Build;

import app.context.AppHelper;
import app.util.AdIdHelper;
import app.util.ChannelUtil;
import app.util.DeviceInfo;

import com.common.common.BaseHelper;
import com.common.common.HostConstants;
import com.common.common.UserApp;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.pay.NetResultBean;
import com.common.pay.PayNewOrderIn;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQryStatusOut;
import com.common.pay.response.PayQryRefundProductOut;

import java.util.HashMap;

/**
 * 支付订单服务器的接口：地址为 HostConstants.PAY 的服务地址(默认 https://pay.example:8609，系统属性 host.pay 可改)
 * 加上各接口的路径。参数拼成 k1=v1&amp;k2=v2 后加密发送(PayNetUtil，验单走带重试的 RetryNetUtil)，应答解密后转成结果类型。
 * 每个请求都带上本应用与设备的标识：dbtId、gameId、pkg、appVer、deviceId
 */
public class PayNetApi {

    private static final String TAG = "PayModule-PayNetApi";

    private static final String DEFAULT_HOST = "https://pay.example:8609";

    /** 下单：应答 PayNewOrderOut{orderNo, orderSign} */
    public static final String NEW_ORDER = "/pay/order/new";
    /** 验单：应答 code "0000" 为验单成功 */
    public static final String VERIFY_ORDER = "/pay/order/verify";
    /** 查询订单状态(orderNos 以 "," 分隔)：应答 PayQryStatusOut */
    public static final String QUERY_ORDERS_STATUS = "/pay/order/status";
    /** 查询需要复送的订单：应答 PayQryFixOrderOut */
    public static final String QUERY_FIX_ORDERS = "/pay/order/fix/query";
    /** 上报复送订单的处理结果 */
    public static final String FIX_ORDER_RESULT = "/pay/order/fix/result";
    /** 查询已退款的订单：应答 PayQryRefundProductOut */
    public static final String QUERY_REFUND_PRODUCTS = "/pay/order/refund/query";
    /** 退款订单已处理完成 */
    public static final String REFUND_PRODUCT_FINISH = "/pay/order/refund/finish";
    /** 上报平台支付结果 */
    public static final String UPLOAD_PLAT_PAY_RESULT = "/pay/order/platResult";
    /** 上报游戏发货(道具)结果 */
    public static final String UPLOAD_DAOJU_RESULT = "/pay/order/deliverResult";
    /** 查询本设备待发放的赠送礼包：应答 PayQryGivenGiftOut */
    public static final String QUERY_GIVEN_GIFT = "/pay/givenGift/query";
    /** 上报赠送礼包订单已发放 */
    public static final String GIVEN_GIFT_RESULT = "/pay/givenGift/result";
    /** 登记测试设备 */
    public static final String REPORT_TEST_DEVICE = "/pay/device/test";

    /** 验单遇到网络错误时的重试次数(RetryNetUtil：无网络时每 6 秒重试到用完，有网络时重试到剩 7 次) */
    private static final int VERIFY_RETRY_TIMES = 10;

    /** 支付服务器地址 */
    public static String getBaseUrl() {
        return HostConstants.PAY.getHost(DEFAULT_HOST);
    }

    /**
     * 创建订单，passData 为游戏透传参数(存入 ext2)
     */
    public static void newOrder(Context context, String prodId, String prodName, String body, float amount,
                                String payChnl, String passData, NetCallback<PayNewOrderOut> callback) {
        PayNewOrderIn order = buildOrder(context, prodId, prodName, body, amount, payChnl);
        order.setExt2(passData);
        NetLogger.d(TAG, "newOrder---prodId:" + prodId + ",amount:" + amount + ",payChnl:" + payChnl);
        PayNetUtil.postRequest(order, getBaseUrl(), NEW_ORDER, PayNewOrderOut.class, callback);
    }

    /**
     * 强联网游戏创建订单，bizInfo 为游戏的业务信息(由服务器转给游戏服务器)
     */
    public static void newOrderStrongNet(Context context, String prodId, String prodName, String body, float amount,
                                         String payChnl, String ext2, String bizInfo, NetCallback<PayNewOrderOut> callback) {
        PayNewOrderIn order = buildOrder(context, prodId, prodName, body, amount, payChnl);
        order.setExt2(ext2);
        order.setBizInfo(bizInfo);
        NetLogger.d(TAG, "newOrderStrongNet---prodId:" + prodId + ",amount:" + amount + ",payChnl:" + payChnl);
        PayNetUtil.postRequest(order, getBaseUrl(), NEW_ORDER, PayNewOrderOut.class, callback);
    }

    /**
     * 验单：orderType 1 内购、2 订阅；网络错误时由 RetryNetUtil 重试
     */
    public static void verifyOrder(String payChnl, String orderNo, String platOrderNo, String prodId, int orderType,
                                   String token, int quantity, String txId, ResultCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("payChnl", payChnl);
        params.put("orderNo", orderNo);
        params.put("platOrderNo", platOrderNo);
        params.put("prodId", prodId);
        params.put("orderType", String.valueOf(orderType));
        params.put("token", token);
        params.put("quantity", String.valueOf(quantity));
        params.put("txId", txId);
        RetryNetUtil.getInstance().postWithRetry(params, getBaseUrl(), VERIFY_ORDER, NetResultBean.class, VERIFY_RETRY_TIMES, callback);
    }

    /**
     * 查询订单在服务器的状态
     *
     * @param orderNos 订单号，多个以 "," 分隔
     */
    public static void queryOrdersStatus(String orderNos, NetCallback<PayQryStatusOut> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderNos", orderNos);
        PayNetUtil.postRequest(params, getBaseUrl(), QUERY_ORDERS_STATUS, PayQryStatusOut.class, callback);
    }

    public static void queryFixOrders(Context context, NetCallback<PayQryFixOrderOut> callback) {
        PayNetUtil.postRequest(baseParams(context), getBaseUrl(), QUERY_FIX_ORDERS, PayQryFixOrderOut.class, callback);
    }

    public static void fixOrderResult(String orderNo, String orderStatus, String msg, NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderNo", orderNo);
        params.put("orderStatus", orderStatus);
        params.put("msg", msg);
        PayNetUtil.postRequest(params, getBaseUrl(), FIX_ORDER_RESULT, NetResultBean.class, callback);
    }

    public static void queryRefundProducts(Context context, NetCallback<PayQryRefundProductOut> callback) {
        PayNetUtil.postRequest(baseParams(context), getBaseUrl(), QUERY_REFUND_PRODUCTS, PayQryRefundProductOut.class, callback);
    }

    public static void refundProductFinish(String orderNo, NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderNo", orderNo);
        PayNetUtil.postRequest(params, getBaseUrl(), REFUND_PRODUCT_FINISH, NetResultBean.class, callback);
    }

    /**
     * 上报平台支付结果
     *
     * @param status 订单的服务器状态(1 成功、2 失败、3 验单中)
     */
    public static void uploadPlatPayResult(String orderNo, String status, String platOrderNo, String statusMsg, String receiptId,
                                           float amount, String currency, String orderType, int quantity, NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderNo", orderNo);
        params.put("status", status);
        params.put("platOrderNo", platOrderNo);
        params.put("statusMsg", statusMsg);
        params.put("receiptId", receiptId);
        params.put("amount", String.valueOf(amount));
        params.put("currency", currency);
        params.put("orderType", orderType);
        params.put("quantity", String.valueOf(quantity));
        PayNetUtil.postRequest(params, getBaseUrl(), UPLOAD_PLAT_PAY_RESULT, NetResultBean.class, callback);
    }

    /**
     * 上报游戏发货结果
     *
     * @param status 订单状态(1 已发货、2 失败)
     */
    public static void uploadDaojuResult(String orderNo, String status, String platOrderNo, String statusMsg, String receiptId,
                                         NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderNo", orderNo);
        params.put("status", status);
        params.put("platOrderNo", platOrderNo);
        params.put("statusMsg", statusMsg);
        params.put("receiptId", receiptId);
        PayNetUtil.postRequest(params, getBaseUrl(), UPLOAD_DAOJU_RESULT, NetResultBean.class, callback);
    }

    public static void queryGivenGift(Context context, NetCallback<PayQryGivenGiftOut> callback) {
        PayNetUtil.postRequest(baseParams(context), getBaseUrl(), QUERY_GIVEN_GIFT, PayQryGivenGiftOut.class, callback);
    }

    public static void givenGiftResult(String orderId, NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("orderId", orderId);
        PayNetUtil.postRequest(params, getBaseUrl(), GIVEN_GIFT_RESULT, NetResultBean.class, callback);
    }

    /**
     * 把本设备登记为测试设备
     */
    public static void reportTestDevice(NetCallback<NetResultBean> callback) {
        HashMap<String, String> params = baseParams(AppHelper.getApplication());
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        PayNetUtil.postRequest(params, getBaseUrl(), REPORT_TEST_DEVICE, NetResultBean.class, callback);
    }

    /**
     * 每个请求都带的应用与设备标识(值为 null 的参数不发送)
     */
    public static HashMap<String, String> baseParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dbtId", DeviceInfo.getDbtId(context));
        params.put("gameId", UserApp.getGameId());
        params.put("pkg", context.getPackageName());
        params.put("appVer", AppHelper.getVersionName(context));
        params.put("deviceId", AppHelper.getUniqueId(false));
        return params;
    }

    private static PayNewOrderIn buildOrder(Context context, String prodId, String prodName, String body, float amount, String payChnl) {
        ChannelUtil channel = ChannelUtil.getInstance();
        PayNewOrderIn order = new PayNewOrderIn();
        order.setDbtId(DeviceInfo.getDbtId(context));
        order.setGameId(UserApp.getGameId());
        order.setAppVer(AppHelper.getVersionName(context));
        order.setPkg(context.getPackageName());
        order.setChnl(channel.getChannel());
        order.setModel(Build.MODEL);
        order.setOsVer(Build.VERSION.RELEASE);
        order.setDeviceId(AppHelper.getUniqueId(false));
        order.setUserId(DeviceInfo.getInstance().getUserId());
        order.setLang(LocaleUtils.getInstance().getLocaleTag(context));
        order.setProdId(prodId);
        order.setProdName(prodName);
        order.setBody(body);
        order.setAmount(amount);
        order.setPayChnl(payChnl);
        order.setInstVer(BaseHelper.getInstallVersion(context));
        order.setAndroidId(DevicesUtils.getAndroidId());
        order.setChnlFlag(channel.getFlag());
        order.setChnl2Flag(channel.getChannel2());
        order.setChnlCountry(channel.getCountry());
        order.setChnlAb(channel.getAbCode());
        order.setChnlAzb(channel.getAzbCode());
        order.setGaid(AdIdHelper.getInstance().getGaid());
        order.setAfid(DeviceInfo.getAfid(context));
        return order;
    }
}

package app.billing.google;

import java.util.Map;

/**
 * 谷歌支付结果：失败、支付成功后交服务器验单(验单成功后执行 callback)、通知游戏
 */
public interface PayResultCallback {
    /**
     * @param dbtOrderNo 订单号
     * @param code       错误码
     * @param toastMsg   提示给用户的信息
     * @param errorMsg   失败原因
     */
    void onFail(String dbtOrderNo, int code, String toastMsg, String errorMsg);

    /**
     * @param params 购买信息：platOrderNo、receipt、token、productId、currency、dbtOrderNo、orderSign、quantity 等
     */
    void doServerResult(boolean isSuccess, Map<String, String> params, Runnable callback);

    void doEvent(Map<String, String> params);
}

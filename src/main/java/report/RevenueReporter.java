package report;

import app.tracking.NdStatisticHelper;
import app.util.COMLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付收入上报：每笔成功支付的金额(分)、币种、订单与支付方式，作为事件 pay_revenue 立即发送到统计服务
 */
public class RevenueReporter {
    private static final String TAG = "PayModule-RevenueReporter";
    private static final RevenueReporter instance = new RevenueReporter();

    public static RevenueReporter getInstance() {
        return instance;
    }

    public void reportPay(int amountCents, String currency, String orderId, String payReason, String payMethod) {
        send(revenue(amountCents, currency, orderId, payReason, payMethod));
    }

    public void reportPayDetail(int amountCents, String currency, String orderId, String payReason, String payMethod,
                                int quantity, String sku, String orderType) {
        JSONObject params = revenue(amountCents, currency, orderId, payReason, payMethod);
        try {
            params.put("quantity", quantity);
            params.put("sku", sku);
            params.put("order_type", orderType);
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "reportPayDetail: " + e.getMessage());
        }
        send(params);
    }

    private JSONObject revenue(int amountCents, String currency, String orderId, String payReason, String payMethod) {
        JSONObject params = new JSONObject();
        try {
            params.put("amount", amountCents);
            params.put("currency", currency);
            params.put("dbt_orderId", orderId);
            params.put("pay_reason", payReason);
            params.put("pay_method", payMethod);
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "reportPay: " + e.getMessage());
        }
        return params;
    }

    private void send(JSONObject params) {
        COMLogger.logTaggedDebug(TAG, "pay_revenue " + params);
        NdStatisticHelper.reportEventNow("pay_revenue", params.toString());
    }
}

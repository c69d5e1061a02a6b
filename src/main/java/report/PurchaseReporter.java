package report;

import app.tracking.NdStatisticHelper;
import app.util.COMLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买上报：每笔完成的购买(商品、数量、支付渠道、是否成功、总价)作为事件 purchase 立即发送到统计服务
 */
public class PurchaseReporter {
    private static final String TAG = "PayModule-PurchaseReporter";
    private static final PurchaseReporter instance = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return instance;
    }

    public void reportPurchase(String orderType, String sku, String orderId, int quantity, String payChannel,
                               boolean success, float totalPrice) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_type", orderType);
            params.put("sku", sku);
            params.put("dbt_orderId", orderId);
            params.put("quantity", quantity);
            params.put("pay_channel", payChannel);
            params.put("result", success ? "succeed" : "failed");
            params.put("total_price", totalPrice);
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "reportPurchase: " + e.getMessage());
        }
        COMLogger.logTaggedDebug(TAG, "purchase " + params);
        NdStatisticHelper.reportEventNow("purchase", params.toString());
    }
}

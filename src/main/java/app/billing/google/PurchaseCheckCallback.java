package app.billing.google;

import com.common.ad.DBTGoogleBean;

/**
 * 购买前检查非消耗品是否已买过
 */
public interface PurchaseCheckCallback {
    /** 已买过(已支付成功)，bean 为该笔购买 */
    void isAlreadyBuy(DBTGoogleBean bean);

    /** 可以购买 */
    void allowBuy();

    /** 订阅与已购查询结束后重新发起购买 */
    void onRetryPay();
}

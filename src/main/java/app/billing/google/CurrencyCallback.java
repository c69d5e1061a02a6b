package app.billing.google;

/**
 * 查询到要购买商品的货币代码(如 "USD")时回调
 */
public interface CurrencyCallback {
    void onGetCurrency(String currencyCode);
}

package app.billing.google;

/**
 * 订阅查询结束
 */
public interface QueryCallback {
    void onQueryFinished();
}

package pay.net;

/**
 * 带重试的支付请求(验单、订阅查询)的结果
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(String code, String msg);
}

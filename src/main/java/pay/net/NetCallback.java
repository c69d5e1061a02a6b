package pay.net;

/**
 * 支付服务器请求的结果：onSuccess 为服务器返回成功(code 为 "0"/"0000")，onFailed 为失败码与说明
 */
public interface NetCallback<T> {
    void onSuccess(T result);

    void onFailed(String code, String msg);
}

package app.util;

/**
 * 异步请求的结果
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

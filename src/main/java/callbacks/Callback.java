package callbacks;

/**
 * 宿主Activity交给代理的回调，一般是宿主对super方法的调用
 */
public interface Callback<T> {
    T call();
}

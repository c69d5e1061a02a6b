package pay.net;

/**
 * 只有结果、没有失败分支的回调(失败时给空结果)
 */
public interface ResultCallback2<T> {
    void result(T result);
}

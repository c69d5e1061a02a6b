package callbacks;

/**
 * 可以拦截finish的代理
 */
public interface LifecycleObserver {
    void finish();
}

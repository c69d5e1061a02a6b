package provider;

/**
 * 所有路由服务接口的基类，实现由bootstrap.Bootstrap提供
 */
public interface BaseProvider {
}

package config;

/**
 * 构建开关
 */
public class BuildFlags {

    /** 支付请求走测试环境：请求带 x-dbt-* 调试头，超时放宽到 30 秒；正式构建为 false */
    public static boolean testMode = false;
}

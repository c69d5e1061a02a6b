package config;

/**
 * 插屏广告位配置
 */
public class AdzConfig3 extends AdPlatformInfo {
}

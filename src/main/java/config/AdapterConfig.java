package config;

/**
 * 激励视频广告位配置
 */
public class AdapterConfig extends AdPlatformInfo {
}

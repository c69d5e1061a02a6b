package config;

/**
 * banner 广告位配置
 */
public class BannerAdapterConfig extends AdPlatformInfo {
    //banner 刷新时间（秒）
    public double banRefreshTime;
    public int bannerType;
}

package config;

/**
 * 广告位类型（广告配置中 adzType 的取值）
 */
public class AdsType {
    public static final int ADS_TYPE_BANNER = 0;
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_SPLASH = 2;
    public static final int ADS_TYPE_VIDEO = 3;
    public static final int ADS_TYPE_HOT_SPLASH = 4;
    //图标广告（自有 API 平台）
    public static final int ADS_TYPE_ICON = 5;
}

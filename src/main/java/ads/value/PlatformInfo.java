package ads.value;

import platform.PlatformBase;

/**
 * 广告平台接口
 */
public interface PlatformInfo extends PlatformBase {
    /**
     * 获取广告平台版本信息
     */
    String getPlatformMessage();

    /**
     * 获取广告平台版本号
     */
    String getPlatformVersion();
}

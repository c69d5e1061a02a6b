package settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.AdPlatformInfo;

/**
 * 当前生效的广告位配置：广告位与其下各广告平台的分配（按配置顺序，即请求优先级），由 NetConfigManager 整体替换
 */
public class AdzConfigManager {
    private static final AdzConfigManager instance = new AdzConfigManager();

    //广告位 id -> 广告位配置
    public volatile Map<String, AdPlatformInfo> adzConfigs = new LinkedHashMap<>();
    //广告位 id -> 该广告位的平台分配
    public volatile Map<String, List<AdPlatConfig>> adPlatConfigs = new LinkedHashMap<>();

    public static AdzConfigManager getInstance() {
        return instance;
    }

    /**
     * 换成新的配置
     */
    public synchronized void update(Map<String, AdPlatformInfo> configs, Map<String, List<AdPlatConfig>> platConfigs) {
        adPlatConfigs = platConfigs;
        adzConfigs = configs;
    }

    /**
     * 该类型的第一个广告位，没有时为 null
     */
    public AdPlatformInfo getAdzConfig(int adzType) {
        for (AdPlatformInfo config : adzConfigs.values()) {
            if (config.adzType == adzType) {
                return config;
            }
        }
        return null;
    }

    /**
     * 广告位下的平台分配，按请求顺序
     */
    public List<AdPlatConfig> getAdPlatConfigs(String adzId) {
        List<AdPlatConfig> list = adPlatConfigs.get(adzId);
        return list == null ? new ArrayList<>() : list;
    }
}

package netconfig;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 当前生效的广告网络配置（广告应用 id、配置版本、刷新间隔、ecpm 计算规则），由 NetConfigManager 写入
 */
public class NetConfigStore {
    //配置刷新间隔缺省值（秒）
    private static final int DEFAULT_RATE_SPACE_TIME = 600;

    private static final NetConfigStore instance = new NetConfigStore();

    public volatile String appId;
    //广告位分组标签，请求配置时原样回传
    public volatile JsonObject adzTag;
    public volatile String cfgVer;
    //配置刷新间隔（秒）
    public volatile int configRateSpaceTime;
    //广告位类型 -> ecpm 计算规则
    public final Map<Integer, EcpmConfig> ecpmConfigs = new ConcurrentHashMap<>();

    public static NetConfigStore getInstance() {
        return instance;
    }

    public int getConfigRateSpaceTime() {
        return configRateSpaceTime > 0 ? configRateSpaceTime : DEFAULT_RATE_SPACE_TIME;
    }

    /**
     * ecpm 的计算周期（天），0 表示该类型不计算
     */
    public int getCalculationDays(int adzType) {
        EcpmConfig config = ecpmConfigs.get(adzType);
        return config == null ? 0 : config.days;
    }

    /**
     * 计算 ecpm 平均值所用的展示次数，0 表示该类型不计算
     */
    public int getCalculationTimes(int adzType) {
        EcpmConfig config = ecpmConfigs.get(adzType);
        return config == null ? 0 : config.times;
    }

    /**
     * ecpm 档位，每档 "下限,上限"
     */
    public List<String> getEcpmLevels(int adzType) {
        EcpmConfig config = ecpmConfigs.get(adzType);
        return config == null || config.levels == null ? new ArrayList<>() : config.levels;
    }

    /**
     * 一种广告位类型的 ecpm 计算规则
     */
    public static class EcpmConfig {
        public int adzType;
        public int days;
        public int times;
        public List<String> levels;
    }
}

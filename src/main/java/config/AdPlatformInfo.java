package config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位基础配置（各广告类型配置的父类），由广告配置解析得到
 */
public class AdPlatformInfo {
    public String adzId;
    public int adzType;
    public String adzCode;
    //广告平台名 -> 可上报收益的最高eCPM，超过视为异常价格
    public Map<String, Double> priceFilterMap = new HashMap<>();
    //竞价等待时间（秒）
    public double skipOutTime;
    public Map<String, String> customParams = new HashMap<>();
    //时间段内最大请求次数，逗号分隔
    public String timesLimit;
    public String adzUnionIdVals;
    public int adzUnionType;
    public int admobMediationAutoInit;
    //该广告位分配的各广告平台配置
    public List<AdPlatConfig> adPlatDistribConfigs = new ArrayList<>();
}

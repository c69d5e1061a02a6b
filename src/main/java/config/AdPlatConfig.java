package config;

import java.util.ArrayList;
import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * 广告位下某个广告平台的分配配置
 */
public class AdPlatConfig {
    public int platId;
    //广告平台的 id，逗号分隔（appId,placementId...）
    public String adIdVals;
    //展示比例
    public double percent;
    //banner 展示时间（秒）
    public double banShowTime;
    //价格（底价）
    public double price;
    public List<VirIds> admobPlatVirIds = new ArrayList<>();

    public AdPlatConfig deepClone() {
        AdPlatConfig config = new AdPlatConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        config.percent = percent;
        config.banShowTime = banShowTime;
        config.price = price;
        if (admobPlatVirIds != null) {
            for (VirIds virIds : admobPlatVirIds) {
                if (virIds == null) continue;
                VirIds copy = new VirIds();
                copy.platformId = virIds.platformId;
                copy.adzPlat = virIds.adzPlat;
                copy.virId = virIds.virId;
                copy.bidding = virIds.bidding;
                config.admobPlatVirIds.add(copy);
            }
        }
        return config;
    }
}

package com.synovan.adapters;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

/**
 * Helium 广告缓存成功时的信息（onAdCached 的参数），供缓存实例再次使用时回调
 */
public class HeliumAdInfo {
    private String placementName;
    private String loadId;
    private Map<String, String> bidInfo;
    private ChartboostMediationAdException heliumAdError;

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public Map<String, String> getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(Map<String, String> bidInfo) {
        this.bidInfo = bidInfo;
    }

    public ChartboostMediationAdException getHeliumAdError() {
        return heliumAdError;
    }

    public void setHeliumAdError(ChartboostMediationAdException heliumAdError) {
        this.heliumAdError = heliumAdError;
    }

    @Override
    public String toString() {
        return "HeliumAdInfo{placementName=" + placementName + ", loadId=" + loadId + ", bidInfo=" + bidInfo
                + ", heliumAdError=" + heliumAdError + "}";
    }
}

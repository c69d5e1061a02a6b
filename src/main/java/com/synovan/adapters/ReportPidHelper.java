package com.synovan.adapters;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;

import ads.value.AppLogger;
import config.AdPlatformInfo;
import utils.MaxPlatformManager;

/**
 * Max 收益上报用的子平台广告位 id：与展示时 saveBiddingPrice 用的 childPlacementId 一致
 */
public class ReportPidHelper {

    /**
     * @param ad        onAdRevenuePaid 回调的广告
     * @param adzConfig 广告位配置
     * @param isBidding 是否为竞价(C2S)请求
     * @return 子平台广告位 id，没有广告时为空串
     */
    public static String getReportPid(MaxAd ad, AdPlatformInfo adzConfig, boolean isBidding) {
        if (ad == null) {
            return "";
        }
        String networkName = ad.getNetworkName() == null ? "" : ad.getNetworkName();
        String pid = MaxPlatformManager.getInstance().getMaxBiddingReportPid(networkName, ad.getNetworkPlacement(), adzConfig, ad.getAdUnitId());
        AppLogger.LogDByDebug("ReportPidHelper network " + networkName + " placement " + ad.getNetworkPlacement() + " isBidding " + isBidding + " reportPid " + pid);
        return TextUtils.isEmpty(pid) ? "" : pid;
    }
}

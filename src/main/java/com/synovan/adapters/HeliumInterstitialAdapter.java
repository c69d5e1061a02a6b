/*
 * Requests and shows a Chartboost Mediation (Helium) interstitial as a client-to-server bid.
 * startRequestAd needs app id, signature and placement id, initializes HeliumSdkManager, then
 * either loads a new ad or takes over one stored in HeliumAdsCache. The cache key is placement id
 * plus "_" plus getPlatAdzCodeAdzTypeKey(). When a bid request times out mid-load,
 * requestC2STimeOut puts the in-flight ad into that cache. A later request then reuses it, and
 * isRequestingC2SInstanceAds reports whether it is still loading. notifyAdLoad turns the bid info
 * into creative id, partner virtual ids and eCPM for reporting.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import config.AdPlatConfig;
import config.AdzConfig3;
import gson.config.bean.local.VirIds;
import listener.AdAdapterListener;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.IdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeliumInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Used as the C2S platform id in child bid reports and when looking up virtual ids by partner.
     */
    public static final int ADPLAT_C2S_ID = 128;

    private HeliumInterstitialAd mHeliumInterstitialAd;
    private String placementId;
    private boolean isLoad = false;
    /**
     * True when the ad was taken from the cache; its show then also raises
     * adsOnAdTimeOutShowNewEvent(200).
     */
    private boolean isCacheInstance;
    /**
     * Set only by load(), so requestC2STimeOut caches only an ad this adapter itself started
     * loading.
     */
    private boolean isStartLoad;

    /**
     * Virtual ids matched to the winning partner; setBidPlatformId copies them into the report
     * map.
     */
    private VirIds mVirIds = null;
    /**
     * Volatile because SDK callbacks fill it and the base class reads it through
     * getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();//上报的额外参数

    public HeliumInterstitialAdapter(Context context, AdzConfig3 adzConfig2, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig2, adPlatConfig, adapterListener);
    }

    @Override
    public int getMediationType() {
        return 73;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        isLoad = false;
        String[] adsArr = adPlatConfig.adIdVals.split(",");
        // Example "app,sig,place" gives app id "app", signature "sig" and placement "place";
        // values past the third are ignored.
        if (adsArr.length < 3) {
            return false;
        }
        String app_id = adsArr[0];
        String signature = adsArr[1];
        placementId = adsArr[2];
        log("appid : " + app_id);
        log("appSignature : " + (TextUtils.isEmpty(signature) ? "" : "******"));
        log(" pid : " + placementId);
        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(placementId))
            return false;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        //初始化
        HeliumSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // An init callback that arrives after the request timed out does not start a load.
                if(isTimeOut){
                    return;
                }
                String key = placementId + "_" + getPlatAdzCodeAdzTypeKey();
                HeliumFullscreenAdWrapper heliumAds = HeliumAdsCache.getHeliumAds(key);
                if (heliumAds == null) {
                    load(placementId);
                } else {
                    // A cached wrapper that has not finished loading, or holds no ad, is left in
                    // the cache and nothing is loaded or notified.
                    if (heliumAds.isLoadAds() && heliumAds.getmHeliumInterstitialAd() != null) {
                        log("存在缓存单例heliumAds 直接使用");
                        isCacheInstance = true;
                        // Removing the entry before use means only one request can take over the
                        // cached ad.
                        HeliumAdsCache.removeHeliumAds(key);
                        mHeliumInterstitialAd = heliumAds.getmHeliumInterstitialAd();
                        // The listener is rebound so the ad's later callbacks reach this adapter,
                        // not the one that timed out.
                        mHeliumInterstitialAd.setHeliumFullscreenAdListener(heliumFullscreenAdListener);
                        final HeliumAdInfo heliumAdsInfo = heliumAds.getAdInfo();
                        // The saved load result is replayed 500 ms later on the main looper, after
                        // startRequestAd has returned true.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyAdLoad(heliumAdsInfo.getPlacementName(), heliumAdsInfo.getLoadId(), heliumAdsInfo.getBidInfo(), heliumAdsInfo.getHeliumAdError());
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {
                log("init fail: " + o);
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            //在主线程执行
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mHeliumInterstitialAd != null) {
                        mHeliumInterstitialAd.show();
                    }
                }
            });
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    //广告对象存在且未超时时销毁。
    public void onFinishClearCache() {//fullscreenAd可能未加载成功，就会为空
        log(" onFinishClearCache");
        // When the request timed out the ad is not destroyed, so an instance handed to
        // HeliumAdsCache by requestC2STimeOut stays usable.
        if (mHeliumInterstitialAd != null && !isTimeOut) {
            mHeliumInterstitialAd.destroy();
            mHeliumInterstitialAd = null;
        }
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {

        // The key is rebuilt exactly as in startRequestAd, so both read the same cache entry.
        String[] adsArr = adPlatConfig.adIdVals.split(",");
        if (adsArr.length < 3) {
            return false;
        }
        String pid = adsArr[2];
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        String key = pid + "_" + getPlatAdzCodeAdzTypeKey();
        HeliumFullscreenAdWrapper heliumAds = HeliumAdsCache.getHeliumAds(key);
        if (heliumAds == null) {
            return false;
        }
        // True only while a cached wrapper exists that has not finished loading.
        return !heliumAds.isLoadAds();
    }

    public void reportChildBidRequest() {

        // Sends one bid request report per configured virtual id, with mediation type 73 and the
        // C2S platform id.
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (null != admobPlatVirIds && !admobPlatVirIds.isEmpty()) {
            for (VirIds virIds : admobPlatVirIds) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 73, ADPLAT_C2S_ID);
            }
        }

    }

    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut");
        if (isStartLoad) {
            if (mHeliumInterstitialAd != null) {
                String key = placementId + "_" + getPlatAdzCodeAdzTypeKey();
                HeliumFullscreenAdWrapper heliumFullscreenAdWrapper = new HeliumFullscreenAdWrapper(key, mHeliumInterstitialAd);
                HeliumAdsCache.putHeliumAds(key, heliumFullscreenAdWrapper);
            }
        }
    }

    private void load(String unitId) {
        isStartLoad = true;
        // Bid requests are reported before load() so they are recorded ahead of any cache
        // callback.
        mHeliumInterstitialAd = new HeliumInterstitialAd(ctx, unitId, heliumFullscreenAdListener);
        reportChildBidRequest();
        reportUnionBidRequest();
        mHeliumInterstitialAd.load();
    }

    public HeliumFullscreenAdListener heliumFullscreenAdListener = new HeliumFullscreenAdListener() {
        @Override
        public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException haeliumAdError) {
            // The fresh-load path and the cached-instance replay both end in notifyAdLoad.
            notifyAdLoad(placementName, loadId, bidInfo, haeliumAdError);
        }

        @Override
        public void onAdClicked(@NonNull String placementName) {
            log("onAdClick placementName: " + placementName);
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException haeliumAdError) {
            log("onAdClose placementName: " + placementName + " heliumAdError: " + haeliumAdError);
            notifyCloseAd();
        }

        @Override
        public void onAdImpressionRecorded(@NonNull String placementName) {
            log(" onImpressionRecorded");
        }

        @Override
        public void onAdRewarded(@NonNull String s) {
            log(" onAdRewarded ");
        }

        @Override
        public void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException haeliumAdError) {
            log(" onAdShown");
            notifyShowAd();
            // Marks a show of an ad that first loaded under an earlier, timed-out request.
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
        }
    };

    /**
     * @param bidInfo - 竞价信息，读取 "auction-id"、"partner_id"、"price"
     */

    private void notifyAdLoad(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException haeliumAdError) {
        log("onAdCache placementName: " + placementName + " heliumAdError: " + haeliumAdError);
        log("onAdCache loadId: " + loadId);
        // Any SDK error fails the request before bid info is read.
        if (haeliumAdError != null) {
            isLoad = false;
            notifyRequestAdFail(String.valueOf(haeliumAdError));
            return;
        }
        // Missing bid entries fall back to an empty string, so absent keys still leave a value.
        String creativeId = IdUtils.getString(bidInfo.get("auction-id"), "");
        log(" creativeId:" + creativeId);
        setCreativeId(creativeId);
        String partnerId = IdUtils.getString(bidInfo.get("partner_id"), "");
        mVirIds = MaxPlatformManager.getInstance().getVirIdsByName(adzConfig, partnerId, ADPLAT_C2S_ID);
        double price = IdUtils.parseDouble(bidInfo.get("price"));
        // The price is divided by 1000; for example, a price of 2.5 gives 0.0025.
        double ecpm = price / 1000;
        log("didReceiveWinningBid ecpm: " + ecpm);
        isLoad = true;
        // The union bid success and child platform ids are reported only for a positive eCPM,
        // while success is notified for any error-free load.
        if (ecpm > 0) {
            reportUnionBidRequestSuccess(ecpm);
            setBidPlatformId();
        }
        notifyRequestAdSuccess(ecpm);
    }

    private void setBidPlatformId() {

        // Writes the matched virtual ids, platform id and mediation type into
        // extraReportParameter.
        MaxPlatformManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }


    private void log(String text) {
        // The tag marks these lines as the Helium C2S interstitial of the given platform id.
        String TAGName = adPlatConfig.platId + "------Helium C2S inter ";
        AppLogger.LogDByDebug(TAGName + text);
    }
}

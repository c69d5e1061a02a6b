/*
 * C2S bidding interstitial adapter built on the AppLovin MAX MaxInterstitialAd, extending
 * BaseVideoAdapter. startRequestAd takes the first comma-separated id as the placement,
 * initializes the SDK through ApplovinSdkManager, then reuses a finished instance from
 * MaxAdsRegistry or creates and loads a new one. Both paths end in notifyAdLoad, which waits 500
 * ms, reads the ad's revenue as ecpm and passes it to notifyRequestAdSuccess. When the base
 * timeout hits during a load, requestC2STimeOut stores the in-flight instance in MaxAdsRegistry
 * under the placement plus getPlatAdzCodeAdzTypeKey, so a later request can take it over.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.HashMap;

import com.jh.adapters.CachedMaxAd;

import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;

public class MaxInterstitialC2S extends BaseVideoAdapter {

    public static final int ADPLAT_C2S_ID = 242;//c2s渠道标识
    public static final String TAG = "------Max C2S Inters To Video ";
    private final static String NETWORKNAME = "AppLovin";
    /**
     * The only network name setBidPlatformId acts on.
     */
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private MaxInterstitialAd interstitialAd;
    private String mIntersLoadName;
    /**
     * Set false before each show and true once the ad is displayed. Completion and reward are
     * reported on hide only when it is true.
     */
    private volatile boolean canReportVideoComplete = false;
    private String mPid;
    /**
     * Revenue of the last loaded ad. Reset to 0 each time a fresh load starts.
     */
    private double ecpm = 0;

    /**
     * Cleared at the start of each request and filled by setBidPlatformId.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Set when this adapter starts a fresh load. requestC2STimeOut caches an instance only if this
     * is set.
     */
    private boolean isStartLoad;
    /**
     * True when the instance was taken from MaxAdsRegistry. A display then also fires
     * adsOnAdTimeOutShowNewEvent(200).
     */
    private boolean isCacheInstance;
    /**
     * Holds the cache entry when its creative id was still unknown at timeout, so an id generated
     * later still reaches that entry.
     */
    private MaxAdReviewListener maxCreativeIdListener;

    public MaxInterstitialC2S(Context ctx, AdapterConfig adapterConfig, AdPlatConfig adPlatConfig, AdCallbackListener adCallbackListener) {
        super(ctx, adapterConfig, adPlatConfig, adCallbackListener);
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // A negative revenue is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    private void loadAd() {
        //开启缓存
        isStartLoad = true;
        interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);

        ecpm = 0;
        interstitialAd.setListener(maxAdListener);
        // Stores the creative id and forwards it to the cache entry if this load was parked at
        // timeout.
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                if (maxCreativeIdListener != null) {
                    maxCreativeIdListener.onCreativeIdGenerated(creativeId, ad);
                }
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * 是否能请求缓存实例
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        // Returns true only for a registry entry that is still loading. For example, "," splits to
        // an empty array and gives false, and a missing or finished entry also gives false.
        String[] aryStr = adPlatConfig.adIdVals.split(",");
        if (aryStr.length < 1) {
            return false;
        }
        String pid = aryStr[0];
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        CachedMaxAd maxAdTimeoutCache = MaxAdsRegistry
                .getMaxAds(pid + "_" + getPlatAdzCodeAdzTypeKey());
        if (maxAdTimeoutCache != null) {
            if (maxAdTimeoutCache.isLoadAds()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // After a timeout the instance is kept, because requestC2STimeOut may have given it to
        // MaxAdsRegistry.
        if (interstitialAd != null && !isTimeOut) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean startRequestAd() {
        // Drops report parameters left from the previous load.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String[] aryStr = adPlatConfig.adIdVals.split(",");
        if (aryStr.length < 1) {
            return false;
        }

        mPid = aryStr[0];
        log("广告开始 pid : " + mPid);
        if (android.text.TextUtils.isEmpty(mPid)) { //mPid 判空
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) { //Activity判空
            return false;
        }

        // If InitAtRequest returns false, the request fails and the base class ends the attempt.
        if (!ApplovinSdkManager.getInstance().InitAtRequest()) {
            return false;
        }

        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");

        // startRequestAd returns true at once, and the load result comes later. A failed init only
        // logs, so the base timeout ends the attempt.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Skips loading once the base timeout has fired or the Activity is gone.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut)
                    return;
                log("onInitSucceed");
                //初始化完毕后，走到这个逻辑

                String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
                CachedMaxAd maxAdTimeoutCache = MaxAdsRegistry.getMaxAds(key);
                if (maxAdTimeoutCache == null) {//没有缓存实例，正常加载模式
                    loadAd();

                } else {//使用缓存实例模式
                    // A cached entry is taken only if it finished loading. It is then removed from
                    // the registry and its listener is rebound to this adapter. An entry still
                    // loading starts nothing, so the timeout decides the attempt.
                    if (maxAdTimeoutCache.isLoadAds() && maxAdTimeoutCache.getInterstitialAd() != null) {//有缓存实例
                        isCacheInstance = true;
                        MaxAdsRegistry.removeMaxAds(key);
                        interstitialAd = maxAdTimeoutCache.getInterstitialAd();
                        interstitialAd.setListener(maxAdListener);
                        // The creative id is copied now if known, otherwise it is set when it is
                        // generated.
                        if (!TextUtils.isEmpty(maxAdTimeoutCache.getCreativeId())) {
                            setCreativeId(maxAdTimeoutCache.getCreativeId());
                        } else {
                            maxAdTimeoutCache.setMaxAdReviewListener(new MaxAdReviewListener() {
                                @Override
                                public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                                    setCreativeId(creativeId);
                                }
                            });
                        }
                        // A null ad info makes notifyAdLoad return, so no success is reported for
                        // this entry.
                        notifyAdLoad(maxAdTimeoutCache.getAdInfo());
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                canReportVideoComplete = false;
                // readiness is checked again on the UI thread right before showing.
                if (interstitialAd != null && interstitialAd.isReady())
                    interstitialAd.showAd();
            }
        });
    }


    /**
     * 请求超时时回调，将加载中的实例放入缓存
     */
    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " interstitialAd " + interstitialAd);
        // Only a fresh load started by this adapter is cached. The instance keeps maxAdListener
        // until a later request rebinds it.
        if (isStartLoad && interstitialAd != null) {
            String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            CachedMaxAd maxAdTimeoutCache = new CachedMaxAd(key, interstitialAd);
            if (!TextUtils.isEmpty(creativeId))
                maxAdTimeoutCache.setCreativeId(creativeId);
            else {
                maxCreativeIdListener = maxAdTimeoutCache;
            }
            MaxAdsRegistry.putMaxAds(key, maxAdTimeoutCache);
        }
    }

    public MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("onAdLoaded");
            notifyAdLoad(ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("onAdLoadFailed: " + error.getMessage());
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed");
            canReportVideoComplete = true;
            notifyVideoStarted();
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden");
            // Completion and reward are reported only if the ad was actually displayed.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();

        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log(" onAdDisplayFailed :" + error.getMessage());
            notifyShowAdError(error.getCode(), error.getMessage());
        }
    };

    private void notifyAdLoad(MaxAd maxAd) {
        // A null ad is ignored, and no success is reported.
        if (maxAd == null) {
            return;
        }
        // 延时500毫秒后通知加载成功
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (maxAd.getNetworkName() != null) {
                    // If the network name is null, the name from the previous load is kept.
                    mIntersLoadName = maxAd.getNetworkName();
                }
                log(" Inter Loaded name : " + mIntersLoadName + " pid " + maxAd.getNetworkPlacement());
                ecpm = maxAd.getRevenue();
                setBidPlatformId(mIntersLoadName);

                notifyRequestAdSuccess(ecpm);
                log("id: " + adPlatConfig.platId + ", isBidding:" + isBidding());
            }
        }, 500);

    }


    private void setBidPlatformId(String BidderName) {
        // Only APPLOVIN_EXCHANGE adds the sub-platform fields. Any other network leaves the map
        // empty.
        switch (BidderName) {
            case NETWORKNAME_EXCHANGE: //maxC2S  渠道上报
                extraReportParameter.put("platformId", 248);
                extraReportParameter.put("isSubPlat", 3);//大渠道下的子渠道
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    private void log(String text) {
        // Each line is prefixed with platId and TAG, and is logged through LogDByDebug.
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + text);
    }


}

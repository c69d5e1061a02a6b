/*
 * Runs one rewarded video placement through the Helium SDK for client-side (C2S) bidding, and
 * reports the winning price and the winning partner's sub-channel ids. startRequestAd reads the
 * comma-separated ids and initializes the SDK. It then either loads a new ad or reuses an instance
 * held in HeliumAdsCache under placementId + "_" + getPlatAdzCodeAdzTypeKey(). Both paths end in
 * notifyAdLoad, which sets isLoad and reports the price. On a bid timeout, requestC2STimeOut puts
 * the instance in that cache and onFinishClearCache does not destroy it, so a later request can
 * pick it up.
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
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import utils.IdUtils;
import utils.MaxPlatformManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * C2S Helium激励视频
 */
public class HeliumRewardedAdapter extends BaseVideoAdapter {
    /**
     * Set only in notifyAdLoad after a load with no error, and reset at the start of every
     * request.
     */
    private boolean isLoad = false;
    private HeliumRewardedAd mHeliumRewardedAd;
    private String placementId;
    /**
     * Set once load() has created an instance; requestC2STimeOut caches the instance only when
     * this is true.
     */
    private boolean isStartLoad;//是否已开始加载

    /**
     * Passed to every child bid-request report and to the sub-channel lookup in notifyAdLoad.
     */
    public static final int ADPLAT_C2S_ID = 128;//平台id

    private VirIds mVirIds = null; //子渠道 数据结构的封装类 , 用于子渠道上报

    /**
     * Filled by setBidPlatformId only after a positive winning price. volatile makes the map
     * reference visible across threads, not changes to its contents.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();// 用于要上报的参数集合

    public HeliumRewardedAdapter(Context ctx, AdapterConfig adzConfig,AdPlatConfig adPlatConfig, AdCallbackListener adCallbackListener) {
        super(ctx, adzConfig,adPlatConfig, adCallbackListener);
    }
    //返回子渠道上报的参数集合
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    /**
      *  广告是否加载
      */
    @Override
    public boolean isLoaded() {
        return isLoad;
    }
    /**
      * 重写 C2s的方法，返回true , 才能获取实例缓存值
      */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        // Uses the same id layout as startRequestAd, with the placement id at index 2; fewer than
        // three entries means there is no cache key to look up.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if(adIdVals.length <3)return  false;
        String pid = adIdVals[2];
        if(TextUtils.isEmpty(pid))return  false;
        HeliumFullscreenAdWrapper wrapper = HeliumAdsCache.getHeliumAds(pid+"_"+getPlatAdzCodeAdzTypeKey());
        if(wrapper==null)return  false;
        // Returns true only when a cached wrapper exists whose ad has not finished loading.
        if(wrapper.isLoadAds()) return  false;//已经请求成功的不再进行重复请求
        return  true;
    }

    /**
     * 销毁广告对象，超时后缓存的实例不销毁
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // After a timeout this instance may sit in the cache for reuse, so destroying it here
        // would leave the cached wrapper holding a dead ad.
        if(mHeliumRewardedAd!=null&&!isTimeOut) {
            mHeliumRewardedAd.destroy();
            mHeliumRewardedAd=null;
        }
    }

    /**
     * 子渠道参与C2S竞价的上报
     */
    public void reportChildBidRequest() {
        List<VirIds> newVir = adPlatConfig.admobPlatVirIds;
        if (newVir != null && !newVir.isEmpty()) {
            for (VirIds value : newVir) {
                // 73 equals getMediationType(); each sub-channel gets one bid-request report.
                reportBidPriceRequest(value.getPlatformId(), value.getAdzPlat(), value.getVirId(), 73, ADPLAT_C2S_ID);
            }
        }
    }
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        isLoad =false;
        // Expected layout is "appid,signature,placementId", so "a,s,p" gives placementId "p"; any
        // extra entries are ignored.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if(adIdVals.length<3){
            return false;
        }
        String appid = adIdVals[0];
        String appSignature = adIdVals[1];
        placementId = adIdVals[2];
        log("appid : " + appid);
        // Only a mask is logged, never the signature itself.
        log("appSignature : " + (TextUtils.isEmpty(appSignature) ? "" : "******"));
        log(" pid : " + placementId);
        // The context is cast to Activity here and again in the init and show callbacks.
        if(TextUtils.isEmpty(appid)||TextUtils.isEmpty(appSignature)||TextUtils.isEmpty(placementId)||ctx==null|| ((Activity)ctx).isFinishing()){
            return false;
        }
        HeliumSdkManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Init can finish after the bid timed out or after the activity closed; loading at
                // that point would create an instance that no one shows.
                if(ctx == null|| ((Activity)ctx).isFinishing()||isTimeOut) {
                    return;
                }
                String placementName = placementId+"_"+getPlatAdzCodeAdzTypeKey();

                HeliumFullscreenAdWrapper wrapper = HeliumAdsCache.getHeliumAds(placementName);
                // With no cached instance, a new load starts.
                if(wrapper==null){
                   load(placementId);
                }else if(wrapper.isLoadAds()&&wrapper.getmHeliumRewardedAd()!=null){
                    log("存在缓存单例heliumAds 直接使用");
                    isCacheInstance=true;
                    // The entry is removed before use so a second request cannot take the same
                    // instance.
                    HeliumAdsCache.removeHeliumAds(placementName);//用完清除
                    mHeliumRewardedAd = wrapper.getmHeliumRewardedAd();
                    // Rebinding the listener sends the cached ad's show, click, close and reward
                    // events to this adapter.
                    mHeliumRewardedAd.setHeliumFullscreenAdListener(heliumFullscreenAdListener);

                   final HeliumAdInfo heliumAdsInfo = wrapper.getAdInfo();
                    // The cached result is replayed after 500 ms on the main thread, so the load
                    // callback arrives after startRequestAd has returned true.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyAdLoad(heliumAdsInfo.getPlacementName(), heliumAdsInfo.getLoadId(), heliumAdsInfo.getBidInfo(), heliumAdsInfo.getHeliumAdError());
                        }
                    }, 500); //延迟加载回调
                }
            }

            @Override
            public void onInitFail(Object o) {
                log("init fail: " + o);

            }
        });
        return true;
    }


    /**
     * load 方法实现
     */
    private void load(String id) {
        log("load");
        isStartLoad=true;

        // The listener is passed in at construction so that onAdCached reaches notifyAdLoad.
        mHeliumRewardedAd = new HeliumRewardedAd(ctx,id , heliumFullscreenAdListener);

        // Child and union bid requests are reported before load() is called.
        reportChildBidRequest();
        reportUnionBidRequest();

        mHeliumRewardedAd.load();
    }


    /**
     * True when this request reused a cached instance; onAdShown then sends the timeout-show
     * event.
     */
    private boolean isCacheInstance;
    //Rewarded广告加载状态监听器
    public HeliumFullscreenAdListener heliumFullscreenAdListener = new HeliumFullscreenAdListener() {
        //广告缓存回调
        @Override
        public void onAdCached(@NonNull String placementName,
                               @NonNull String loadId,
                               @NonNull Map<String, String> meta,
                               @Nullable ChartboostMediationAdException chartboostMediationAdException) {
            notifyAdLoad(placementName,loadId,meta,chartboostMediationAdException);
        }

        //广告展示成功
        @Override
        public void onAdShown(@NonNull String placementName,
                              @Nullable ChartboostMediationAdException chartboostMediationAdException) {
            log(" onAdShown");

            notifyVideoStarted();
            if(isCacheInstance) {
                // Fires only for instances taken from the timeout cache.
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        //广告被点击
        @Override
        public void onAdClicked(@NonNull String placementName) {
            log("onAdClick placementName: " + placementName);
            notifyClickAd();
        }

        /**
         * 展现广告被关闭
         */
        @Override
        public void onAdClosed(@NonNull String placementName,
                               @Nullable ChartboostMediationAdException chartboostMediationAdException) {
            log("onAdClose placementName: "+placementName+" heliumAdError: "+chartboostMediationAdException);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdRewarded(@NonNull String placementName) {
            log("onAdReward placementName: "+placementName);
            // The reward is reported before completion, both from the same SDK callback.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }
        @Override
        public void onAdImpressionRecorded(@NonNull String placementName) {
            log(" onImpressionRecorded");
        }
    };

    private void notifyAdLoad(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> meta, @Nullable ChartboostMediationAdException chartboostMediationAdException) {
        log("onAdCache placementName: "+placementName+" heliumAdError: "+chartboostMediationAdException);
        // Any exception counts as a failure: no price is reported and isLoad stays false.
        if (chartboostMediationAdException != null) {
            notifyRequestAdFail(String.valueOf(chartboostMediationAdException));
            return;
        }
        String price = meta.get("price");
        // The meta "price" value is divided by 1000, so "2500" gives 2.5.
        double floatPrice = IdUtils.parseDouble(price)/1000.0;
        log("didReceiveWinningBid ecpm: " + floatPrice);

        String creativeID = meta.get("auction-id");
        creativeID = IdUtils.getString(creativeID,"");
        log(" creativeId:" +creativeID);
        setCreativeId(creativeID);
        String mPartnerName = meta.get("partner_id");
        mPartnerName = IdUtils.getString(mPartnerName,"");
        // Maps the winning partner name to sub-channel ids, used later by setBidPlatformId.
        mVirIds = MaxPlatformManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);

        log("mPartnerName "+mPartnerName);
        log("mVirIds " + mVirIds);
        isLoad=true;
        //价格有效时，上报Union的C2S 竞价返回
        if (floatPrice > 0) {
            reportUnionBidRequestSuccess(floatPrice);
            setBidPlatformId();
        }
        notifyRequestAdSuccess(floatPrice);
    }

    /**
     *  在广告加载缓存竞胜后 ，设置子渠道的相关id 等，用于上报
     */
    private void setBidPlatformId() {
        MaxPlatformManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }

    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut ");
        // Caches only when a load was actually started, under the same key that startRequestAd
        // reads.
        if(isStartLoad&&mHeliumRewardedAd!=null) {
            String placementName = placementId + "_" + getPlatAdzCodeAdzTypeKey();
            HeliumAdsCache.putHeliumAds(placementName, new HeliumFullscreenAdWrapper(placementName, mHeliumRewardedAd));
        }
    }

    @Override
    public void startShowAd() {
            log(" showAd ");
            // show() is skipped while the activity is finishing; otherwise it runs on the
            // activity's UI thread.
            if(ctx == null|| ((Activity)ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mHeliumRewardedAd!=null) {
                        mHeliumRewardedAd.show();
                    }
                }
            });

    }

    /**
     * @return  聚合的广告类型
     */
    @Override
    public int getMediationType() {
        // The same constant 73 is used in every child bid-request report.
        return 73;
    }

    private void log(String message) {
        // Each log line is prefixed with the platform id.
        String simpleName = adPlatConfig.platId + "";
        AppLogger.LogDByDebug(simpleName + "------Helium C2S Video " + message);
    }
}

/*
 * Loads and shows AppLovin MAX rewarded video as a client-side bidding adapter, and reports price
 * and revenue for the network that filled inside MAX. startRequestAd takes the first configured ad
 * unit id and, after SDK init succeeds, reuses a loaded ad parked in MaxAdsRegistry or calls
 * loadAd for a new one. Loads pass through notifyAdLoad, which after a delay maps the filling
 * network to child ids, settles ecpm and sets reporting parameters before reporting success.
 * Revenue callbacks report the paid price and then a delayed revenue record. requestC2STimeOut
 * parks a started ad in the registry for a later request.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import bidding.BiddingPriceManager;
import config.AdPlatConfig;
import config.AdapterConfig;
import com.jh.adapters.CachedMaxAd;

import gson.config.bean.local.VirIds;
import listener.AdCallbackListener;
import ads.value.AppLogger;
import utils.AdmobPurchaseManager;
import utils.IdUtils;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MaxRewardVideoAdapter extends BaseVideoAdapter {

    /**
     * Network names MaxAd.getNetworkName returns for AppLovin's own demand; setBidPlatformId and
     * the revenue callback treat both as this platform rather than a mediated sub-network.
     */
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    public static final int ADPLAT_C2S_ID = 859;//平台id

    private MaxRewardedAd rewardedAd;
    /**
     * Set when loadAd runs; requestC2STimeOut parks the ad only when a load was actually started.
     */
    private boolean isStartLoad;
    private String mPid;
    /**
     * Id mapping for the network that filled, looked up in notifyAdLoad; null when there is no
     * mapping, which turns off bidding reports in setBidPlatformId.
     */
    private VirIds mVirIds = null;
    /**
     * Resolved in notifyAdLoad from the filling network and placement; startShowAd saves the
     * bidding price under this id.
     */
    private String childPlacementId; //子类ID
    /**
     * Price of the loaded ad from MaxAd.getRevenue; reset to 0 in each loadAd and possibly raised
     * to floorPrice by isErrorMetaPrice.
     */
    private double ecpm = 0.0;
    /**
     * Set by requestC2STimeOut when no creative id is known yet, so an id generated after the ad
     * is parked is forwarded to the cache entry.
     */
    private MaxAdReviewListener maxCreativeIdListener;

    // 额外上报参数
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
    /**
     * Set in notifyAdLoad only when the price was raised or is not positive; otherwise
     * getAdNetworkName returns the empty string.
     */
    private String adNetWorkName = "";

    /**
     * True when the ad was taken from MaxAdsRegistry rather than loaded fresh; onAdDisplayed then
     * sends an extra event.
     */
    private boolean isCacheInstance;

    public MaxRewardVideoAdapter(Context ctx, AdapterConfig adzConfig, AdPlatConfig platConfig,
                                 AdCallbackListener listener) {
        super(ctx, adzConfig, platConfig, listener);
    }


    /**
     * Raises ecpm to floorPrice and returns true when the network name is "Facebook"
     * (case-insensitive) and its price is below the floor. For example, floorPrice 0.5 and ecpm
     * 0.2 set ecpm to 0.5, while ecpm 0.7 is left as is and false is returned.
     */
    private boolean isErrorMetaPrice(String name) {
        if (ecpm < floorPrice && "Facebook".equalsIgnoreCase(name)) {
            ecpm = floorPrice;
            return true;
        }
        return false;
    }

    private void loadAd() {
        isStartLoad = true;
        // The MAX instance is obtained for this ad unit id and activity, then passed to
        // MaxAmazonVideoHelper before the listeners are set and the load starts.
        rewardedAd = MaxRewardedAd.getInstance(mPid, (Activity) ctx);
        MaxAmazonVideoHelper.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        ecpm = 0.0;
        // Creative ids are recorded here and also forwarded to maxCreativeIdListener, which
        // requestC2STimeOut sets when the ad is parked before its id is known.
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                if (maxCreativeIdListener != null) {
                    maxCreativeIdListener.onCreativeIdGenerated(creativeId, maxAd);
                }
            }
        });
        rewardedAd.setListener(maxRewardedAdListener);
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                    // Each paid impression reports its revenue to AdsManager, whichever network
                    // served it.
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String networkName = ad.getNetworkName();
                    boolean isNetPlat = false;
                    // isNetPlat is true only for AppLovin's own demand under either name; it
                    // selects the reporting path below and in reportMaxValue.
                    if (TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                        isNetPlat = true;
                    } else {
                        isNetPlat = false;
                    }
                    boolean canReportPurchase = PurchaseReportHelper.canReportPurchase(ad.getRevenue(),
                            PurchaseReportHelper.getAdzPlatByName(networkName), adzConfig.priceFilterMap);
                    String formatReportPid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                    // A price is reported only when the filter allows this revenue for the network
                    // and the revenue is positive.
                    if (canReportPurchase && ad.getRevenue() > 0) {
                        // The revenue is multiplied by 1,000,000 before formatting; for example,
                        // 0.0025 becomes 2500.
                        String price = IdUtils.formatPrice(ad.getRevenue() * 1000000);
                        if (isNetPlat) {//如果联运广告是AppLovin,则用网盟的reportAdvPrice进行上报
                            reportAdvPrice(price, 1);
                        } else {//其他联运平台,用bidding的reportPrice进行上报
                            BiddingPriceManager.getInstance().reportPrice(formatReportPid, price, mPid);
                        }
                        // The union price report is sent on both paths.
                        reportUnionAdvPrice(price);
                    }
                    // A revenue record is built for every callback that has an ad, whatever the
                    // filter said; canReportPurchase is passed along to reportMaxAppPurchase.
                    AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(ad.getRevenue(),
                            adPlatConfig.platId, adzConfig.adzCode,
                            networkName, 0);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, isNetPlat, formatReportPid, canReportPurchase);
                }
            }
        });
        // Once the load starts, the request time and the bid-request events for child platforms
        // and the union are recorded.
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }

    private void log(String s) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Max C2S Video " + s);
    }

    public MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log(" onAdLoaded");
            notifyAdLoad(ad);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log(" onAdDisplayed");
            notifyVideoStarted();
            // A reused cached ad sends an extra event with the value 200 when it is displayed.
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log(" onAdHidden");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("  onAdClicked : ");
            notifyClickAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("onAdLoadFailed: " + error.getMessage());
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("  onAdDisplayFailed : ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            log(" onUserRewarded");
            // A reward reports completion first, then the reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        // Video start and completion only log here; completion is reported from onUserRewarded.
        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            log("onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            log(" onRewardedVideoCompleted");
        }
    };

    /**
     * Does nothing for a null ad. Otherwise, 500 ms later on the main thread, it maps the filling
     * network and placement to a child placement id and ids, takes the ad's revenue as ecpm and
     * reports success with that price. Cached ads reach this method with their stored ad info.
     */
    private void notifyAdLoad(MaxAd ad) {
        log("notifyAdLoad");
        if (ad == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "";
                if (ad.getNetworkName() != null) {
                    fileName = ad.getNetworkName();
                }
                log(" Video Loaded name : " + fileName + " pid " + ad.getNetworkPlacement());
                childPlacementId = MaxPlatformManager.getInstance().getMaxBiddingReportPid(fileName, ad.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                ecpm = ad.getRevenue();
                // isErrorMetaPrice runs first and may raise ecpm. The filled-value event carries
                // the original revenue and is sent when the price was raised or is zero or below.
                // For example, revenue 0 from any network other than "Facebook" sends the event,
                // then reports success at 0.
                if (isErrorMetaPrice(fileName) || ecpm <= 0) {
                    reportFilledValueEvent(fileName, childPlacementId, ad.getRevenue());
                    adNetWorkName = fileName;
                }
                setBidPlatformId(fileName);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            }
        }, 500);
    }

    /**
     * creativeId is read when the runnable runs, 2000 ms after the revenue callback, so an id set
     * in between is included. The primary id is always this adapter's; the secondary one comes
     * from BiddingPriceManager for mediated networks.
     */
    private void reportMaxValue(AdmobPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isNetPlat, String reportPid, boolean canReportPurchase) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isNetPlat) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String creativeId1 = BiddingPriceManager.getInstance().getCreativeId(reportPid);
                    adsRevenueBean.setCreativeId(creativeId1);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReportPurchase);
            }
        }, 2000);
    }

    private void setBidPlatformId(String networkName) {
        // A switch on a String throws NullPointerException for null; notifyAdLoad passes an empty
        // string instead of a null name.
        switch (networkName) {
            // AppLovin's own demand turns on data reporting with no extra parameters.
            case NETWORKNAME:
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                // Exchange demand is reported as platformId 871 with isSubPlat 3, under this
                // adapter's platform id as parent.
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                //手动设置对应子平台的上报参数
                canReportData = true;
                break;
            default:
                // Any other network turns off data reporting. Bidding reports are on only when an
                // id mapping exists with bidding equal to 1, and the mapping's ids are then added
                // to the extra parameters.
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public boolean isLoaded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }


    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 1) {
            return false;
        }
        String pid = split[0];
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        CachedMaxAd maxAdTimeoutCache = MaxAdsRegistry.getMaxAds(pid);

        if (maxAdTimeoutCache == null) {
            return false;
        }
        return !maxAdTimeoutCache.isLoadAds();
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // After a timeout the reference and listener are kept, because requestC2STimeOut may have
        // parked this instance in MaxAdsRegistry for reuse.
        if (rewardedAd != null && !isTimeOut) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * Sends a bid-request report for each configured id whose bidding flag is 1; does nothing for
     * a null or empty list.
     */
    public void reportChildBidRequest() {
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds != null && !admobPlatVirIds.isEmpty()) {
            Iterator<VirIds> it = admobPlatVirIds.iterator();
            while (it.hasNext()) {
                VirIds next = it.next();
                if (next.getBidding() == 1) {
                    reportBidPriceRequest(next.getPlatformId(), next.getAdzPlat(), next.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " rewardedAd " + rewardedAd);
        if (isStartLoad && rewardedAd != null) {
            String cacheKey = mPid;
            CachedMaxAd maxAdTimeoutCache = new CachedMaxAd(cacheKey, rewardedAd);
            maxAdTimeoutCache.setStartRotaRequestTime(getStartRotaRequestTime());
            if (!TextUtils.isEmpty(creativeId)) {
                maxAdTimeoutCache.setCreativeId(creativeId);
            } else {
                maxCreativeIdListener = maxAdTimeoutCache;
            }
            // A later startRequestAd with the same id finds this entry and, once it has loaded,
            // reuses the ad instead of loading again.
            MaxAdsRegistry.putMaxAds(cacheKey, maxAdTimeoutCache);
        }

    }

    @Override
    public boolean startRequestAd() {
        // Parameters from the previous request are cleared, so a new fill starts from an empty
        // map.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated id is used; an empty adIdVals splits to one empty string
        // and fails the isEmpty check.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 1) {
            return false;
        }

        mPid = split[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Returns true only when InitAtRequest allows init here. Loading then starts inside the
        // init callback, so true means the request was started, not that an ad was loaded.
        if (ApplovinSdkManager.getInstance().InitAtRequest()) {
            ApplovinSdkManager.getInstance().getApplovinSdk(ctx)
                    .setMediationProvider("max");
            ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object data) {
                    log("onInitSucceed");
                    // The callback can arrive after the activity finished or the request timed
                    // out; in those cases nothing is loaded.
                    if (ctx != null
                            && !((Activity) ctx).isFinishing()
                            && !isTimeOut) {
                        String cacheKey = mPid;
                        CachedMaxAd maxAdTimeoutCache = MaxAdsRegistry.getMaxAds(cacheKey);
                        if (maxAdTimeoutCache == null) {
                            loadAd();
                        } else {
                            // A parked ad is reused only when it has finished loading and still
                            // holds its rewarded ad. An entry that is still loading stays in the
                            // registry, and no new load starts.
                            if (maxAdTimeoutCache.isLoadAds() && maxAdTimeoutCache.getRewardedAd() != null) {
                                log("存在缓存，直接使用");
                                isCacheInstance = true;
                                setStartRotaRequestTime(maxAdTimeoutCache.getStartRotaRequestTime());
                                // The entry is removed before reuse, and this adapter's listener
                                // replaces whatever listener the instance had.
                                MaxAdsRegistry.removeMaxAds(cacheKey);
                                rewardedAd = maxAdTimeoutCache.getRewardedAd();
                                rewardedAd.setListener(maxRewardedAdListener);

                                if (!TextUtils.isEmpty(maxAdTimeoutCache.getCreativeId())) {
                                    setCreativeId(maxAdTimeoutCache.getCreativeId());
                                } else {
                                    // If the creative id has not been generated yet, a listener on
                                    // the cache entry records it when it arrives.
                                    maxAdTimeoutCache.setMaxAdReviewListener(new MaxAdReviewListener() {
                                        @Override
                                        public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                                            setCreativeId(s);
                                        }
                                    });
                                }
                                // The cached ad info goes through the same delayed notifyAdLoad
                                // path as a fresh load.
                                notifyAdLoad(maxAdTimeoutCache.getAdInfo());
                            }
                        }
                    }
                }

                @Override
                public void onInitFail(Object data) {
                    // Init failure only logs; no failure is reported to the caller here.
                    log("onInitFail");
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The winning price, losing price and losing platform are saved under childPlacementId
        // before the ad is shown.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The show is posted to the UI thread and skipped without notice when the ad is
                // missing or not ready.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }
}

/*
 * Runs an AppLovin MAX interstitial as a client-side bid. startRequestAd takes the first adIdVals
 * entry as the MAX unit id and initializes the SDK. It then either loads a new MaxInterstitialAd
 * or adopts one that an earlier request cached in MaxAdsRegistry through requestC2STimeOut after
 * timing out. When a load completes, notifyAdLoad waits 500 ms, then resolves the child placement,
 * virtual ids and eCPM. It sets the extra report parameters and reports success with the price.
 * The revenue listener reports each paid impression through different channels for AppLovin's own
 * networks and for other networks, and sends a delayed purchase report. onFinishClearCache leaves
 * a timed-out instance untouched so that its cached copy keeps working.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bidding.BiddingPriceManager;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import com.jh.adapters.CachedMaxAd;

import utils.AdmobPurchaseManager;
import utils.AdmobPurchaseManager.AdsRevenueBean;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;

import config.AdPlatConfig;
import config.AdzConfig3;

import gson.config.bean.local.VirIds;

import listener.AdAdapterListener;

import utils.IdUtils;

import java.util.HashMap;
import java.util.List;

public class MaxC2SInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Revenue from either of these two network names counts as the primary platform in the revenue
     * listener and in setBidPlatformId.
     */
    private final static String NETWORKNAME = "AppLovin";
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    public final static int ADPLAT_C2S_ID = 859;

    private MaxInterstitialAd interstitialAd;

    private VirIds mVirIds = null;

    private boolean isStartLoad;
    private String mPid;
    /**
     * Cleared at the start of each request, filled by setBidPlatformId and handed out by
     * getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Reset to 0 on each new load and set from the loaded ad's revenue in notifyAdLoad. It may be
     * raised to the floor by isErrorMetaPrice.
     */
    private double ecpm = 0;
    private String adNetWorkName = "";
    private String childPlacementId;

    /**
     * True when the instance was adopted from the registry; onAdDisplayed then also reports the
     * event with code 200.
     */
    private boolean isCacheInstance;
    /**
     * Points at the CachedMaxAd when the request timed out before a creative id arrived, so a late
     * id is forwarded to the cache.
     */
    private MaxAdReviewListener maxCreativeIdListener;

    public MaxC2SInterstitialAdapter(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {

        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    /**
     * Only for Facebook with a price below the floor: with ecpm 0.5 and floorPrice 1.2, ecpm
     * becomes 1.2 and the method returns true. Every other case leaves ecpm as it is.
     */
    private boolean isErrorMetaPrice(String networkName) {
        if (ecpm < floorPrice && "Facebook".equalsIgnoreCase(networkName)) {
            ecpm = floorPrice;
            return true;
        }
        return false;
    }

    private void loadAd() {
        isStartLoad = true;
        // Every load creates a new instance bound to the Activity; listeners must be set before
        // loadAd below.
        interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);


        MaxAmazonVideoHelper.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);

        ecpm = 0;
        interstitialAd.setListener(maxAdListener);

        // Stores the creative id on this adapter and, when a timed-out cache is waiting, forwards
        // it there too.
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
                if (maxCreativeIdListener != null) {
                    maxCreativeIdListener.onCreativeIdGenerated(s, maxAd);
                }
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice" + "\uFF1A" + singleShowPrice);
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());

                    String networkName = ad.getNetworkName();
                    boolean primaryPlatform = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);

                    // Price reporting happens only when the revenue passes the adz price filter
                    // for this network and is positive.
                    boolean canReport = PurchaseReportHelper.canReportPurchase(ad.getRevenue(), PurchaseReportHelper.getAdzPlatByName(networkName), adzConfig.priceFilterMap);
                    String reportPid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                    if (canReport && ad.getRevenue() > 0) {
                        // Revenue is scaled by one million before formatting, e.g. 0.0025 becomes
                        // 2500 before IdUtils formats it.
                        String PriceStr = IdUtils.formatPrice(ad.getRevenue() * 1000000);
                        // Primary revenue goes through reportAdvPrice. Other networks' revenue
                        // goes through BiddingPriceManager under the resolved report pid. Both
                        // also report to the union.
                        if (primaryPlatform) {
                            reportAdvPrice(PriceStr, 1);
                        } else {
                            BiddingPriceManager.getInstance().reportPrice(reportPid, PriceStr, mPid);
                        }
                        reportUnionAdvPrice(PriceStr);
                    }


                    // The last argument is 1 for an interstitial shown as video and -1 otherwise.
                    // The bean is still reported when canReport is false, with that flag passed
                    // along.
                    AdsRevenueBean info = new AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, getNewEventAdzCode(), networkName, isIntToVideo() ? 1 : -1);
                    info.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(info, primaryPlatform, reportPid, canReport);
                }
            }
        });
        // The rotation start time and the bid-request reports are recorded right after the load
        // starts.
        interstitialAd.loadAd();
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Max C2S Interstitial ";
        AppLogger.LogDByDebug(tag + msg);
    }

    private void notifyAdLoad(MaxAd maxAd) {
        if (maxAd == null)
            return;

        // Runs on the main thread 500 ms after the load callback; maxAd is captured by the
        // runnable.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String networkName = "";
                if (maxAd.getNetworkName() != null) {
                    networkName = maxAd.getNetworkName();
                }
                log(" Inter Loaded name : " + networkName + " pid " + maxAd.getNetworkPlacement());

                // The child placement maps the serving network's placement to a report pid.
                // mVirIds is looked up from it and used by the default branch of setBidPlatformId.
                childPlacementId = MaxPlatformManager.getInstance().getMaxBiddingReportPid(networkName, maxAd.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                ecpm = maxAd.getRevenue();
                // The filled-value event and the network name are recorded only when the price was
                // raised to the floor or is not positive. Otherwise adNetWorkName keeps its
                // earlier value.
                if (isErrorMetaPrice(networkName) || ecpm <= 0) {
                    reportFilledValueEvent(networkName, childPlacementId, maxAd.getRevenue());
                    adNetWorkName = networkName;
                }
                //report platformId
                setBidPlatformId(networkName);

                // Success carries ecpm, which may already have been raised to the floor.
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            }
        }, 500);


    }

    public MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            log(" onAdLoaded ");

            notifyAdLoad(maxAd);
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            log(" onAdDisplayed ");
            notifyShowAd();
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            log(" onAdHidden ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            log(" onAdLoadFailed : " + maxError.getMessage());
            notifyRequestAdFail(maxError.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            log(" onAdDisplayFailed :" + maxError.getMessage());
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
        }
    };

    private void reportMaxValue(AdsRevenueBean info, boolean primaryPlatform, String reportPid, boolean isPriceReport) {
        // The creative id is read when this runs, 2000 ms later on the main thread, not at the
        // moment the revenue was paid.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                info.setCreativeIdPrimary(creativeId);
                if (primaryPlatform) {
                    info.setCreativeId(creativeId);
                } else {
                    // For other networks the creative id comes from BiddingPriceManager under the
                    // same report pid used for the price.
                    String getVal = BiddingPriceManager.getInstance().getCreativeId(reportPid);
                    info.setCreativeId(getVal);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(info, isPriceReport);
            }
        }, 2000);
    }

    private void setBidPlatformId(String networkName) {
        // networkName is never null here because notifyAdLoad substitutes "". AppLovin adds no
        // parameters. The exchange is reported as platform 871. Any other network is described by
        // its virtual ids, and bidding is reported only when those ids exist and have bidding ==
        // 1.
        switch (networkName) {
            case NETWORKNAME:
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    break;
                }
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
                break;
        }
    }


    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public int getMediationType() {
        // Fixed mediation type 3, the same sub-platform value put into the report parameters.
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    /**
     * True only when a cache entry exists for the first unit id and its ad has not finished
     * loading, i.e. a timed-out instance is still pending.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String[] pidSpls = adPlatConfig.adIdVals.split(",");
        if (pidSpls.length < 1)
            return false;

        String pid = pidSpls[0];
        if (TextUtils.isEmpty(pid))
            return false;

        // Same key format, unit id + "_" + platform/adz key, as requestC2STimeOut and
        // startRequestAd use.
        CachedMaxAd cache = MaxAdsRegistry.getMaxAds(pid + "_" + getPlatAdzCodeAdzTypeKey());
        if (cache == null)
            return false;

        return cache.isLoadAds() == false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // A timed-out instance is left with its listener because the registry may still hold it
        // for a later request.
        if (interstitialAd != null && !isTimeOut) {

            interstitialAd.setListener(null);
            interstitialAd = null;
        }


    }

    /**
     * Sends one bid-request report for each virtual id with bidding == 1, as sub-platform 3. The
     * local list shadows the mVirIds field.
     */
    public void reportChildBidRequest() {
        List<VirIds> mVirIds = adPlatConfig.admobPlatVirIds;
        if (mVirIds == null || mVirIds.isEmpty())
            return;
        for (VirIds virIds : mVirIds) {
            if (virIds.getBidding() == 1) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(),
                        3, adPlatConfig.platId);
            }
        }
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " interstitialAd " + interstitialAd);
        // Parks a started instance in the registry. The creative id is copied if already known;
        // otherwise the cache becomes the target of the review listener.
        if (isStartLoad && interstitialAd != null) {
            String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            CachedMaxAd cache = new CachedMaxAd(key, interstitialAd);
            cache.setStartRotaRequestTime(getStartRotaRequestTime());
            if (!TextUtils.isEmpty(creativeId)) {
                cache.setCreativeId(creativeId);
            } else {
                maxCreativeIdListener = cache;
            }

            MaxAdsRegistry.putMaxAds(key, cache);
        }
    }

    @Override
    public boolean startRequestAd() {
        // Drops parameters from a previous request so the report reflects only this one.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String[] pidSpls = adPlatConfig.adIdVals.split(",");
        if (pidSpls.length < 1)
            return false;
        mPid = pidSpls[0];
        log("\u5E7F\u544A\u5F00\u59CB pid : " + mPid);
        if (TextUtils.isEmpty(mPid))
            return false;

        if (this.ctx == null || ((Activity) this.ctx).isFinishing())
            return false;

        // If the SDK manager does not allow initialization at request time, the request fails
        // immediately.
        if (!ApplovinSdkManager.getInstance().InitAtRequest())
            return false;

        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("onInitSucceed");
                // A finished Activity or a timeout that already happened abandons the request; it
                // gets no load and no cache use.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut)
                    return;
                String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
                CachedMaxAd cache = MaxAdsRegistry.getMaxAds(key);
                // No cache means a fresh load. A loaded cache with an instance is adopted: it is
                // removed from the registry, its start time copied and this adapter's listener
                // rebound. A cache still loading starts nothing here.
                if (cache == null) {
                    loadAd();
                } else if (cache.isLoadAds() == true && cache.getInterstitialAd() != null) {
                    log("\u5B58\u5728\u7F13\u5B58\uFF0C\u76F4\u63A5\u4F7F\u7528");

                    isCacheInstance = true;
                    MaxAdsRegistry.removeMaxAds(key);
                    setStartRotaRequestTime(cache.getStartRotaRequestTime());
                    interstitialAd = cache.getInterstitialAd();
                    interstitialAd.setListener(maxAdListener);
                    if (!TextUtils.isEmpty(cache.getCreativeId())) {
                        setCreativeId(cache.getCreativeId());
                    } else {
                        // The creative id has not arrived yet, so the cache is told to hand it to
                        // this adapter when it does.
                        cache.setMaxAdReviewListener(new MaxAdReviewListener() {
                            @Override
                            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                                setCreativeId(s);
                            }
                        });
                    }

                    // Replays the cached ad's info through the same delayed load path as a fresh
                    // load.
                    MaxAd maxAd = cache.getAdInfo();
                    notifyAdLoad(maxAd);
                }


            }

            @Override
            public void onInitFail(Object obj) {
                log("onInitFail");
            }
        });

        // True only means initialization was started; the result comes later through the listener
        // callbacks.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        // The bidding price is saved under the child placement before the ad is shown.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is not ready, nothing is
                // shown and nothing is reported.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }
}

/*
 * Loads and shows an AppLovin MAX rewarded video inside a waterfall, working out which network
 * filled it and at what price, and reporting revenue. startRequestAd resets per-request state,
 * validates the pid and activity, and initialises the AppLovin SDK; the init success callback
 * calls loadAd. loadAd reuses or creates the MaxRewardedAd for the pid and attaches review, ad and
 * revenue listeners. onAdLoaded sets childPlacementId, mVirIds, ecpm and the report parameters
 * after a 200 ms delay, before notifying success. onAdRevenuePaid reports the paid price by
 * network and, two seconds later, a revenue record carrying the creative id.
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
import gson.config.bean.local.VirIds;
import utils.IdUtils;
import listener.AdCallbackListener;
import utils.AdmobPurchaseManager;
import utils.AdmobPurchaseManager.AdsRevenueBean;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;

import java.util.HashMap;
import java.util.List;

public class MaxRewardedAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_ID = 760;

    /**
     * Network names compared against MaxAd.getNetworkName. They choose the reporting path in
     * onAdRevenuePaid and the branch in setWFPlatformId.
     */
    private final static String NETWORKNAME = "AppLovin";
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private MaxRewardedAd rewardedAd;

    /**
     * Set in onAdLoaded from childPlacementId and mPid.
     */
    private VirIds mVirIds = null;//竞价 子平台
    /**
     * Placement id of the network that filled the last load. startShowAd saves the bid price under
     * this key.
     */
    private String childPlacementId;
    /**
     * Reset to 0 in each loadAd, then set from ad.getRevenue in onAdLoaded and possibly raised by
     * isErrorMetaPrice. getSDKPrice returns it.
     */
    private double ecpm = 0.0;
    /**
     * Pid that the current rewardedAd was created for. A different pid makes loadAd build a new
     * instance.
     */
    private String mPid;

    //额外的上报参数集合
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();

    //广告平台名称
    private String adNetWorkName="";

    public MaxRewardedAdapter(Context context, AdapterConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbackListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }


    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public int getMediationType() {
        return 3;
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * Meta 出价低于底价时按底价处理
     */
    private boolean isErrorMetaPrice(String name) {
        // Mutates ecpm, so it must run after ecpm is set. For example, a "Facebook" fill
        // (case-insensitive) at 0.5 with a floor price of 1.2 sets ecpm to 1.2 and returns true;
        // any other network, or a price at or above the floor, leaves ecpm unchanged.
        boolean value = false;
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(name)) {
            ecpm = adPlatConfig.price;
            value = true;
        }
        return value;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * 日志打印
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Max Video " + msg);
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
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        // Clears report parameters so platform ids from a previous fill are not sent with this
        // request.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first field is used. "".split(",") yields one empty element, so the length
        // check passes and the isEmpty check is what rejects an empty id.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        String pid = adIds[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Resets the creative id and network name so stale values from the last fill are not
        // reported.
        setCreativeId("");
        adNetWorkName="";
        if (!ApplovinSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");

        // Returns true before anything is loaded; the load starts only from onInitSucceed.
        // onInitFail is empty, so no failure is notified from this path.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // The activity may have finished between the request and the init callback.
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }


    /**
     * 初始化广告
     */
    private void loadAd(String pid) {
        // MAX hands out an instance per ad unit id. A new one, with the Amazon helper attached, is
        // fetched only when there is none or the pid changed.
        if (rewardedAd == null || !pid.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            MaxAmazonVideoHelper.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        mPid = pid;
        ecpm = 0.0;

        // All listeners are set on every load, replacing any from an earlier load on the same
        // instance.
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log(" onUserRewarded");
                // Completion is notified before the reward.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" onAdLoaded");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Timeout and activity state are checked again inside the delayed task,
                        // since either can change during the 200 ms delay.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                            return;
                        String name = "";
                        if (ad.getNetworkName() != null) {
                            name = ad.getNetworkName();
                        }
                        log(" Video Loaded name : " + name + " pid " + ad.getNetworkPlacement());
                        // The reporting placement id is derived from the filling network's name
                        // and placement, then used to look up the sub-platform.
                        childPlacementId = MaxPlatformManager.getInstance().getMaxBiddingReportPid(name, ad.getNetworkPlacement(), adzConfig, mPid);
                        mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);
                        ecpm = ad.getRevenue();
                        // Because of the short-circuit, isErrorMetaPrice always runs first. A
                        // Facebook price under the floor is raised, and reportFilledValueEvent
                        // gets the unadjusted ad revenue; otherwise the event fires only for a
                        // non-positive revenue. adNetWorkName is set only in these cases and stays
                        // empty otherwise.
                        if (isErrorMetaPrice(name) || ecpm <= 0) {
                            reportFilledValueEvent(name, childPlacementId, ad.getRevenue());
                            adNetWorkName = name;
                        }
                        // Must run before the success notice so that canReportData and the
                        // sub-platform parameters are set first.
                        setWFPlatformId(name);
                        notifyWFRequestAdSuccessWithTimeOut();
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("onAdLoadFailed: " + error.getMessage());
                // Failures arriving after a timeout or after the activity finishes are ignored.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
                    return;
                reportRequestAd();
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed");
                notifyVideoStarted();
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
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("  onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                log("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                log(" onRewardedVideoCompleted");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad == null) {
                    return;
                }
                // This local variable shadows the ecpm field, so the price returned by getSDKPrice
                // is not changed here.
                double ecpm = ad.getRevenue();
                log("onAdRevenuePaid  singleShowPrice：" + ecpm);
                if (!isBidding()){
                    saveUserValueGroupPrice(ecpm);
                }
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                String name= ad.getNetworkName();
                boolean isNeedCallBack=false;
                // isNeedCallBack is true only when AppLovin itself or its exchange sold the
                // impression.
                if (TextUtils.equals(name,NETWORKNAME)|| TextUtils.equals(name,NETWORKNAME_EXCHANGE)){
                    isNeedCallBack=true;
                }

                boolean canReportPurchase= PurchaseReportHelper.canReportPurchase(ad.getRevenue(),
                        PurchaseReportHelper.getAdzPlatByName(name), adzConfig.priceFilterMap);
                String pid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                if (canReportPurchase){
                    if (ad.getRevenue()>0){
                        // Revenue is scaled by one million before formatting. For example, 0.0025
                        // becomes 2500.
                        String price= IdUtils.formatPrice(ad.getRevenue()*1000000);
                        // AppLovin-sold impressions report the price directly. Other networks
                        // store it in BiddingPriceManager under the reporting pid and mPid.
                        if (isNeedCallBack){
                            reportAdvPrice(price,1);
                        }else {
                            BiddingPriceManager.getInstance().reportPrice(pid, price, mPid);
                        }
                        // The union price is reported for every network, but only when the filter
                        // allows it and revenue is positive.
                        reportUnionAdvPrice(price);
                    }
                }
                AdsRevenueBean adsRevenueBean =new AdsRevenueBean(ad.getRevenue(),adPlatConfig.platId,adzConfig.adzCode, name,0);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                reportMaxValue(adsRevenueBean,isNeedCallBack,pid,canReportPurchase);
            }
        });
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    private void reportMaxValue(AdsRevenueBean adsRevenueBean, boolean isNeedCallback, String pid, boolean canReportPurchase){
        // After 2000 ms the creativeId field is read at run time, so a creative id that arrives
        // after the revenue callback is included. For other networks the creative id comes from
        // BiddingPriceManager by pid; the inner local variable shadows the field.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isNeedCallback){
                    adsRevenueBean.setCreativeId(creativeId);
                }else {
                    String creativeId = BiddingPriceManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(creativeId);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean,canReportPurchase);
            }
        },2000);

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        if (rewardedAd != null) {
            // Clears only the ad listener. The next loadAd fetches an instance through getInstance
            // and attaches all listeners again.
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    private void setWFPlatformId(String adNetWork) {
        // name is never null here, because onAdLoaded replaces a null network name with "". The
        // exchange adds sub-platform parameters and reports the request, AppLovin only reports the
        // request, and any other network turns reporting off.
        switch (adNetWork) {
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }


    /**
     * 上报子平台竞价请求
     */
    public void reportChildBidRequest() {
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        if (virIds == null || virIds.isEmpty()) return;
        for (VirIds virId : virIds) {
            // Only entries marked with bidding 1 are reported, using mediation type 3 to match
            // getMediationType.
            if (virId.getBidding() == 1) {
                reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(), virId.getVirId(), 3, adPlatConfig.platId);
            }
        }
    }


    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The bid price is saved under childPlacementId before the show is posted. An empty
        // childPlacementId is possible if no load has completed.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, since the ad may have been cleared
                // or consumed after startShowAd was called.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }


}

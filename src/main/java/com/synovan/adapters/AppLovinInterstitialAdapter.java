/*
 * Wraps an AppLovin MAX interstitial so it can run as one bidder inside a waterfall of ad
 * platforms. startRequestAd picks the first configured unit id, waits for the AppLovin SDK to
 * initialize, and then calls loadAd. loadAd attaches load, review and revenue listeners before
 * each load. A loaded ad is checked 200 ms later and reported with its price, and the ad's network
 * name decides how later waterfall reports are tagged. Showing, revenue reporting and teardown all
 * work on the shared interstitialAd, ecpm, childPlacementId and extraReportParameter fields. Those
 * fields stay valid only until onFinishClearCache drops the ad.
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
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import bidding.BiddingPriceManager;
import utils.IdUtils;
import config.AdPlatConfig;
import config.AdzConfig3;
import gson.config.bean.local.VirIds;
import listener.AdAdapterListener;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;

import java.util.HashMap;
import java.util.List;

public class AppLovinInterstitialAdapter extends BaseInterstitialAdapter {

    private final static String NETWORKNAME = "AppLovin";
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    public static final int ADPLAT_ID = 760;
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    private String adNetWorkName = "";
    private MaxInterstitialAd interstitialAd;
    private double ecpm = 0.0;
    private String mPid;
    private VirIds mVirIds = null;
    private String childPlacementId;

    /**
     * 计算max 广告价格是 Facebook 价格的时候是否赋值
     *
     * @param networkName 广告平台
     * @return 是否已替换为配置价格
     */
    private boolean isErrorMetaPrice(String networkName) {
        // Only a Facebook-served ad priced below the configured platform price is raised to that
        // price. For example, ecpm 0.5, price 1.2 and network "facebook" set ecpm to 1.2 and
        // return true, because the name check ignores case.
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(networkName)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }

    public AppLovinInterstitialAdapter(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adListener) {
        super(ctx, adzConfig, adPlatConfig, adListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Max Interstitial " + msg);
    }

    private void loadAd(String pid) {
        // The existing MaxInterstitialAd is reused only for the same unit id. A new unit id
        // creates a new ad object, and the Amazon bidding helper is attached to that new object.
        if (interstitialAd == null || !pid.equals(mPid)) {
            interstitialAd = new MaxInterstitialAd(pid, (Activity) ctx);
            //加载amazon bidding
            MaxAmazonVideoHelper.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);
        }
        mPid = pid;
        // The price is reset to zero so that getSDKPrice does not return the previous load's value
        // while this load is pending.
        ecpm = 0.0;
        // The listeners are replaced on every load, so callbacks always reach this adapter's
        // current state.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                log(" onAdLoaded");

                //延迟 200ms 处理加载结果
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the waterfall has timed out, or the activity is closing, a late
                        // load result is dropped and never reported.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        // The name defaults to "" because the switch in setWFPlatformId would
                        // throw on a null string.
                        String name = "";
                        if (maxAd.getNetworkName() != null) {
                            name = maxAd.getNetworkName();
                        }
                        log(" Inter Loaded name : " + name + " pid " + maxAd.getNetworkPlacement());
                        String pid = MaxPlatformManager.getInstance().getMaxBiddingReportPid(name, maxAd.getNetworkPlacement(), adzConfig, mPid);
                        childPlacementId = pid;
                        mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                        // The price is the revenue reported by MAX. isErrorMetaPrice may then
                        // replace it with the configured price.
                        ecpm = maxAd.getRevenue();
                        // The filled value and network name are recorded only when the price was
                        // replaced or is not positive.
                        if (isErrorMetaPrice(name) || ecpm <= 0) {
                            reportFilledValueEvent(name, childPlacementId, maxAd.getRevenue());
                            adNetWorkName = name;
                        }
                        setWFPlatformId(name);
                        notifyWFRequestAdSuccessWithTimeOut();
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log(" onAdLoadFailed : " + error.getMessage());
                // A failure is reported only while the request is still live, which uses the same
                // guard as the load path.
                if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                    reportRequestAd();
                    notifyRequestAdFail(error.getMessage());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed ");
                notifyShowAd();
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
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                log(" onAdDisplayFailed :" + error.getMessage());
                notifyShowAdError(error.getCode(), error.getMessage());
            }
        });
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {


            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                if (ad != null) {
                    double ecpm = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + ecpm);
                    // Bidding requests skip the user value group price update.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(ecpm);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String platName = ad.getNetworkName();
                    // Only AppLovin's own network names count as primary. Every other network's
                    // price goes through BiddingPriceManager under the resolved child pid.
                    boolean isPrimaryPlat = TextUtils.equals(platName, NETWORKNAME) || TextUtils.equals(platName, NETWORKNAME_EXCHANGE);
                    boolean isVerify = PurchaseReportHelper.canReportPurchase(ad.getRevenue(), PurchaseReportHelper.getAdzPlatByName(platName), adzConfig.priceFilterMap);
                    String pid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                    // A price is reported only if it passes the adz price filter and is positive.
                    // For example, a revenue of 0.002 is passed to formatPrice as 2000.0.
                    if (isVerify && ad.getRevenue() > 0) {
                        String ecpmPrice = IdUtils.formatPrice(ad.getRevenue() * 1000000);
                        if (isPrimaryPlat) {
                            reportAdvPrice(ecpmPrice,1);
                        }else{
                            BiddingPriceManager.getInstance().reportPrice(pid, ecpmPrice, mPid);
                        }
                        reportUnionAdvPrice(ecpmPrice);
                    }
                    AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, getNewEventAdzCode(), platName,
                            isIntToVideo() ? 1 : -1);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, isPrimaryPlat, pid, isVerify);

                }
            }
        });
        interstitialAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    /**
     * Sends a bid request report for each child virtual id whose bidding flag is 1. A null or
     * empty list sends nothing.
     */
    public void reportChildBidRequest(){
        List<VirIds> vir = adPlatConfig.admobPlatVirIds;
        if (vir != null && !vir.isEmpty()) {
            for (VirIds childVir : vir) {
                if (childVir.getBidding() == 1) {
                    reportBidPriceRequest(childVir.getPlatformId(), childVir.getAdzPlat(), childVir.getVirId(),3, adPlatConfig.platId);
                }
            }
        }
    }
    /**
     * 上报max 广告信息
     */
    private void reportMaxValue(final AdmobPurchaseManager.AdsRevenueBean infoBean, final boolean isPlatMax, final String pid, final boolean isVerify) {
        // creativeId is read when the runnable runs, two seconds after it is posted. An id that
        // the review listener sets in the meantime is therefore included in the report.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                infoBean.setCreativeIdPrimary(creativeId);
                if(isPlatMax){
                    infoBean.setCreativeId(creativeId);
                }else {
                    // Non-primary networks take their creative id from the one stored for the
                    // child pid, not from the review listener.
                    String creativeId = BiddingPriceManager.getInstance().getCreativeId(pid);
                    infoBean.setCreativeId(creativeId);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(infoBean, isVerify);

            }
        }, 2000);
    }

    /**
     * 是否是自己平台，处理wf后续上报
     */
    private void setWFPlatformId(String name) {
        // Only the two AppLovin names set canReportData and report the request. APPLOVIN_EXCHANGE
        // also fills the extra parameters that getExtraReportParameter returns. Any other network
        // turns reporting off.
        switch (name) {
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                //APPLOVIN_EXCHANGE 按平台id 805 上报，isSubPlat 为 3
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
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

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the adapter through finish. isTimeOut then makes any pending load
        // callback return early.
        finish();
    }


    @Override
    public boolean isCacheRequest() {
        return false;
    }



    @Override
    public boolean isLoaded() {
        // The adapter counts as loaded only when an ad object exists and MAX reports it ready.
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                log(" isInterstitialReady true : ");
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean startRequestAd() {
        // Extra parameters from the previous request are cleared so an exchange tag does not carry
        // over to a new load.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated id is used. An empty adIdVals splits into one empty
        // string, which the isEmpty check below rejects.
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
        setCreativeId("");
        // The request fails immediately if the SDK manager refuses to initialize at request time.
        if (!ApplovinSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        adNetWorkName = "";
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // true is returned before loading starts. The load only begins after initialization
        // succeeds, and a failed init leaves the request without any callback from here.
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {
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
        // The bidding price for the child placement is stored before showing, so it is in place
        // when revenue callbacks arrive.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(),  getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    // Showing is skipped silently when the ad is missing or not ready.
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The listener is detached and the ad dropped, so the next loadAd creates a new
        // MaxInterstitialAd even for the same pid.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 3;
    }
}

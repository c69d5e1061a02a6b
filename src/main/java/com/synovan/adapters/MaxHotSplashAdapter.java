/*
 * Requests and shows an AppLovin MAX app-open ad for a splash slot, in either bidding or waterfall
 * mode as chosen by isBidding(). startRequestAd clears per-request state, sets the "max" mediation
 * provider and initialises the SDK, and the init callback runs loadAd, which creates a fresh
 * MaxAppOpenAd with the shared listeners. When the ad loads, the serving network decides the ecpm,
 * child placement, reporting flags and extraReportParameter entries. Revenue callbacks report
 * prices at once and send a purchase report two seconds later with creative ids. startShowAd saves
 * the bidding price and shows the ad on the UI thread.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import utils.AdmobPurchaseManager;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import gson.config.bean.local.VirIds;
import listener.AdViewContainer;
import bidding.BiddingPriceManager;
import utils.IdUtils;

import java.util.HashMap;
import java.util.List;

public class MaxHotSplashAdapter extends AbstractInterstitialAdapter {
    // 广告商家id
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    private static final String TAG = "------Max HotSplash ";
    /**
     * Both network names count as AppLovin itself ("primary") in revenue reporting and take
     * dedicated branches in the platform-id switches.
     */
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Set on each load from the child placement; setBidPlatformId treats null as "no bidding
     * report".
     */
    private VirIds mVirIds = null;
    // 广告类
    private String mPid;

    /**
     * Derived in onAdLoaded from the serving network and placement; used as the key for bidding
     * price and creative-id lookups.
     */
    private String childPlacementId;

    private MaxAppOpenAd mMaxAppOpenAd;

    /**
     * Reset to 0 at each load, then set from the loaded ad's revenue, possibly raised by
     * isErrorMetaPrice, and returned by getSDKPrice.
     */
    private double ecpm = 0;
    private String adNetWorkName = "";
    /**
     * Cleared at each request and filled by the platform-id switches, then handed out through
     * getExtraReportParameter.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();


    public MaxHotSplashAdapter(ViewGroup viewGroup, Context context, AdPlatConfig2 adzConfig2, AdPlatConfig adPlatConfig, AdViewContainer container) {
        super(viewGroup, context, adzConfig2, adPlatConfig, container);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity here and in callbacks, so it must be one.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (extraReportParameter.size() > 0){
            extraReportParameter.clear();
        }
        String adIdVals = adPlatConfig.adIdVals; // 广告平台配置的广告Id，根据具体的广告平台的规则传入广告Id
        String pids[] = adIdVals.split(",");

        if (pids.length < 1) {
            return false;
        }

        mPid = pids[0]; // 获取传入的第一个用于请求广告的广告id
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Network name and creative id are reset so values from an earlier load do not carry into
        // this one.
        adNetWorkName = "";
        setCreativeId("");
        // If the SDK manager does not allow init at request time, no request is made.
        if (!ApplovinSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        // The mediation provider is set before initSDK so the SDK starts in MAX mode.
        ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // 初始化广告平台
        ApplovinSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {

            @Override
            public void onInitSucceed(Object o) {
                // The Activity may finish while init is pending, so loading is skipped in that
                // case.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd();
            }

            @Override
            public void onInitFail(Object msg) {
            }
        });

        return true;
    }

    private void loadAd(){
        // Any earlier ad is destroyed before a new one is created for mPid.
        if(mMaxAppOpenAd != null){
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }
        ecpm = 0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid,ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        // Bidding reports one child bid request per bidding virtual id plus a union bid request,
        // while waterfall reports only the union request.
        if(isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }

        // The creative id arrives separately from load and revenue, and reportMaxValue reads it
        // later.
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
            }
        });

        mMaxAppOpenAd.loadAd();
        setRotaRequestTime();
    }

    private void log(String msg) {
        if(isBidding()){
            AppLogger.LogDByDebug(adPlatConfig.platId + "------Max C2S HotSplash " + msg);
        } else {
            AppLogger.LogDByDebug(adPlatConfig.platId + "------Max HotSplash " + msg);
        }

    }

    @Override
    public boolean isLoaded() {
        // Ready means an ad object exists and the SDK reports it ready to show.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // The price is saved under the childPlacementId from the last onAdLoaded before showing.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId
                ,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Readiness is checked again on the UI thread because the ad may have changed
                // state since the call.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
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
        log("requestTimeOut");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    public void reportChildBidRequest(){
        // Only entries with bidding == 1 are reported, so three entries flagged 1, 0, 1 give two
        // reports; a null or empty list reports nothing.
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        if(virIds == null || virIds.isEmpty()){
            return;
        }

        for (VirIds virIds1: virIds){
            if(virIds1.getBidding() == 1){
                int platformId = virIds1.getPlatformId();
                String adzPlat = virIds1.getAdzPlat();
                String virId = virIds1.getVirId();
                reportBidPriceRequest(platformId,adzPlat,virId ,3,adPlatConfig.platId);
            }
        }
    }
    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            // Callbacks that arrive after a timeout or once the Activity is finishing are ignored.
            if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log("onAdLoaded ");
            String splashLoadName = "";
            if(maxAd.getNetworkName() != null){
                splashLoadName = maxAd.getNetworkName();
            }
            log("mSplashLoadName: " + splashLoadName);
            // The child placement and its virtual ids are looked up from the serving network,
            // placement and mPid.
            childPlacementId = MaxPlatformManager.getInstance().getMaxBiddingReportPid(splashLoadName,maxAd.getNetworkPlacement()
                    ,adzConfig,mPid);
            mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);
            ecpm = maxAd.getRevenue();
            // A Facebook ecpm raised to the floor, or a non-positive ecpm, triggers a filled-value
            // event with the raw revenue and records the network name; otherwise adNetWorkName
            // stays as reset at the request.
            if(isErrorMetaPrice(splashLoadName) || ecpm <= 0){
                reportFilledValueEvent(splashLoadName,childPlacementId,maxAd.getRevenue());
                adNetWorkName = splashLoadName;
            }

            // Bidding passes the ecpm to the platform, and waterfall notifies without a price.
            if (isBidding()) {
                setBidPlatformId(splashLoadName);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(splashLoadName);
                notifyRequestAdSuccess();
            }
        }


        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log("onAdLoadFailed: " + "errorCode: " + maxError.getCode()
                    + " errorMsg: " + maxError.getMessage());
            // Only waterfall mode reports the request on failure.
            if(!isBidding()){
                reportRequestAd();
            }
            notifyRequestAdFail(maxError.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            log("onAdLoadFailed：" + "errorCode: " + maxError.getCode()
                    + " errorMsg: " + maxError.getMessage());
            notifyShowAdError(maxError.getCode(),maxError.getMessage());
        }
    };

    /**
     * The floor is floorPrice when bidding and the configured price otherwise. Only Facebook below
     * the floor is changed, with ecpm overwritten as a side effect. For example, a floor of 2.0
     * and an ecpm of 0.5 from "facebook" (matched case-insensitively) sets ecpm to 2.0 and returns
     * true, while other networks leave ecpm unchanged.
     */
    private boolean isErrorMetaPrice(String adpName){
        double price = 0;
        if(isBidding()){
            price = floorPrice;
        } else {
            price = adPlatConfig.price;
        }
        if(ecpm < price ){
            if("Facebook".equalsIgnoreCase(adpName)){
                ecpm = price;
                return true;
            }
        }
        return false;
    }

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            log("onAdRevenuePaid "+ maxAd);
            if(maxAd != null){
                String platName = maxAd.getNetworkName();
                boolean isPrimary = false;
                // Revenue from AppLovin or its exchange is primary; anything else is attributed to
                // the child placement.
                if(TextUtils.equals(platName,NETWORK_NAME)
                        || TextUtils.equals(platName,NETWORK_NAME_EXCHANGE)){
                    isPrimary = true;
                }
                boolean canReport = PurchaseReportHelper.canReportPurchase(maxAd.getRevenue(), PurchaseReportHelper.getAdzPlatByName(platName)
                        ,adzConfig.priceFilterMap);
                String childPid = ReportPidHelper.getReportPid(maxAd, adzConfig, isBidding());

                if(canReport && maxAd.getRevenue() > 0){
                    // Revenue is scaled to micros before formatting, so 0.0025 becomes 2500 before
                    // IdUtils formats it.
                    String price = IdUtils.formatPrice(maxAd.getRevenue() * 1000000);
                    if(isPrimary){
                        reportAdvPrice(price, 1);
                    } else {
                        BiddingPriceManager.getInstance().reportPrice(childPid,price,mPid);
                    }
                    reportUnionAdvPrice(price);
                }

                // The purchase report is built even when price reporting was filtered out, and
                // canReport is passed along instead.
                AdmobPurchaseManager.AdsRevenueBean revenueBean = new AdmobPurchaseManager.AdsRevenueBean(maxAd.getRevenue(),adPlatConfig.platId,adzConfig.adzCode,platName);
                revenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                reportMaxValue(revenueBean,isPrimary,childPid,canReport);
            }
        }
    };

    private void reportMaxValue(AdmobPurchaseManager.AdsRevenueBean revenueBean,boolean isPrimary,String childPid,boolean canReport){
        // The runnable reads creative ids two seconds after the revenue event, so ids set in the
        // meantime by onCreativeIdGenerated or stored in BiddingPriceManager are included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                revenueBean.setCreativeIdPrimary(creativeId);

                if(isPrimary){
                    revenueBean.setCreativeId(creativeId);
                } else {
                    // This local shadows the creativeId field and holds the child network's
                    // creative id.
                    String creativeId = BiddingPriceManager.getInstance().getCreativeId(childPid);
                    revenueBean.setCreativeId(creativeId);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(revenueBean,canReport);
            }
        },2000);
    }

    private void setBidPlatformId(String splashLoadName){
        // The AppLovin network only enables data reporting, and the exchange adds fixed extra
        // parameters. Any other network disables data reporting and takes its bidding flag and
        // parameters from mVirIds; with no mVirIds, bidding reporting is off and nothing is added.
        switch (splashLoadName){
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                extraReportParameter.put("platformId",871);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                extraReportParameter.put("platformId",mVirIds.platformId);
                extraReportParameter.put("adzPlat",mVirIds.adzPlat);
                extraReportParameter.put("adIdVals",mVirIds.virId);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                break;
        }
    }

    /**
     * In waterfall mode the request is reported here only for AppLovin or its exchange, and the
     * exchange also adds extra parameters. Other networks just disable data reporting.
     */
    private void setWFPlatformId(String splashLoadName){
        switch (splashLoadName){
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId",805);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }
}

/*
 * Loads and shows a splash-style app-open ad through the AppLovin MAX SDK, either as a waterfall
 * entry or as a bidding participant. startRequestAd takes the first ad unit id and builds a fresh
 * MaxAppOpenAd in loadAd. The listener callbacks then route results back through the base adapter
 * notifications. In waterfall mode a successful load is shown at once. In bidding mode the revenue
 * is reported as a price and the caller decides whether to show. Revenue callbacks report prices
 * and, two seconds later, a revenue record that carries the creative id captured by the review
 * listener.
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

import bidding.BiddingPriceManager;
import listener.AdListenerCallback;
import utils.IdUtils;
import gson.config.bean.local.VirIds;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;
import utils.MaxPlatformManager;
import utils.PurchaseReportHelper;

import java.util.HashMap;
import java.util.List;

public class AppLovinSplashAdapter extends BaseAdAdapter {
    public static final int ADPLAT_ID = 760;
    private MaxAppOpenAd mMaxAppOpenAd;
    public static final int ADPLAT_C2S_ID = 859;
    private VirIds mVirIds = null;
    private double ecpm = 0;
    private final static String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private String mPid;
    private String childPlacementId;
    /**
     * Report extras filled by setBidPlatformId and setWFPlatformId according to which network
     * actually served the ad.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinSplashAdapter(ViewGroup viewGroup, Context context, AdPlatConfig2 adPlatConfig2, AdPlatConfig adPlatConfig, final AdListenerCallback adListenerCallback) {
        super(viewGroup, context, adPlatConfig2, adPlatConfig, adListenerCallback);
    }

    private static final String TAG = "------Max Splash ";
    @Override
    public boolean startRequestAd() {

        // The context is cast to Activity here and in every callback guard, so this adapter needs
        // an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }
        String adStrId = adPlatConfig.adIdVals;
        // "".split(",") still yields one empty element, so a blank or leading-comma value such as
        // ",abc" passes the length check and is rejected by the isEmpty check below.
        String[] ids = adStrId.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Clears any creative id left from an earlier load, since the revenue report reads this
        // field later.
        setCreativeId("");

        if (isBidding()) {
            reportChildBidRequest();
        }
        loadAd();
        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd ");
        // Saves the price under the child placement id resolved in onAdLoaded, which is null if no
        // ad has loaded yet.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Shows only if the SDK reports the ad ready; otherwise nothing is shown and no
                // callback fires.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }


            }
        });
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    private void loadAd() {
        // Resets the price so that getSDKPrice returns 0 until a new ad loads.
        ecpm = 0;


        // A new ad object is built on each load, and all listeners are attached before loadAd so
        // that no callback is missed.
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        mMaxAppOpenAd.loadAd();
    }




    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Results that arrive after a timeout, or after the Activity is finishing, are dropped
            // without any notification.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoaded ");
                String mSplashLoadName = "";
                if (ad.getNetworkName() != null) {
                    mSplashLoadName = ad.getNetworkName();
                }
                log("mSplashLoadName: " + mSplashLoadName);
                MaxPlatformManager manager =  MaxPlatformManager.getInstance();
                // Maps the serving network and its placement to a child placement id, which then
                // selects the virtual ids that setBidPlatformId reads.
                childPlacementId = manager.getMaxBiddingReportPid(mSplashLoadName, ad.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);

                ecpm = ad.getRevenue();

                if (isBidding()) {
                    setBidPlatformId(mSplashLoadName);
                    notifyPriceSuccess(ecpm);
                } else {
                    setWFPlatformId(mSplashLoadName);
                    notifyRequestAdSuccess();
                    // In the waterfall a splash is shown as soon as it loads, with no separate
                    // show call from the caller.
                    startShowAd();
                }

            }


        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());


                if (!isBidding()) {
                    // The waterfall request is reported here on failure; in the success path,
                    // setWFPlatformId reports it for the two AppLovin network names only.
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getMessage());
            }


        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed: ");
            notifyShowAd();

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());
            notifyShowAdError(error.getCode(), error.getMessage());
            // Close is sent after the error so the caller's splash flow ends even though nothing
            // was displayed.
            notifyCloseAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked: ");
            notifyClickAd();
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            if (ad != null) {
                String networkName = ad.getNetworkName();
                boolean isExchange = false;

                // Revenue from either AppLovin network name counts as exchange and takes the
                // reportAdvPrice path; every other name goes through BiddingPriceManager by
                // placement.
                if (TextUtils.equals(networkName, NETWORK_NAME) || TextUtils.equals(networkName, NETWORK_NAME_EXCHANGE)) {
                    isExchange = true;
                }

                boolean canReport = PurchaseReportHelper.canReportPurchase(ad.getRevenue(), PurchaseReportHelper.getAdzPlatByName(networkName), adzConfig.priceFilterMap);
                String pid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());

                if (canReport && ad.getRevenue() > 0) {
                    // Revenue is scaled by one million before formatting; for example 0.0025
                    // becomes 2500 before IdUtils.formatPrice.
                    String price = IdUtils.formatPrice(ad.getRevenue() * 1000000);

                    if (isExchange) {
                        reportAdvPrice(price, 1);
                    } else {
                        BiddingPriceManager.getInstance().reportPrice(pid, price, mPid);
                    }
                }

                // The revenue record is built and sent whether or not the price filter allows it,
                // and canReport is passed along with it.
                AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkName);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());

                reportMaxValue(adsRevenueBean, isExchange, pid, canReport);


            }

        }
    };

    private void reportMaxValue(final AdmobPurchaseManager.AdsRevenueBean adsRevenueBean, final boolean isExchange, final String pid, final boolean canReport) {
        // The two-second delay lets the creative id callbacks arrive first: creativeId and the
        // child id are read when the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isExchange) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String childCreativeId = BiddingPriceManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(childCreativeId);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport);
            }
        }, 2000);
    }


    private void setBidPlatformId(String mSplashLoadName) {
        // The name is never null here because onAdLoaded replaces null with an empty string, which
        // falls to default.
        switch (mSplashLoadName) {
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            default:
                canReportData = false;
                // Without virtual ids for the serving network, bidding reports are turned off and
                // no extras are added.
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
                // Bidding reports for a third-party network stay on only when its virtual id
                // config has bidding set to 1.
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    private void setWFPlatformId(String mSplashLoadName) {
        // Only the two AppLovin names report the request and allow data reporting; ads served by
        // any other network turn data reporting off.
        switch (mSplashLoadName) {
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                reportRequest();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);

                reportRequestAd();
                reportRequest();

                break;
            default:
                canReportData = false;
                break;
        }
    }

    private void log(String msg) {
        if (isBidding()) {
            AppLogger.LogDByDebug(adPlatConfig.platId + "------Max C2S Splash " + msg);
        } else {
            AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
        }
    }

    public void reportChildBidRequest() {
        List<VirIds> admobVirIds = adPlatConfig.admobPlatVirIds;
        // Reports a bid request for each configured virtual id whose bidding flag is 1; a null or
        // empty list reports nothing.
        if (admobVirIds != null && !admobVirIds.isEmpty()) {
            for (VirIds virIds : admobVirIds) {
                if (virIds.getBidding() == 1) {
                    reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public double getSDKPrice() {
        // Any non-positive revenue is returned as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Both checks are needed because mMaxAppOpenAd is null until the first startRequestAd.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }


    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }
}

/*
 * Loads a Facebook interstitial from a bid payload obtained through a separate bidding step.
 * preLoadBid builds a BidRequest only once the SDK is initialised and an access token exists, and
 * it sets the placement id as a side effect. onBidResult stores the payload and reports the price.
 * startRequestAd then loads with that placement and payload, and the listener forwards load,
 * failure, click and close. startRequestAd therefore depends on preLoadBid and onBidResult having
 * run first.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

import ads.value.AppLogger;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import utils.IdUtils;

public class FacebookBksInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_BKS_ID = 737;

    private InterstitialAd mFacebookInterstitialAd;
    private String mPlacementId;
    /**
     * Empty until onBidResult runs; a load started before that passes the empty payload.
     */
    private String bidPayLoad = "";
    private BidResult resultBidder;

    public FacebookBksInterstitialAdapter(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------" + "Facebook BKS Interstitial " + msg);
    }

    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        // mPlacementId is set only in preLoadBid; before that it is null here.
        mFacebookInterstitialAd = new InterstitialAd(ctx, mPlacementId);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = mFacebookInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .withBid(bidPayLoad)
                .build();
        mFacebookInterstitialAd.loadAd(loadAdConfig);


        // Always true; success or failure is reported later through interstitialAdListener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Requires a created ad that the SDK reports as loaded and not invalidated.
        return null != mFacebookInterstitialAd && mFacebookInterstitialAd.isAdLoaded() && !mFacebookInterstitialAd.isAdInvalidated();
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
                if (mFacebookInterstitialAd != null) {
                    mFacebookInterstitialAd.show();
                    // The show is counted right after show() is called, not from the SDK
                    // impression callback, which only logs.
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mFacebookInterstitialAd != null) {
            mFacebookInterstitialAd.destroy();
            mFacebookInterstitialAd = null;
        }
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // The payload is kept for the next startRequestAd, and the price is passed up unchanged.
        bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    /**
     * 获取竞价信息
     * @return 返回广告竞价信息
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if(ctx == null){
            return null;
        }
        String adIdVal = adPlatConfig.adIdVals;
        String[] sKey = adIdVal.split(",");
        // Only the first comma-separated value is used, as the placement id, but at least two
        // values are required.
        if (sKey.length < 2) {
            return null;
        }
        // When the SDK is not ready this starts init with an empty app id and returns null, so a
        // later call is needed before any bid can be made.
        if (!FacebookInitManager.getInstance().isInit()) {
            log(" sdk no Init");
            FacebookInitManager.getInstance().initSDK(ctx, "", null);
            return null;
        }
        mPlacementId = sKey[0];
        // The app id is the placement text before the first underscore; for example "111_222"
        // gives "111", and a placement with no underscore is used whole.
        String appID = mPlacementId.split("_")[0];
        String accessToken = FacebookInitManager.getInstance().getFaceBookToken(ctx);
        if (TextUtils.isEmpty(accessToken)) {//没准备好
            return null;
        }
        String bidName = "facebook_" + adPlatConfig.platId;
        BidRequest bidRequest = new BidRequest().setBidName(bidName).setPlatId(IdUtils.toIdString(adPlatConfig.platId))
                .setAppId(appID).setPlacementId(mPlacementId).setToken(accessToken).setInstl(1)
                .setAdzType(adzConfig.adzType)
                .setImpressionId("FB Ad Impression");
        // The floor is sent only when the custom param equals "1"; a missing key compares as
        // unequal, so no floor, floor price or waterfall name is set.
        boolean isPriceFloor = TextUtils.equals(adzConfig.customParams.get("bks_return_floor_price"),"1");
        if(isPriceFloor){
            bidRequest.setBks_return_floor_price(isPriceFloor);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setWfName("Facebook_" + adPlatConfig.platId);
        }
        return bidRequest;
    }

    @Override
    public void requestTimeOut() {
        // A timeout only logs; the ad object is kept until onFinishClearCache.
        log("requestTimeOut");
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currencyType, Map<String, Object> lossMap) {
        // Only the base handling runs; no win or loss is passed to the Facebook SDK from here.
        super.receiveBidResult(isWin, secondPrice, currencyType, lossMap);
    }

    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            log("onError:" + adError.getErrorMessage());
            // The SDK error message becomes the failure reason.
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdClicked(Ad ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log("onLoggingImpression");
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            log("onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            log("onInterstitialDismissed");
            // The close is reported only when the SDK says the interstitial was dismissed.
            notifyCloseAd();
        }
    };
}

/*
 * Serves a Vungle rewarded video through server-to-server bidding. preLoadBid takes the placement
 * id from the configured ids, makes sure the Vungle SDK is initialized, and returns a BidRequest
 * with the SDK bidding token, plus a USD floor price when the zone asks for one. onBidResult keeps
 * the returned ad markup, and startRequestAd loads a new RewardedAd for that placement with it.
 * startShowAd plays the ad on the UI thread once canPlayAd is true. mRewardedAdListener relays
 * load, impression, reward, click, end and failure events to the base class.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import app.context.AppHelper;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;
import utils.IdUtils;

/**
 * MAL to server bidding Vungle  Video adapter
 */
public class VungleS2SRewardedAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_S2S_ID = 790;
    /**
     * Set by onBidResult and passed to load as the ad markup.
     */
    private String adMarkup;
    private RewardedAd mRewardedAd;
    private BidResult resultBidder;
    /**
     * Null until preLoadBid finds at least two id fields.
     */
    private String placementId = null;

    public VungleS2SRewardedAdapter(Context context, AdapterConfig vunglePro, AdPlatConfig adPlatConfig, AdCallbackListener videoMediationListener) {
        super(context, vunglePro, adPlatConfig, videoMediationListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        // Each request replaces the previous ad object and uses placementId and adMarkup from the
        // bid steps, so preLoadBid and onBidResult must come first.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd. load(adMarkup);
        return true;
    }
    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Playability is checked again on the UI thread just before play.
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log( "onFinishClearCache");
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public void receiveBidResult(boolean isWinBid, double highestPrice, String lossType, Map<String, Object> otherAdsMap) {
        super.receiveBidResult(isWinBid, highestPrice, lossType, otherAdsMap);
        if (null == resultBidder) return;
        notifyDisplayWinner(isWinBid, resultBidder.getNurl(), resultBidder.getLurl(), highestPrice, lossType);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;
        String[] params = adIdVals.split(",");
        if (params.length < 2)
            return null;
        // For "app,place", the app id is "app" and the placement is "place".
        placementId = params[1];

        // If the SDK is not ready, this only starts init with the app id and returns null; a later
        // call can bid.
        if (!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx, params[0], null);
            log( " vungle s2s not init");
            return null;
        }

        // The bidding token is taken with the application context and sent as the request token.
        String buyeruid = VungleAds.getBiddingToken(AppHelper.getApplication().getApplicationContext());
        BidRequest bidRequest = new BidRequest()
                .setAppId(params[0])
                .setPlacementId(placementId)
                .setPlatId(IdUtils.toIdString(7))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyeruid)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // Only an exact "1" turns this on; an absent (null) value or any other text leaves the
        // request without a floor.
        boolean return_floor_price = TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "1");
        if (return_floor_price) {
            bidRequest.setS2s_return_floor_price(return_floor_price);
            // The floor is the configured ad price, marked as USD.
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        adMarkup = bidResult.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // A null ad gives an empty creative id.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // The impression, not onAdStart, is reported as the video start.
            notifyVideoStarted();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            // The end of the ad is reported as closing the video.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad "  + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            notifyVideoCompleted();
            // A reward is reported as completion followed by a reward with an empty label.
            notifyVideoRewarded("");
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToPlay ");
            // A play failure reports the SDK's code and message and then a close, so the video is
            // treated as closed.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            notifyCloseVideoAd();
        }
    };
}

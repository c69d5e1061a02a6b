/*
 * Server-to-server bid adapter for Vungle interstitials. preLoadBid builds a BidRequest from the
 * configured app and placement ids plus a Vungle bidding token. The payload of the resulting
 * BidResult becomes the markup that startRequestAd passes to InterstitialAd.load. The calls must
 * come in order: preLoadBid, onBidResult, startRequestAd, then startShowAd once canPlayAd is true.
 * receiveBidResult reports win or loss with the bid's notice URLs, and the listener maps load,
 * impression, click, end and failures to base-class notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import app.context.AppHelper;
import bidding.BidRequest;
import bidding.BidResult;
import utils.IdUtils;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

public class VungleS2SInterstitial extends BaseInterstitialAdapter {

    // 标识广告
    public final static int ADPLAT_S2S_ID = 790;
    /**
     * Last bid received, null until onBidResult; while it is null, receiveBidResult performs only
     * the base handling.
     */
    private BidResult resultBidder;
    private String adMarkup;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by preLoadBid from the second configured id, and read by startRequestAd.
     */
    private String placementId = null;


    public VungleS2SInterstitial(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }


    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The bid payload is kept as the markup that startRequestAd later loads.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 ");
        // A new InterstitialAd is created for each request, using the placementId and adMarkup
        // left by the bid steps.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }

    // 配置不全或 SDK 未初始化时返回 null
    @Override
    public BidRequest preLoadBid() {

        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] adids = adPlatConfig.adIdVals.split(",");
        // Index 0 is the app id and index 1 the placement id, so fewer than two entries yields no
        // bid.
        if (adids.length < 2) {
            return null;
        }
        placementId = adids[1];


        // If the SDK is not yet initialised, init is started and null is returned, so this round
        // has no bid; a later call can proceed once isInit is true.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx,adids[0],null);
            log(" vungle s2s not init");
            return null;
        }
        String vungleBiddingToken = VungleAds.getBiddingToken(AppHelper.getApplication().getApplicationContext());

        BidRequest request = new BidRequest()
                .setAppId(adids[0])
                .setPlacementId(placementId)
                .setPlatId(IdUtils.toIdString(7))   // S2S 平台是 7
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(vungleBiddingToken)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // The floor is sent only when the custom param equals "1", using getConfigAdPrice in USD.
        boolean s2s_return_floor_price = TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "1");
        if (s2s_return_floor_price){
            request.setS2s_return_floor_price(s2s_return_floor_price);
            request.setBidFloor(getConfigAdPrice());
            request.setBidFloorCur("USD");
        }

        return request;
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String lossReason, Map<String, Object> extParams) {
        // The base class is notified first; win and loss URLs are reported only when a bid was
        // received.
        super.receiveBidResult(isWin, secondPrice, lossReason, extParams);

        if (resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, lossReason);
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative id stays empty when baseAd is null.
            String creativeId = "";
            if (baseAd != null) {
                creativeId = baseAd.getCreativeId();
            }
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            // The caller gets the fixed message "no ad"; the SDK's own message is only logged.
            notifyRequestAdFail("no ad");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay "  + vungleError.getErrorMessage());
            // A play failure reports the error and then a close, so the show is ended in both
            // cases.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }
    };

}

/*
 * Bids for a banner through Vungle's server-to-server flow, then loads and shows the ad from the
 * winning markup. preLoadBid reads the app id and placement id from adIdVals, starts SDK
 * initialisation if needed, and returns a BidRequest carrying the SDK bidding token. onBidResult
 * keeps the result and its payload markup and reports the price. receiveBidResult forwards the win
 * and loss URLs from that result. startRequestAd builds a VungleBannerView and loads it with the
 * markup. startShowAd attaches the view on the UI thread, and onFinishClearCache detaches and
 * finishes it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.context.AppHelper;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import utils.IdUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import java.util.Map;

/**
 * Vungle S2S，Adz = 横幅
 */
public class VungleS2SBannerAdapter extends AbstractBannerAdapter {
    public static final int ADPLAT_S2S_ID = 790;// 广告平台标识

    private String placementId = null;
    private VungleBannerView mBannerAd;
    /**
     * Set by onBidResult and read by receiveBidResult for the notice URLs; adMarkup holds the same
     * result's payload for startRequestAd.
     */
    private BidResult resultBidder;
    private String adMarkup;

    public VungleS2SBannerAdapter(ViewGroup adHandleView, Context context, BannerAdapterConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener bannerAdapterListener) {
        super(adHandleView, context, adzConfig, adPlatConfig, bannerAdapterListener);
    }

    /**
     * 外部日志Log
     * @param msg
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Banner " + msg);
    }

    /**
     * 返回竞价结果
     * @param resultBidder
     */
    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload is the markup later given to load, so onBidResult must come before
        // startRequestAd or the banner loads with null markup.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        log(" rootView:"+rootView);
        if (mBannerAd != null) {
            // The view is taken off rootView before finishAd, and the listener is cleared after
            // it.
            if (rootView!=null) {
                rootView.removeView(mBannerAd);
            }
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is read as "appId,placementId"; fewer than two parts means no bid request.
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return null;
        }
        placementId = strs[1];
        // The first call only starts initialisation and returns null, so this round has no bid.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, strs[0], null);
            log(" vungle s2s not init");
            return null;
        }
        // The token is read with the application context rather than ctx.
        String token = VungleAds.getBiddingToken(AppHelper.getApplication().getApplicationContext());
        return new BidRequest()
                .setAppId(strs[0])
                .setPlacementId(placementId)
                .setPlatId(IdUtils.toIdString(7))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinBidder, double winBidPrice, String failureCode, Map<String, Object> extInfo) {
        super.receiveBidResult(isWinBidder, winBidPrice, failureCode, extInfo);
        // With no stored bid result there are no notice URLs to send, so only the base class
        // handles the result.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinBidder, resultBidder.getNurl(), resultBidder.getLurl(), winBidPrice, failureCode);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // A new view is created on each call, using the placement id stored by preLoadBid.
        mBannerAd = new VungleBannerView(ctx, placementId, VungleAdSize.BANNER);
        mBannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToPlay " + vungleError.getErrorMessage());
                notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
                // A play failure reports both a show error, with the SDK error code, and a close.
                notifyCloseAd();
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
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
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                // Success is reported before the creative id is stored; a null ad stores an empty
                // id.
                notifyRequestAdSuccess();
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            }
        });

        mBannerAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view exists only after startRequestAd has run and has not since been
                // cleared.
                if (mBannerAd != null) {
                    addAdView(mBannerAd);
                }
            }
        });

    }
}

/*
 * Loads and shows an InMobi interstitial video through a two-step client-side bidding flow.
 * preLoadBid splits adIdVals, starts SDK init if needed, and otherwise creates the
 * InMobiInterstitial and preloads it on the UI thread; the fetch callbacks then report a bid
 * price. startRequestAd later loads the preloaded ad. The load, display, click, dismiss and reward
 * callbacks are passed to the base video adapter. isLoaded, startShowAd and startRequestAd all
 * depend on the InMobiInterstitial that preLoadBid creates.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;

public class InmobiC2SVideoAdapter  extends BaseVideoAdapter {

    private InMobiInterstitial mVideoAd = null;
    public static final int ADPLAT_C2S_ID = 850;
    public double ecpm;

    public InmobiC2SVideoAdapter(Context context, AdapterConfig adzConfig,
            AdPlatConfig adPlatConfig, AdCallbackListener baseListener) {
        super(context, adzConfig, adPlatConfig, baseListener);
    }

    @Override
    public boolean isLoaded() {
        // False until preLoadBid has created the ad and the SDK reports it ready to show.
        return (mVideoAd != null && mVideoAd.isReady()) ? true : false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (null == mVideoAd) {
            return;
        }
        // Dropping the reference makes isLoaded false; a later preLoadBid creates a new ad.
        mVideoAd = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // The first value goes to initSDK and the second is parsed as the placement id; for
        // example, "a,123" gives placement 123. parseLong throws if the second value is not a
        // number.
        String[] str = adPlatConfig.adIdVals.split(",");
        if (str.length < 2) {
            return null;
        }
        final Long mPid = Long.parseLong(str[1]);
        // When the SDK is not yet initialized, init is started and null is returned, so this call
        // makes no bid; a later call can bid once init has completed.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, str[0],null);
            return null;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // Each call replaces mVideoAd, and every instance shares the same listener.
                mVideoAd = new InMobiInterstitial(ctx, mPid, mVideoAdListener);
                mVideoAd.getPreloadManager().preload();
            }
        });

        // The returned BidRequest carries no price; the price arrives later through notifyBidPrice
        // from the fetch callbacks.
        return new BidRequest();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            public void run() {
                // Readiness is checked again on the UI thread, because the ad may have changed
                // since the call.
                if (null != mVideoAd && mVideoAd.isReady()) {
                    mVideoAd.show();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout, the base finish path runs.
        finish();
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public boolean startRequestAd() {

        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd.getPreloadManager().load();
                }
            }
        });

        return true;
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi C2S Video " + msg);
    }

    private InterstitialAdEventListener mVideoAdListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial
                , @NonNull AdMetaInfo adMetaInfo) {
            log(" onAdLoadSucceeded ");
            String creativeId = adMetaInfo.getCreativeID();
            log("creativeId:"+creativeId);
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial
                , @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            log(" onAdLoadFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial
                , @NonNull AdMetaInfo adMetaInfo) {
            log(" onAdFetchSuccessful ");
            // getBid is divided by 1000 before reporting; for example, a bid of 2500 becomes 2.5.
            ecpm = adMetaInfo.getBid() / 1000.0;
            notifyBidPrice(ecpm);
        }

        @Override
        public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial
                , @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            log("onAdLoadFailed");
            // A failed fetch reports a bid price of 0.0 instead of a request failure.
            notifyBidPrice(0.0);
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial ad,
                @NonNull AdMetaInfo info) {
            log(" onAdDisplayed ");
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
            log(" onAdDisplayFailed ");
            notifyShowAdError(0,"");
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
            log(" onAdDismissed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            log(" onRewardsUnlocked ");
            // Completion is reported before the reward.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }


    };
}

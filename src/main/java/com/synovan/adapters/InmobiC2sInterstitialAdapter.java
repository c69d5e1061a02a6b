/*
 * Runs an InMobi interstitial for client-side bidding in two steps. preLoadBid parses the app id
 * and placement id, makes sure the SDK is initialised, then builds the interstitial on the UI
 * thread and preloads it. The fetch callback reports the bid price to the caller, and
 * startRequestAd finishes the load. The load callback sets the loaded flag that isLoaded returns.
 * startShowAd shows the ad only once the SDK says it is ready. onFinishClearCache drops the
 * instance, so a new bid round must call preLoadBid again.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiC2sInterstitialAdapter extends BaseInterstitialAdapter {
    // 渠道ID
    public final static int ADPLAT_C2S_ID = 850;
    /**
     * Set true only by onAdLoadSucceeded; cleared by a failed fetch or by onFinishClearCache.
     */
    private boolean interstialLoaded = false;
    private InMobiInterstitial mInterstitial;
    /**
     * Bid price from the last successful fetch, already divided by 1000; it is not reset when a
     * fetch fails.
     */
    public double ecpm;

    public InmobiC2sInterstitialAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }


    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi C2S Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        return interstialLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        interstialLoaded = false;
        if (mInterstitial != null) {
            mInterstitial =null;
        }
    }

    /**
     * Completes the load of the interstitial that preLoadBid preloaded, which leads to
     * onAdLoadSucceeded or onAdLoadFailed. It returns true even when no interstitial exists yet,
     * in which case nothing is loaded.
     */
    @Override
    public boolean startRequestAd() {
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitial != null) {
                    mInterstitial.getPreloadManager().load();
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The context is cast to Activity, so it must be one; a finishing activity gets no ad.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isReady guards against showing before the load completes.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                }
            }
        });

    }


    @Override
    public boolean isPreLoadBid() {
        return true;
    }


    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return null;
        }
        // adIdVals is expected as "appId,placementId"; for example "abc,1234" gives app id "abc"
        // and placement 1234.
        String appIdKey = adPlatConfig.adIdVals;
        String[] appIdkeys = appIdKey.split(",");
        if (appIdkeys.length < 2) {
            return null;
        }
        // The placement id must be numeric, or parseLong throws NumberFormatException before any
        // SDK call.
        Long mPid = Long .parseLong(appIdkeys[1]);
        // A first call only starts SDK initialisation and returns null, so this round gets no bid
        // and a later call does the preload.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, appIdkeys[0],null);
            return null;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The interstitial is assigned inside the posted runnable, so mInterstitial can
                // still be null for a short time after preLoadBid returns.
                mInterstitial = new InMobiInterstitial(ctx, mPid, new InterstitialAdEventListener() {

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        interstialLoaded = true;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        String creative = adMetaInfo.getCreativeID();
                        log("creativeId:" + creative);
                        setCreativeId(creative);
                        // For example, a reported bid of 2.5 gives ecpm 0.0025, which is then
                        // passed to notifyBidPrice.
                        ecpm = adMetaInfo.getBid() / 1000.0;
                        notifyBidPrice(ecpm);
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        interstialLoaded = false;
                        log("onAdLoadFailed");
                        // A failed fetch still answers the bid round, with a price of 0.
                        notifyBidPrice(0);
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        notifyShowAd();
                    }


                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log("onAdDismissed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDisplayFailed ");
                        notifyShowAdError(0, "");
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                });
                // Preload only fetches the ad and its bid (onAdFetchSuccessful); startRequestAd's
                // load() turns it into a loaded ad.
                mInterstitial.getPreloadManager().preload();
            }
        });

        return  new BidRequest();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // finish() comes from the base adapter and is the step that ends this request on timeout.
        finish();
    }
}

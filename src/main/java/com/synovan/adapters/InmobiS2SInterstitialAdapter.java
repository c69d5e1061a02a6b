/*
 * Loads and shows an InMobi interstitial for the mediation base class. startRequestAd splits the
 * configured ids into an app id and a numeric placement id and starts SDK init through
 * InmobiInitManager. Only after init succeeds does it build the InMobiInterstitial with adListener
 * on the UI thread and load it. adListener turns SDK events into the base class's notify calls.
 * The isShow flag, set on display and cleared on dismiss, leaving the app or a new request, stops
 * startShowAd from showing twice.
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

import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;

public class InmobiS2SInterstitialAdapter extends BaseVideoAdapter {

    /**
     * Stays null until SDK init succeeds and the UI-thread runnable runs, so isLoaded is false
     * until then.
     */
    private InMobiInterstitial mVideoAd = null;
    private Long mPid;
    public final static int ADPLAT_ID = 106;//平台id
    /**
     * True from onAdDisplayed until onAdDismissed or onUserLeftApplication; startRequestAd also
     * resets it.
     */
    private boolean isShow = false;

    public InmobiS2SInterstitialAdapter(Context ctx, AdapterConfig adapterConfig, AdPlatConfig adPlatConfig, AdCallbackListener mediationListener) {
        super(ctx, adapterConfig, adPlatConfig, mediationListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        isShow = false;
        log("广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // For example, "123,456" gives app id "123" and placement 456; a second field that is not
        // a number makes Long.parseLong throw.
        String[] params = adIdVals.split(",");
        if (params.length < 2)
            return false;

        String appId = params[0];
        String pid = params[1];
        mPid = Long.parseLong(pid);
        log("pid : " + mPid);

        // The load is deferred to the init callback, so startRequestAd returning true only means
        // the request was started.
        InmobiInitManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start request");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    // The interstitial is created and loaded on the UI thread; the cast to
                    // Activity requires ctx to be an Activity.
                    public void run() {
                        mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                        mVideoAd.load();
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // While an ad is on screen, further show calls are ignored.
        if (isShow){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again inside the runnable because the ad may have been
                // cleared before it runs.
                if (isLoaded()) {
                    mVideoAd.show();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Dropping both references makes isLoaded return false afterwards.
        if (adListener != null)
            adListener = null;
        if (mVideoAd != null)
            mVideoAd = null;
    }

    @Override
    public void onResume() {


    }

    @Override
    public void onPause() {

    }

    /**
     * Initialized with the adapter instance, so it exists before any request creates the
     * interstitial.
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            // Load results that arrive after the timeout flag is set, or while the activity is
            // finishing, are dropped and not reported.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log( "onAdLoadSucceeded");
                String creativeId = info.getCreativeID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log( "onAdLoadFailed");
                notifyRequestAdFail(status.getMessage());
            }

        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log( "onAdWillDisplay");
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
            // Marks the ad as showing so startShowAd will not call show again.
            isShow = true;
            log( "onAdDisplayed");
            notifyVideoStarted();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            log( " onAdDisplayFailed ");
            // The callback gives no error detail, so code 0 and an empty message are reported.
            notifyShowAdError(0, "");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log( "onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log( "onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> map) {
            log( "onRewardsUnlocked");
            // A reward is reported as completion followed by a reward with an empty label.
            notifyVideoCompleted();
            notifyVideoRewarded("");

        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            // Leaving the app also clears the flag, so a later show is allowed.
            isShow = false;
            log( "onUserLeftApplication");
        }
    };
}

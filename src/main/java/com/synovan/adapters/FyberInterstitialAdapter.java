/*
 * Adapts an interstitial ad SDK to BaseInterstitialAdapter. startRequestAd parses an app id and a
 * placement id from the comma-separated config, waits for FyberSdkInitializer, then builds a fresh
 * ad spot with a fullscreen unit controller and requests an ad. requestListener turns the load
 * outcome into notifyRequestAdSuccess or notifyRequestAdFail, and isLoaded asks the spot itself
 * whether it is ready. startShowAd attaches the event and video listeners to the selected
 * controller on the UI thread and shows it, so clicks, impressions, dismissals and display errors
 * flow back through the notify methods. mInterstitialSpot is the shared state, and
 * onFinishClearCache destroys it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

//福派
public class FyberInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 678;//渠道ID

    public FyberInterstitialAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig platConfig, AdAdapterListener cache) {
        super(context, adzConfig, platConfig, cache);
    }


    /**
     * Replaced on each successful init in startRequestAd, read by isLoaded and startShowAd, and
     * destroyed and cleared in onFinishClearCache.
     */
    private InneractiveAdSpot mInterstitialSpot;

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            // Connection errors and timeouts share one network-error message, and NO_FILL gets its
            // own text; any other code is reported with its enum name appended after " error：".
            if (inneractiveErrorCode == InneractiveErrorCode.CONNECTION_ERROR || inneractiveErrorCode == InneractiveErrorCode.CONNECTION_TIMEOUT) {
                notifyRequestAdFail(" net error 网络错误");
            } else if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                notifyRequestAdFail(" InneractiveErrorCode.NO_FILL");
            } else {
                notifyRequestAdFail(" error："+inneractiveErrorCode);
            }
        }

        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            // Only the spot currently held counts, so a late success from a spot that was
            // replaced, or one arriving after clearing left the field null, is ignored.
            if (inneractiveAdSpot != mInterstitialSpot) {
                return;
            }
            log("Interstitial loaded successfully!");

            notifyRequestAdSuccess();
        }
    };


    /**
     * Attached to the unit controller only at show time, so these callbacks cover display events.
     */
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener = new InneractiveFullscreenAdEventsListenerWithImpressionData() {

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            log(" onAdEnteredErrorState");
            // Display errors are reported with a fixed code 0 and the SDK's message.
            notifyShowAdError(0,adDisplayError.getMessage());
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            log(" onAdDismissed");
            notifyCloseAd();
        }

        // Left empty; impressions are reported from the overload below, which carries
        // ImpressionData.
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
            log(" onAdImpression");
            // The creative id is recorded only when impression data arrives, while notifyShowAd
            // fires either way.
            if (impressionData != null) {
                String adId = impressionData.getCreativeId();
                log("creativeId:" + adId);
                setCreativeId(adId);
            }
            notifyShowAd();
        }
    };

    /**
     * Only logs completion and player errors and ignores progress; none of these events reach the
     * notify methods.
     */
    private VideoContentListener videoContentListener = new VideoContentListener() {
        @Override
        public void onProgress(int seconds, int totalSeconds) {
        }

        @Override
        public void onCompleted() {
            log("Interstitial: Got video content completed event");
        }

        @Override
        public void onPlayerError() {
            log("Interstitial: Got video content play error event");
        }
    };

    /**
     * 私有方法
     */

    private void log(String msg) {
        // For example, a platId of 5 gives the prefix "5------Fyber Interstitial " followed by the
        // message.
        String tag = adPlatConfig.platId + "------Fyber Interstitial ";
        AppLogger.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialSpot != null && mInterstitialSpot.isReady();
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mInterstitialSpot != null) {
            // The spot is destroyed before the reference is dropped; nulling it makes isLoaded
            // false.
            mInterstitialSpot.destroy();
            mInterstitialSpot = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // At least two values are needed, app id then placement id: "app1,pid9" gives appid "app1"
        // and mPid "pid9", while "app1" or "app1," has length 1 and returns false, because split
        // drops trailing empty strings.
        String adIdsplit = adPlatConfig.adIdVals;
        String[] adIds = adIdsplit.split(",");
        if (adIds.length < 2) {
            return false;
        }
        final String appid = adIds[0];
        final String mPid = adIds[1];

        log("pid : " + mPid);
        // A leading empty piece also fails: ",pid9" gives an empty appid and returns false.
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(mPid)) {
            return false;
        }

        // The initializer receives the whole adIdVals string. Returning true only means the
        // request has started; the outcome arrives later through requestListener.
        FyberSdkInitializer.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start request");
                // Create new spot
                if (mInterstitialSpot != null) {
                    mInterstitialSpot.destroy();
                }
                mInterstitialSpot = InneractiveAdSpotManager.get().createSpot();
                mInterstitialSpot.setMediationName(InneractiveMediationName.OTHER);
                InneractiveFullscreenUnitController interstitialController = new InneractiveFullscreenUnitController();

                mInterstitialSpot.addUnitController(interstitialController);

                InneractiveAdRequest request = new InneractiveAdRequest(mPid);

                // The listener is set before requestAd so that the load result has a receiver.
                mInterstitialSpot.setRequestListener(requestListener);
                mInterstitialSpot.requestAd(request);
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

        // ctx is cast to Activity here and below, so the adapter needs an Activity context. A
        // finishing Activity skips the show without reporting anything.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again inside the Runnable, because the spot can change
                // between the call and the moment the UI thread runs it.
                if (mInterstitialSpot != null && mInterstitialSpot.isReady()) {
                    // The cast holds for spots created in startRequestAd, which add only a
                    // fullscreen controller.
                    InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) mInterstitialSpot.getSelectedUnitController();
                    controller.setEventsListener(eventsListener);
                    // Set a content controller to the unit controller
                    // The controller is responsible for the video playback
                    com.fyber.inneractive.sdk.flow.x videoContentController = new InneractiveFullscreenVideoContentController();
                    videoContentController.setEventsListener(videoContentListener);
                    controller.addContentController(videoContentController);

                    controller.show((Activity) ctx);
                } else {
                    // A spot that is not ready is only logged, and no failure is reported.
                    log("The Interstitial ad is not ready yet.");
                }
            }
        });
    }


}

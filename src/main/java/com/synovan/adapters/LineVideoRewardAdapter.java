/*
 * Adapts a rewarded-video SDK to BaseVideoAdapter. startRequestAd reads an app id and a placement
 * id from the comma-separated config and initialises FiveAdSdkManager with the app id; on success,
 * loadVideo builds a FiveAdVideoReward and loads it asynchronously. The load callbacks set
 * mSuccessLoaded and report success or failure. The event listener is attached only after a
 * successful load, and it forwards impressions, clicks, rewards, view errors and closes to the
 * notify methods. startShowAd shows the ad on the UI thread only when isLoaded is true, and
 * onFinishClearCache drops the ad and its state.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdVideoReward;
import com.elvovia.ad.FiveAdVideoRewardEventListener;

import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;

/**
 * line
 */
public class LineVideoRewardAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_ID = 141;// 渠道ID
    private static final String TAG = "------Line Video ";
    /**
     * Set only by onFiveAdLoad, and reset before each request, by a load error and on clearing;
     * isLoaded needs it together with a non-null ad.
     */
    private boolean mSuccessLoaded = false;
    public FiveAdVideoReward mFiveAdVideoReward;
    /**
     * Kept from startRequestAd for loadVideo, which runs later inside the init callback.
     */
    private String mPid;

    public LineVideoRewardAdapter(Context context, AdapterConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbackListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);

    }


    /**
     * Attached in onFiveAdLoad, so it receives events only for an ad that has loaded.
     */
    private FiveAdVideoRewardEventListener fiveAdInterstitialEventListener = new FiveAdVideoRewardEventListener() {
        @Override
        public void onImpression(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onImpression(fiveAdVideoReward);
            log("onImpression");
            notifyVideoStarted();
        }

        @Override
        public void onFullScreenOpen(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onFullScreenOpen(fiveAdVideoReward);
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onFullScreenClose(fiveAdVideoReward);
            log("onFullScreenClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onClick(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onClick(fiveAdVideoReward);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdVideoReward fiveAdVideoReward, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError");
            // A view error reports the show failure with the SDK's error value, then a close, so
            // the ad is also treated as ended.
            notifyShowAdError(fiveAdErrorCode.value, "展示错误");
            notifyCloseVideoAd();
        }

        @Override
        public void onReward(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            log("onReward");
            // The reward is reported as completion first, then as a reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onPause(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onPause(fiveAdVideoReward);
            log("onPause");
        }

        @Override
        public void onPlay(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onPlay(fiveAdVideoReward);
            log("onPlay");
        }

        @Override
        public void onViewThrough(FiveAdVideoReward fiveAdInterstitial) {
            FiveAdVideoRewardEventListener.super.onViewThrough(fiveAdInterstitial);
        }
    };

    /**
     * 私有方法
     */

    private void log(final String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    private void loadVideo() {

        log("loadVideo");
        // A new ad object is created on every load, replacing any earlier one; ctx must be an
        // Activity.
        mFiveAdVideoReward = new FiveAdVideoReward((Activity) ctx, mPid);

        mFiveAdVideoReward.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Results that arrive after a timeout, or after the Activity has begun finishing,
                // are dropped without any notify call.
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // Setting the event listener here means display events can only follow a
                // successful load.
                mFiveAdVideoReward.setEventListener(fiveAdInterstitialEventListener);
                notifyRequestAdSuccess();
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                mSuccessLoaded = false;

                log("onFiveAdLoadError: " + fiveAdErrorCode);

                notifyRequestAdFail(fiveAdErrorCode.toString());
            }
        });
        // Returns at once; the result comes back through the load listener above.
        mFiveAdVideoReward.loadAdAsync();
    }

    @Override
    public boolean isLoaded() {
        // True only between onFiveAdLoad and the next startRequestAd, load error or
        // onFinishClearCache.
        return mFiveAdVideoReward != null && mSuccessLoaded;
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        mSuccessLoaded = false;
        fiveAdInterstitialEventListener = null;
        mFiveAdVideoReward = null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // The Activity is checked before the config is read, so a finishing Activity returns false
        // at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log(" 广告开始");
        String adIdsplit = adPlatConfig.adIdVals;
        // "app,pid" gives appId "app" and mPid "pid"; a single value, or an empty piece, logs a
        // config error and returns false.
        String[] adIds = adIdsplit.split(",");
        if (adIds.length < 2) {
            log("参数配置错误");
            return false;
        }
        final String appId = adIds[0];
        mPid = adIds[1];


        log("appid : " + appId);
        log(" pid : " + mPid);
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }
        // Cleared before init so that isLoaded stays false while the new request is pending.
        mSuccessLoaded = false;
        // Only appId goes to init. Returning true means the request has begun, and its result
        // comes from the load callbacks.
        FiveAdSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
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
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is not loaded, nothing is shown and nothing is reported.
                if (isLoaded()) {
                    mFiveAdVideoReward.showAd();
                }
            }
        });

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

/*
 * Plays a Vungle interstitial as a splash ad. startRequestAd reads the app ID and placement ID
 * from adIdVals, then loadAd creates an InterstitialAd with the shared listener and loads it. On
 * load the listener reports success and calls startShowAd at once. startShowAd posts showSplashAd
 * to the UI thread, which plays only when canPlayAd is true. The other callbacks map ad end to
 * close, impression to shown and click to clicked, and a play failure reports an error followed by
 * a close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdListenerCallback;

public class VungleSplashAdapter extends BaseAdAdapter {
    /**
     * Set by startRequestAd and read by loadAd.
     */
    private String mPid;
    private static final String TAG = "------Vungle Splash ";
    private InterstitialAd mInterstitialAd;

    public final static int ADPLAT_ID = 111;
    public VungleSplashAdapter(ViewGroup container, Context context, AdPlatConfig2 sdk, AdPlatConfig plat, AdListenerCallback listener) {
        super(container, context, sdk, plat, listener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * A field initializer, so the listener exists before loadAd attaches it.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            // 在广告播放开始时被调用

        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            // 在广告播放结束时被调用
            log( "onAdEnd ");
            // The end of playback is reported as the splash closing.
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            // 在广告的影响被记录时被调用
            log( "onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            // 在用户点击广告时被调用
            log( "onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            // 在用户离开发布商的应用程序时被调用
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // 在广告无法播放时调用此方法。
            log( "onAdFailedToPlay " + vungleError.getErrorMessage());
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            // A play failure also reports a close, so the splash flow ends.
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // 在广告无法加载时被调用。
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            // 在广告缓存完成时被调用
            log( "onAdLoad ");
            // Falls back to an empty creative ID if no ad object is passed.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
            // The ad is shown right after loading, with no separate show call, which makes the
            // splash appear as soon as it is ready.
            startShowAd();

        }
    };


    @Override
    public boolean isLoaded() {
        // Ready only once an ad object exists and the SDK says it can play.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // The cast assumes ctx is an Activity; false means the request never started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Expects "appId,placementId". For example, "a1,p2" gives appId "a1" and mPid "p2". Fewer
        // than two values, or an empty one, rejects the request.
        String[] idvals = adPlatConfig.adIdVals.split(",");
        if (idvals.length < 2) {
            return false;
        }

        String appId = idvals[0];
        mPid = idvals[1];
        log("广告开始 appId："+appId + " placementId:" + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        // Unlike startRequestAd, this checks only for a null context, not whether the activity is
        // finishing.
        if (ctx == null) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        });

    }

    private void loadAd() {
        AdConfig adConfig = new AdConfig();
        // Each request builds a new ad object with default config, replacing the previous one.
        mInterstitialAd = new InterstitialAd(ctx, mPid, adConfig);
        mInterstitialAd.setAdListener(mInterstitialAdListener);

        // 加载广告
        mInterstitialAd.load(null);
    }

    private void showSplashAd() {
        // If the ad cannot play, nothing happens and nothing is reported.
        if (isLoaded()) {
            log( "showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }
}

/*
 * Wraps one Chartboost Mediation fullscreen ad, either interstitial or rewarded, while it loads,
 * and records whether it cached in time. Each constructor attaches a listener and starts a
 * 50-second main-thread timer. The listener's onAdCached builds a HeliumAdInfo and hands it to
 * onAdCache, which cancels the timer and then either keeps the info and sets isLoadAds, or, on
 * error, drops the cache entry and destroys the ad. If the timer fires first, it sets isDeadLine,
 * drops the entry and destroys the ad, and later cache callbacks are ignored. Callers read
 * isLoadAds and getAdInfo to learn the outcome.
 */
package com.synovan.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

import ads.value.AppLogger;

public class HeliumFullscreenAdWrapper {
    private final String TAG = "HeliumAds ";
    /**
     * 50*1000 milliseconds is the delay given to postDelayed, so a load has 50 seconds to report
     * onAdCached.
     */
    private final int DEADLINE_TIMEOUT = 50*1000;
    private String adsKey = "";
    /**
     * Set only by the timeout runnable; once true, onAdCached returns early, so a late load cannot
     * revive an ad that was already destroyed.
     */
    private boolean isDeadLine;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread built the
     * wrapper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private HeliumInterstitialAd mHeliumInterstitialAd;
    private HeliumRewardedAd mHeliumRewardedAd;
    /**
     * Becomes true only when an error-free cache callback arrives before the deadline, and is
     * never set back to false.
     */
    private boolean isLoadAds = false;

    private HeliumAdInfo adInfo;

    /**
     * Field initializers run before this body, so the runnable and intListener already exist when
     * the timer is posted and the listener attached. mHeliumRewardedAd stays null here.
     */
    public HeliumFullscreenAdWrapper(@NonNull String adsKey, HeliumInterstitialAd mHeliumInterstitialAd) {
        log(" create timeOut HeliumAds "+" adsKey "+adsKey+" heliumInterstitialAd："+mHeliumInterstitialAd);
        putDeadLineTimeOutRunnable();
        this.adsKey = adsKey;
        this.mHeliumInterstitialAd = mHeliumInterstitialAd;
        mHeliumInterstitialAd.setHeliumFullscreenAdListener(intListener);

    }

    /**
     * Mirrors the interstitial constructor but attaches videoListener, leaving
     * mHeliumInterstitialAd null.
     */
    public HeliumFullscreenAdWrapper(@NonNull String adsKey, HeliumRewardedAd mHeliumRewardedAd) {
        log(" create timeOut HeliumAds "+" adsKey "+adsKey+" heliumRewardedAd："+mHeliumRewardedAd);
        putDeadLineTimeOutRunnable();
        this.adsKey = adsKey;
        this.mHeliumRewardedAd = mHeliumRewardedAd;
        mHeliumRewardedAd.setHeliumFullscreenAdListener(videoListener);
    }

    public boolean isLoadAds() {
        return isLoadAds;
    }

    /**
     * Returns null for a rewarded wrapper, and after finishAds has destroyed the ad.
     */
    public HeliumInterstitialAd getmHeliumInterstitialAd() {
        return mHeliumInterstitialAd;
    }

    public HeliumRewardedAd getmHeliumRewardedAd() {
        return mHeliumRewardedAd;
    }

    /**
     * Null until a successful onAdCache; it stays null if the load failed or timed out.
     */
    public HeliumAdInfo getAdInfo() {
        return adInfo;
    }

    private void removeCacheInstance(){
        log("removeCacheInstance ");
        HeliumAdsCache.removeHeliumAds(adsKey);
    }

    /**
     * Destroys whichever ad is held and nulls its reference, so a repeated call finds nothing to
     * destroy.
     */
    private void finishAds(){
        log("finishAds");
        if(mHeliumInterstitialAd!=null){
            mHeliumInterstitialAd.destroy();
            mHeliumInterstitialAd = null;
        }
        if(mHeliumRewardedAd!=null){
            mHeliumRewardedAd.destroy();
            mHeliumRewardedAd = null;
        }
    }

    /**
     * Must run once any cache result arrives, or the timer would later destroy an ad that loaded
     * fine.
     */
    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    private void putDeadLineTimeOutRunnable() {
        handler.postDelayed(deanLineTimeOutRunnable,
                DEADLINE_TIMEOUT);
    }

    /**
     * Only onAdCached changes state here; every other callback just logs.
     */
    public HeliumFullscreenAdListener intListener = new HeliumFullscreenAdListener() {
        @Override
        public void onAdClicked(@NonNull String s) {
            log("onAdClicked isDeadLine "+isDeadLine);

        }

        @Override
        public void onAdClosed(@NonNull String s, @Nullable ChartboostMediationAdException error) {
            log("onAdClosed isDeadLine "+isDeadLine);

        }

        @Override
        public void onAdImpressionRecorded(@NonNull String s) {
            log("onAdImpressionRecorded isDeadLine "+isDeadLine);

        }

        @Override
        public void onAdRewarded(@NonNull String s) {
            log("onAdRewarded isDeadLine "+isDeadLine);

        }

        @Override
        public void onAdShown(@NonNull String s, @Nullable ChartboostMediationAdException e) {
            log("onAdShown isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException error) {
            log("onAdCached intListener isDeadLine "+isDeadLine+" loadId "+loadId);
            // Past the deadline the ad is already destroyed and removed from the cache, so this
            // result is dropped.
            if(isDeadLine){
              return;
            }
            HeliumAdInfo heliumAdInfo = new HeliumAdInfo();
            heliumAdInfo.setPlacementName(placementName);
            heliumAdInfo.setLoadId(loadId);
            heliumAdInfo.setBidInfo(bidInfo);
            heliumAdInfo.setHeliumAdError(error);
            onAdCache(heliumAdInfo);

        }
    };

    /**
     * Same cache handling as intListener, attached by the rewarded-ad constructor.
     */
    public HeliumFullscreenAdListener videoListener = new HeliumFullscreenAdListener() {
        @Override
        public void onAdClicked(@NonNull String s) {
            log("onAdClicked isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdClosed(@NonNull String s, @Nullable ChartboostMediationAdException error) {
            log("onAdClosed isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdImpressionRecorded(@NonNull String s) {
            log("onAdImpressionRecorded isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdRewarded(@NonNull String s) {
            log("onAdRewarded isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdShown(@NonNull String s, @Nullable ChartboostMediationAdException e) {
            log("onAdShown isDeadLine "+isDeadLine);
        }

        @Override
        public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException error) {
            log("onAdCached videoListener isDeadLine "+isDeadLine+" loadId "+loadId);
            if(isDeadLine){
                return;
            }
            HeliumAdInfo heliumAdInfo = new HeliumAdInfo();
            heliumAdInfo.setPlacementName(placementName);
            heliumAdInfo.setLoadId(loadId);
            heliumAdInfo.setBidInfo(bidInfo);
            heliumAdInfo.setHeliumAdError(error);
            onAdCache(heliumAdInfo);

        }
    };

    private void onAdCache(HeliumAdInfo adInfo){
        log("onAdCache adInfo "+adInfo);
        removeDeadLineTimeOutRunnable();
        // A failed load is cleaned up like a timeout, except that isDeadLine stays false;
        // isLoadAds stays false and adInfo stays unset.
        if (adInfo.getHeliumAdError() != null) {
            removeCacheInstance();
            finishAds();
            return;
        }
        this.adInfo = adInfo;
        isLoadAds = true;

    }

    /**
     * Fires 50 seconds after construction unless removeDeadLineTimeOutRunnable ran first. The flag
     * is set before cleanup, so any cache callback arriving afterwards is ignored.
     */
    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            isDeadLine = true;
            removeCacheInstance();
            finishAds();
        }
    };

    private void log(String content) {
        AppLogger.LogDByDebug(TAG + content);
    }
}

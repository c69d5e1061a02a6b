/*
 * Tracks one AppLovin MAX interstitial, rewarded or app-open ad while it loads. It records whether
 * the load succeeded and keeps the loaded MaxAd. If loading fails, or a 50-second main-thread
 * timer fires first, it calls MaxAdsRegistry.removeMaxAds with its key. Each constructor posts the
 * timer and then attaches the matching listener, whose load callbacks lead to onAdCache or
 * onAdCacheFail; both cancel the timer. After the timer fires, isDeadLine makes every later load
 * callback a no-op. Creative-id callbacks are stored and then passed on to an optional review
 * listener.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.value.AppLogger;
import com.synovan.adapters.MaxAdsRegistry;

public class CachedMaxAd implements MaxAdReviewListener {

    /**
     * Prefixed to every message that goes through log().
     */
    private final String TAG = "MaxTimeOutAds ";

    // milliseconds after which the cached ad is dropped
    private final int DEADLINE_TIMEOUT = 50000;

    /**
     * Only the ad type passed to the chosen constructor is set; the other two stay null, so their
     * getters return null.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private MaxAppOpenAd maxAppOpenAd;

    private String adsKey = "";
    /**
     * Bound to the main looper, so the deadline runnable always runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private MaxAd adInfo;

    private String creativeId;

    /**
     * Becomes true only when a non-null ad loads before the deadline, and is set back to false on
     * a load failure.
     */
    private boolean isLoadAds = false;

    /**
     * Set by the deadline runnable and never cleared, so it only moves from false to true.
     */
    private boolean isDeadLine ;

    /**
     * Defaults to the creation time in milliseconds; the setter can overwrite it, and this class
     * never reads it.
     */
    private double startRotaRequestTime = System.currentTimeMillis();

    private MaxAdReviewListener maxAdReviewListener;

    /**
     * Attached by the app-open constructor; only the two load callbacks act, and the display and
     * click callbacks just log.
     */
    private MaxAdListener hotSplashListener = new MaxAdListener() {
        @Override
        public void onAdClicked(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdClicked");

        }

        @Override
        public void onAdDisplayFailed(@androidx.annotation.NonNull MaxAd maxAd, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdDisplayFailed");

        }

        @Override
        public void onAdDisplayed(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdDisplayed");

        }

        @Override
        public void onAdHidden(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdHidden");

        }

        @Override
        public void onAdLoadFailed(@androidx.annotation.NonNull String s, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdLoadFailed hotSplashListener maxError " + maxError + " isDeadLine " + isDeadLine);
            // Once the deadline has passed, the registry entry is already gone, so a late result
            // is dropped here.
            if (isDeadLine)return;

            onAdCacheFail();
        }

        @Override
        public void onAdLoaded(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdLoaded hotSplashListener isDeadLine " + isDeadLine + maxAd);
            if (isDeadLine)return;

            onAdCache(maxAd);
        }
    };

    /**
     * Attached by the interstitial constructor and built like the app-open listener: only the load
     * results reach the cache methods.
     */
    private MaxAdListener intListener = new MaxAdListener() {
        @Override
        public void onAdClicked(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdClicked");

        }

        @Override
        public void onAdDisplayFailed(@androidx.annotation.NonNull MaxAd maxAd, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdDisplayFailed");

        }

        @Override
        public void onAdDisplayed(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdDisplayed");

        }

        @Override
        public void onAdHidden(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdHidden");

        }

        @Override
        public void onAdLoadFailed(@androidx.annotation.NonNull String s, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdLoadFailed intListener isDeadLine " + isDeadLine);
            if (isDeadLine)return;

            onAdCacheFail();
        }

        @Override
        public void onAdLoaded(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdLoaded intListener isDeadLine " + isDeadLine + " maxAd " + maxAd);

            if (isDeadLine)return;

            onAdCache(maxAd);
        }
    };

    /**
     * Attached by the rewarded constructor; the reward and video callbacks only log.
     */
    private MaxRewardedAdListener videoListener = new MaxRewardedAdListener() {
        @Override
        public void onRewardedVideoStarted(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onRewardedVideoStarted");

        }

        @Override
        public void onRewardedVideoCompleted(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onRewardedVideoCompleted");

        }

        @Override
        public void onUserRewarded(@androidx.annotation.NonNull MaxAd maxAd, @androidx.annotation.NonNull MaxReward maxReward) {
            log("onUserRewarded");

        }

        @Override
        public void onAdClicked(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdClicked");

        }

        @Override
        public void onAdDisplayFailed(@androidx.annotation.NonNull MaxAd maxAd, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdDisplayFailed");

        }

        @Override
        public void onAdDisplayed(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdDisplayed");

        }

        @Override
        public void onAdHidden(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdHidden");

        }

        @Override
        public void onAdLoadFailed(@androidx.annotation.NonNull String s, @androidx.annotation.NonNull MaxError maxError) {
            log("onAdLoadFailed videoListener isDeadLine " + isDeadLine);
            if (isDeadLine)return;

            onAdCacheFail();
        }

        @Override
        public void onAdLoaded(@androidx.annotation.NonNull MaxAd maxAd) {
            log("onAdLoaded videoListener isDeadLine " + isDeadLine + " maxAd " +maxAd);
            if (isDeadLine)return;

            onAdCache(maxAd);
        }
    };

    private void log(String msg){
        AppLogger.LogDByDebug(TAG + msg);
    }

    /**
     * The timer is cancelled first, so the deadline can no longer remove this entry. A null ad
     * removes the entry like a failure but leaves isLoadAds unchanged.
     */
    private void onAdCache(MaxAd maxAd){
        log("onAdCache adInfo " + maxAd);
        removeDeadLineTimeOutRunnable();

        if (maxAd == null){
            removeCacheInstance();
        }else{
            adInfo = maxAd;
            isLoadAds = true;
        }
    }

    /**
     * Failure path: it cancels the timer, clears the loaded flag and removes the registry entry.
     */
    private void onAdCacheFail(){
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    /**
     * Sets isDeadLine before removing the entry, so load callbacks that arrive later return early
     * instead of caching or removing again.
     */
    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            isDeadLine = true;
            removeCacheInstance();
        }
    };

    /**
     * The ad must be non-null because setListener is called on it; the timer is posted before the
     * listener is attached.
     */
    public CachedMaxAd(@androidx.annotation.NonNull String adsKey, MaxInterstitialAd ad) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey +" interstitialAd："+ ad);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        interstitialAd = ad;
        interstitialAd.setListener(intListener);
    }

    public CachedMaxAd(@androidx.annotation.NonNull String adsKey, MaxRewardedAd ad) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey +" rewardedAd："+ ad);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        rewardedAd = ad;
        rewardedAd.setListener(videoListener);
    }

    public CachedMaxAd(@androidx.annotation.NonNull String adsKey, MaxAppOpenAd ad) {
        log(" create timeOut MaxAds " + " adsKey " + adsKey +" mMaxAppOpenAd："+ ad);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        maxAppOpenAd = ad;
        maxAppOpenAd.setListener(hotSplashListener);
    }

    /**
     * Each constructor posts this runnable once, so one instance has at most one pending deadline.
     */
    private void putDeadLineTimeOutRunnable(){
        handler.postDelayed(deanLineTimeOutRunnable,DEADLINE_TIMEOUT);
    }

    /**
     * Only drops a pending post; if the deadline already ran, nothing changes.
     */
    private void removeDeadLineTimeOutRunnable(){
        log("removeDeadLineTimeOutRunnable");
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    /**
     * Reached from the load-failure, null-ad and deadline paths, always with the key given to the
     * constructor.
     */
    private void removeCacheInstance(){
        log("removeCacheInstance ");
        MaxAdsRegistry.removeMaxAds(adsKey);
    }

    /**
     * Optional; while it is null, creative ids are only stored and not passed on.
     */
    public void setMaxAdReviewListener(MaxAdReviewListener maxAdReviewListener) {
        this.maxAdReviewListener = maxAdReviewListener;
    }

    public MaxAppOpenAd getMaxAppOpenAd() {
        return maxAppOpenAd;
    }

    /**
     * Null until a non-null ad loads before the deadline.
     */
    public MaxAd getAdInfo() {
        return adInfo;
    }

    /**
     * Null until onCreativeIdGenerated or setCreativeId supplies a value.
     */
    public String getCreativeId() {
        return creativeId;
    }

    public boolean isLoadAds() {
        return isLoadAds;
    }

    public MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    /**
     * The id is stored before it is passed on, so getCreativeId already returns it when the review
     * listener runs.
     */
    @Override
    public void onCreativeIdGenerated(@androidx.annotation.NonNull String s, @androidx.annotation.NonNull MaxAd maxAd) {
        setCreativeId(s);
        if (maxAdReviewListener != null) {
            maxAdReviewListener.onCreativeIdGenerated(s, maxAd);
        }
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }
}

/*
 * Manages one AppLovin MAX app-open ad for two flows, a cold splash and a hot splash. Both flows
 * share one context, one main-thread handler and one ad object. initSplash must run first to
 * create the handler and bind the Activity. loadSplash then arms a timeout and starts a load;
 * mLoadCallBackFlag lets only the first outcome, result or timeout, reach the listener.
 * loadHotSplash defers loading to a TimeTaskManager task, and showHotSplash covers the screen with
 * an overlay while the ad shows, then reschedules loads after a close or failure. Ad events go to
 * the single AppOpenSplashListener, and revenue and creative-id events go to their own listeners.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.value.AppLogger;
import ads.value.FullScreenViewUtil;
import ads.value.FullScreenViewUtil.CloseAdListener;
import ads.value.TimeTaskManager;
import ads.value.TimeTaskManager.TimeTaskListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppOpenAdManager {
    private static final int SPLASH_MAX_REQUEST_TIME = 8;
    private static final String TAG = "MaxAppOpenAdManager ";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppOpenAdManager instance;
    private AdReviewListener adViewListener;
    private boolean isHotSplashClose;
    private MaxAppOpenAd mAppOpenAd;
    private AppOpenSplashListener mAppOpenSplashListener;
    private Context mContext;
    private Handler mHandler;
    private String mHotSplashPid;
    /**
     * True once the current cold-splash load has been settled by a callback or by the timeout; any
     * later outcome is ignored. setLoadTimeOut also sets it.
     */
    private boolean mLoadCallBackFlag;
    private RevenueListener mRevenueListener;
    private FullScreenViewUtil fullScreenViewUtil = null;
    /**
     * Timeout in seconds, default 3, capped at 8 by setRequestOutTime.
     */
    private int mRequestOutTime = 3;
    /**
     * Posted on mHandler to restart hot-splash loading. It reopens the load flag and registers a
     * time task under this manager's toString() key, the same key loadHotSplash uses. When the
     * task fires it loads mHotSplashPid with the hot listener, but only if the Activity is still
     * alive and an id is stored.
     */
    private Runnable loadHotSplashRunnable = new Runnable() {
        @Override
        public void run() {
            AppOpenAdManager.this.log("loadHotSplash loadAppOpenAdRunnable run");
            AppOpenAdManager.this.mLoadCallBackFlag = false;
            TimeTaskManager.getInstance().addTimeTask(AppOpenAdManager.this.toString(), new TimeTaskListener() {
                public void taskTimeDown() {
                    if (AppOpenAdManager.this.mContext != null && !((Activity) AppOpenAdManager.this.mContext).isFinishing() && AppOpenAdManager.this.mHotSplashPid != null) {
                        AppLogger.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                        AppOpenAdManager appOpenAdManager = AppOpenAdManager.this;
                        appOpenAdManager.loadAd(appOpenAdManager.mHotSplashPid, AppOpenAdManager.this.HotSplashAdListener);
                    }
                }
            });
        }
    };
    /**
     * Cold-splash callbacks. Load results pass through only while mLoadCallBackFlag is false, so
     * whichever of the load result or the timeout comes first is reported and the other is
     * dropped.
     */
    private MaxAdListener SplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            AppOpenAdManager.this.log("Splash onAdLoaded ");
            if (!AppOpenAdManager.this.mLoadCallBackFlag) {
                AppOpenAdManager.this.mLoadCallBackFlag = true;
                if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                    AppOpenAdManager.this.mAppOpenSplashListener.onAdLoaded(maxAd);
                    return;
                }
                return;
            }
            // A load that arrives after the timeout has already fired is not forwarded; the
            // context is cleared instead.
            AppOpenAdManager.this.mContext = null;
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            AppOpenAdManager.this.log("Splash onAdLoadFailed errorCode: " + maxError.getCode() + "errorMsg: " + maxError.getMessage());
            // The context is cleared on load failure, display failure and hide, so loadSplash
            // returns false until initSplash binds an Activity again.
            AppOpenAdManager.this.mContext = null;
            if (!AppOpenAdManager.this.mLoadCallBackFlag) {
                AppOpenAdManager.this.mLoadCallBackFlag = true;
                if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                    AppOpenAdManager.this.mAppOpenSplashListener.onAdLoadFailed(s, maxError.getCode(), maxError.getMessage());
                }
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            AppOpenAdManager.this.log("Splash onAdDisplayed ");
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdDisplayed(maxAd);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            AppOpenAdManager.this.log("Splash onAdDisplayFailed ");
            AppOpenAdManager.this.mContext = null;
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdDisplayFailed(maxAd, maxError.getCode(), maxError.getMessage());
            }
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            AppOpenAdManager.this.log("Splash onAdClicked ");
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdClicked(maxAd);
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            AppOpenAdManager.this.log("Splash onAdHidden ");
            AppOpenAdManager.this.mContext = null;
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdHidden(maxAd);
            }
        }
    };
    /**
     * Hot-splash callbacks, with no flag gating. A load failure retries after 60000 ms, a display
     * failure reloads at once, and a hide goes through closeSplash.
     */
    private MaxAdListener HotSplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            AppOpenAdManager.this.log("HotSplash onAdLoaded ");
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdLoaded(maxAd);
            }
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            AppOpenAdManager.this.log("HotSplash onAdLoadFailed errorCode: " + maxError.getCode() + "errorMsg: " + maxError.getMessage());
            // Retry loading the hot splash ad after one minute
            if (AppOpenAdManager.this.mHandler != null) {
                // Removing before posting keeps at most one pending retry, even if failures
                // repeat.
                AppOpenAdManager.this.mHandler.removeCallbacks(AppOpenAdManager.this.loadHotSplashRunnable);
                AppOpenAdManager.this.mHandler.postDelayed(AppOpenAdManager.this.loadHotSplashRunnable, 60000);
            }
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdLoadFailed(s, maxError.getCode(), maxError.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            AppOpenAdManager.this.log("HotSplash onAdDisplayed ");
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdDisplayed(maxAd);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            AppOpenAdManager.this.log("HotSplash onAdDisplayFailed ");
            if (AppOpenAdManager.this.mHandler != null) {
                AppOpenAdManager.this.mHandler.removeCallbacks(AppOpenAdManager.this.loadHotSplashRunnable);
                // Posted with no delay, unlike the load-failure retry, so a new ad is requested
                // right after a show fails.
                AppOpenAdManager.this.mHandler.post(AppOpenAdManager.this.loadHotSplashRunnable);
            }
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdDisplayFailed(maxAd, maxError.getCode(), maxError.getMessage());
            }
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            AppOpenAdManager.this.log("HotSplash onAdClicked ");
            if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                AppOpenAdManager.this.mAppOpenSplashListener.onAdClicked(maxAd);
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            AppOpenAdManager.this.log("HotSplash onAdHidden ");
            // Shares closeSplash with the overlay's close touch. Its isHotSplashClose guard
            // forwards onAdHidden only once per show, whichever path arrives first.
            AppOpenAdManager.this.closeSplash(maxAd);
        }
    };
    public MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            AppOpenAdManager.this.log("onAdRevenuePaid ");
            if (AppOpenAdManager.this.mRevenueListener != null) {
                AppOpenAdManager.this.mRevenueListener.onAdRevenuePaid(maxAd);
            }
        }
    };

    public interface AdReviewListener {
        void onCreativeIdGenerated(String str, MaxAd maxAd);
    }

    public interface AppOpenSplashListener {
        void onAdClicked(MaxAd maxAd);

        void onAdDisplayFailed(MaxAd maxAd, int i, String str);

        void onAdDisplayed(MaxAd maxAd);

        void onAdHidden(MaxAd maxAd);

        void onAdLoadFailed(String str, int i, String str2);

        void onAdLoaded(MaxAd maxAd);
    }

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd maxAd);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    private AppOpenAdManager() {
    }

    /**
     * Marks the current cold load as settled, so the pending timeout and any later load callback
     * both do nothing.
     */
    public void setLoadTimeOut() {
        this.mLoadCallBackFlag = true;
    }

    /**
     * Casts mContext to Activity, so the bound context must be an Activity. When called on the UI
     * thread, runOnUiThread runs at once, so the overlay is added before showAd; from another
     * thread the overlay is posted and may appear after showAd.
     */
    private boolean showHotSplashAdIfReady() {
        if (!adIsReady()) {
            log("splash is not ready");
            return false;
        }
        log("hot splash start show");
        ((Activity) this.mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Resetting the flag re-arms closeSplash for this show.
                AppOpenAdManager.this.isHotSplashClose = false;
                AppOpenAdManager.this.getFullScreenView().addFullScreenView(new CloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        AppOpenAdManager.this.log("splash onTouchCloseAd");
                        AppOpenAdManager.this.closeSplash(null);
                    }
                });
            }
        });
        this.mAppOpenAd.showAd();
        return true;
    }

    /**
     * No overlay is used here; the close of a cold splash is reported straight from
     * SplashAdListener.onAdHidden.
     */
    private boolean showSplashAdIfReady() {
        if (!adIsReady()) {
            log("splash is not ready");
            return false;
        }
        log("splash start show");
        this.mAppOpenAd.showAd();
        return true;
    }

    public void setAdListener(AppOpenSplashListener appOpenSplashListener) {
        this.mAppOpenSplashListener = appOpenSplashListener;
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.mRevenueListener = revenueListener;
    }

    public void setAdReviewListener(AdReviewListener adReviewListener) {
        this.adViewListener = adReviewListener;
    }

    /**
     * Must run before any load. The first call creates the main-looper handler. Later calls cancel
     * every runnable still pending on it, including timeouts and hot retries, and reopen the load
     * flag.
     */
    public void initSplash(Context context) {
        log("init splash");
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mLoadCallBackFlag = false;
        } else {
            this.mHandler = new Handler(Looper.getMainLooper());
        }
        // The overlay helper was built for the old context, so a new context removes it and forces
        // getFullScreenView to build a new one.
        if (context != this.mContext) {
            removeFullScreenView();
            this.fullScreenViewUtil = null;
        }
        this.mContext = context;
    }

    /**
     * Clamps only the top. For example, 12 becomes 8 and 5 stays 5; a value of 0 or below lets the
     * timeout fire almost at once.
     */
    public void setRequestOutTime(int i) {
        if (i > 8) {
            this.mRequestOutTime = 8;
        } else {
            this.mRequestOutTime = i;
        }
    }

    /**
     * Returns false when there is no context, the Activity is finishing, or the id is empty. It
     * also returns false with no network, after reporting a failure with code 0 and a fixed
     * message. Otherwise it arms the timeout, starts the load and returns true.
     */
    public boolean loadSplash(String str) {
        Context context = this.mContext;
        if (context == null || ((Activity) context).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        log("load Splash");
        if (TimeTaskManager.getInstance().isStopRequestWithNoNet()) {
            AppOpenSplashListener appOpenSplashListener = this.mAppOpenSplashListener;
            if (appOpenSplashListener != null) {
                appOpenSplashListener.onAdLoadFailed(str, 0, "无网请求失败");
            }
            return false;
        }
        // startTimeOutListener resets mLoadCallBackFlag to false, so it must run before loadAd;
        // run afterwards, it could reopen an outcome that had already been settled.
        startTimeOutListener();
        loadAd(str, this.SplashAdListener);
        return true;
    }

    // Reports a load failure if no load callback arrives within mRequestOutTime seconds
    private void startTimeOutListener() {
        log("startTimeOutDetection RequestOutTime: " + this.mRequestOutTime);
        this.mLoadCallBackFlag = false;
        Handler handler = this.mHandler;
        if (handler != null) {
            // For example, with mRequestOutTime 3, failure code 1 is reported after 3000 ms unless
            // a load callback has set the flag first. The runnable is not cancelled on success;
            // the flag check turns it into a no-op. Without a handler, no timeout is armed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!AppOpenAdManager.this.mLoadCallBackFlag) {
                        AppOpenAdManager.this.mLoadCallBackFlag = true;
                        AppOpenAdManager.this.log("request time out");
                        if (AppOpenAdManager.this.mAppOpenSplashListener != null) {
                            AppOpenAdManager.this.mAppOpenSplashListener.onAdLoadFailed(null, 1, "splash request timeout");
                        }
                    }
                }
            }, (long) (this.mRequestOutTime * 1000));
        }
    }

    public void showSplash() {
        showSplashAdIfReady();
    }

    /**
     * When there is no context or no ready ad, a reload is scheduled in 60000 ms, replacing any
     * pending one, and false is returned.
     */
    public boolean showHotSplash() {
        log("showHotSplash ");
        if (this.mContext == null || !showHotSplashAdIfReady()) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeCallbacks(this.loadHotSplashRunnable);
                this.mHandler.postDelayed(this.loadHotSplashRunnable, 60000);
            }
            return false;
        }
        return true;
    }

    /**
     * Built lazily for the current mContext; initSplash nulls it when the context changes.
     */
    private FullScreenViewUtil getFullScreenView() {
        if (this.fullScreenViewUtil == null) {
            this.fullScreenViewUtil = new FullScreenViewUtil(this.mContext);
        }
        return this.fullScreenViewUtil;
    }

    private void removeFullScreenView() {
        FullScreenViewUtil fullScreenViewUtil2 = this.fullScreenViewUtil;
        if (fullScreenViewUtil2 != null) {
            fullScreenViewUtil2.removeFullScreenView();
        }
    }

    /**
     * Builds a new MaxAppOpenAd on every load, replacing the previous one. The listener passed in
     * decides whether results get cold or hot handling. The review callback reads adViewListener
     * when it fires, so a listener set after the load still receives it.
     */
    private void loadAd(String str, MaxAdListener maxAdListener) {
        log("loadAd");
        this.mAppOpenAd = new MaxAppOpenAd(str, this.mContext);
        this.mAppOpenAd.setListener(maxAdListener);
        this.mAppOpenAd.setRevenueListener(this.adRevenueListener);
        this.mAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                if (AppOpenAdManager.this.adViewListener != null) {
                    AppOpenAdManager.this.adViewListener.onCreativeIdGenerated(creativeId, ad);
                }
            }
        });
        this.mAppOpenAd.loadAd();
    }

    private boolean adIsReady() {
        // Requires an initialized SDK for this context, a created ad and a ready ad; it is false
        // before any load.
        return ApplovinSdkManager.getInstance().getApplovinSdk(this.mContext).isInitialized() && this.mAppOpenAd != null && this.mAppOpenAd.isReady();
    }

    /**
     * Stores the hot-splash id and registers a time task that loads it when the task fires, if the
     * Activity is still alive then. With no context or a finishing Activity nothing changes. A
     * null id is stored and then nothing more is done. The stored id drives the later reloads from
     * loadHotSplashRunnable.
     */
    public void loadHotSplash(String str) {
        log("loadHotSplash");
        Context context = this.mContext;
        if (context != null && !((Activity) context).isFinishing()) {
            this.mHotSplashPid = str;
            if (this.mHotSplashPid == null) {
                return;
            }
            TimeTaskManager.getInstance().addTimeTask(toString(), new TimeTaskListener() {
                public void taskTimeDown() {
                    if (AppOpenAdManager.this.mContext != null && !((Activity) AppOpenAdManager.this.mContext).isFinishing() && AppOpenAdManager.this.mHotSplashPid != null) {
                        AppLogger.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                        AppOpenAdManager appOpenAdManager = AppOpenAdManager.this;
                        appOpenAdManager.loadAd(appOpenAdManager.mHotSplashPid, AppOpenAdManager.this.HotSplashAdListener);
                    }
                }
            });
        }
    }

    /**
     * Runs once per show. It removes the overlay, queues an immediate reload of the next hot ad,
     * then forwards onAdHidden. maxAd is null when the close comes from the overlay touch.
     */
    private void closeSplash(MaxAd maxAd) {
        if (!this.isHotSplashClose) {
            this.isHotSplashClose = true;
            removeFullScreenView();
            if (this.mHandler != null) {
                this.mHandler.removeCallbacks(this.loadHotSplashRunnable);
                this.mHandler.post(this.loadHotSplashRunnable);
            }
            if (this.mAppOpenSplashListener != null) {
                this.mAppOpenSplashListener.onAdHidden(maxAd);
            }
        }
    }

    private void log(String str) {
        AppLogger.LogDByDebug(TAG + str);
    }
}

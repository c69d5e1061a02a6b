/*
 * Base class for interstitial adapters. Each adapter runs one load attempt on a main-looper
 * Handler, limited by a timeout, and reports the outcome to the AdViewContainer listener.
 * startLoadHotSplash checks the context, the stop flag and the request limits. It then moves
 * mState to STATE_REQUEST, arms TimeDownRunnable and calls the subclass's startRequestAd inside
 * ConsentManager's async task. Subclasses answer through notifyRequestAdSuccess or
 * notifyRequestAdFail, which defer delaySuccess or delayFail so that at least 500 ms pass after
 * the request began. For C2S bidding, handleBidder and notifyBidPrice pass a price to onBidPrice,
 * or zero after a bid timeout or a loss, in place of the plain success or failure path.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdViewContainer;
import ads.value.AdNumCounter;
import ads.value.ConsentManager;
import ads.value.FullScreenViewUtil;
import ads.value.AppLogger;

public abstract class AbstractInterstitialAdapter extends AdapterBase {
    /**
     * Guards notifyCloseAd so the close work runs once per show. addFullScreenView sets it back to
     * false.
     */
    public boolean isHotSplashClose;
    public ViewGroup rootView;
    public AdViewContainer coreListener;
    /**
     * Bound to the main looper, so every timeout and deferred callback here runs on the UI thread.
     * stopLoad clears all of them at once.
     */
    private Handler mHandler;
    /**
     * Set when a request actually starts. While it is still 0, the elapsed time is huge, so
     * notifyRequestAdSuccess and notifyRequestAdFail use no delay.
     */
    private long mFirstRequestTime;
    /**
     * Set only by stopLoad and never reset in this class, so every later startLoadHotSplash ends
     * at once with STATE_FAIL.
     */
    private boolean mStopLoad = false; // 停止加载广告

    /**
     * Created on the first addFullScreenView and reused for later shows.
     */
    private FullScreenViewUtil fullScreenViewUtil = null;

    public AbstractInterstitialAdapter(ViewGroup rootView, Context ctx, AdPlatConfig2 aConfig, AdPlatConfig config, AdViewContainer listener) {
        this.ctx = ctx;
        this.rootView = rootView;
        adzConfig = aConfig;
        adPlatConfig = config;
        mHandler = new Handler(Looper.getMainLooper());
        coreListener = listener;
    }

    /**
     * 添加全屏蒙层，触摸时关闭广告
     */
    @Override
    public void addFullScreenView() {
        isHotSplashClose = false;
        if (fullScreenViewUtil == null)
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        // A touch on the overlay closes the ad. notifyCloseAd also removes the overlay and skips
        // repeat closes.
        fullScreenViewUtil.addFullScreenView(new FullScreenViewUtil.CloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                AppLogger.LogDByDebug("notifyCloseAd int 蒙层 通知关闭");
                postCollapseClose();
                notifyCloseAd();
            }
        });
    }

    /**
     * Called from the Runnable passed to ConsentManager's startAsyncTask. Return true once a load
     * has started and its outcome will arrive through the notify methods. Returning false makes
     * startLoadHotSplash cancel the timeout and mark the attempt failed.
     */
    public abstract boolean startRequestAd();

    @Override
    public abstract void startShowAd();

    /**
     * 结束时清理广告实例
     */
    public abstract void onFinishClearCache();

    @Override
    public abstract boolean isLoaded();

    /**
     * Subclasses may return a bid request. With null, handleBidder skips notifyBidPriceRequest,
     * and a preload C2S adapter fires BidTimeDownRunnable with no delay.
     */
    public BidRequest preLoadBid() {
        return null;
    }

    @Override
    public void receiveBidResult(boolean success, double price, String msg, Map<String, Object> params) {
        //竞价广告收到竞价结果回调
        isReceiveBidResult = true;
        super.receiveBidResult(success, price, msg, params);
    }

    @Override
    public void checkReceiveBidResult(boolean success, double price, String msg, Map<String, Object> params) {
        // Delivers a result only if none has arrived yet, so a fallback result never overwrites an
        // earlier one.
        if (!isReceiveBidResult) {
            receiveBidResult(success, price, msg, params);
        }
    }

    @Override
    public boolean handle(int type) {
        setNewConfig();
        // A C2S adapter without preload already started its load in handleBidder, so here it only
        // reports the request and triggers the deferred success. Every other type starts loading
        // now.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startLoadHotSplash();
        }
        return false;
    }

    @Override
    public BidRequest handleBidder() {
        // Clears the previous round's timeout flag and price before a new bid round.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            notifyBidPriceRequest();
        }
        // C2S逻辑，检查是否超时啦
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                // A preload C2S round ends at getReqOutTime unless notifyBidPrice cancels it
                // first. Without a bid request it ends immediately with price 0.
                int delayMillis = getReqOutTime();
                if (bidRequest == null) {
                    delayMillis = 0;
                }
                mHandler.postDelayed(BidTimeDownRunnable, delayMillis);
            } else {
                // A C2S adapter without preload loads the ad itself during bidding, and the price
                // arrives later through notifyBidPrice.
                startLoadHotSplash();
            }
        }
        return bidRequest;
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    public void notifyBidPrice(double price) {
        // Prices that arrive after a bid timeout or a load timeout, or while not bidding, are
        // dropped.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                // A price answers the bid, so both timeouts are cancelled to keep them from
                // reporting zero afterwards.
                mHandler.removeCallbacks(BidTimeDownRunnable);
                mHandler.removeCallbacks(TimeDownRunnable);
            }
            AppLogger.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
            setBidAdPrice(price);
            // Example with a floor of 1.0: a price of 1.2 is kept and reported as a success. A
            // price of 0.8 is reported as a request success, then as a lost bid at 1.0 plus
            // Math.random()/100 (between 1.0 and 1.01), and the price is reset to 0. A price of 0
            // reports "price 0" as a failure.
            if (price >= floorPrice) {
                notifyBidPriceRequestSuccess();
            } else {
                if (price > 0) {
                    //上报bidRequest数字前鉴别返回低于底价
                    notifyBidPriceRequestSuccess();
                    double finalPrice = floorPrice + (Math.random() / 100);
                    receiveBidResult(false, finalPrice, "wtf", new HashMap<>());
                } else {
                    notifyReportBidPriceRequestFail("price 0");
                }
                setBidAdPrice(0);
            }
            // onBidPrice sees the price itself only when it met the floor, and 0 otherwise.
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Passing null removes every pending runnable: both timeouts and any deferred success or
        // failure. A stopped load therefore reports nothing more.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void requestTimeOut() {
    }

    /**
     * Fires getReqOutTime ms after startLoadHotSplash, unless delaySuccess, delayFail or a price
     * removed it first. A bidding adapter without preload is first marked timed out with price 0.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            AppLogger.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(AbstractInterstitialAdapter.this);
                }
            }
            // A load that already succeeded or failed is left alone.
            if (mState != STATE_REQUEST) {
                AppLogger.LogD(getClass().getSimpleName() + "splash notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }

            mState = STATE_FAIL;
            // A C2S adapter without preload gets no failure callback. requestC2STimeOut lets the
            // subclass keep the in-flight load.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
                requestC2STimeOut();
                return;
            }
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(AbstractInterstitialAdapter.this, "time out");
            }

            reportTimeOutFail();
        }
    };

    /**
     * Ends a bid round that got no price: it marks the bid timed out and passes 0 to onBidPrice.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            AppLogger.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(AbstractInterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };

    private void delayFail(String msg) {
        // Runs only once per attempt. Later failures, or those after a timeout or success, are
        // ignored.
        if (mState != STATE_REQUEST) {
            AppLogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        AppLogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        // A C2S adapter without preload reports its failure as a zero price and skips the failure
        // report.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(AbstractInterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
            //竞价 c2s 加载失败不上报
        } else {
            reportRequestAdFail(msg);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(this, msg);
            }
        }
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
        setLoadFail("fail");
    }

    private void delaySuccess() {
        // A bidding adapter passes this check even when mState is not STATE_REQUEST, so it can
        // still be marked successful after TimeDownRunnable set STATE_FAIL.
        if (mState != STATE_REQUEST && !isBidding()) {
            AppLogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        AppLogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
        reportRequestAdScucess();
        // WTF-type loads also call setNumCount(1) and record a received result.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    private void setLoadFail(String msg) {
        mState = STATE_FAIL;
    }

    @Override
    public void notifyRequestAdSuccess() {
        /**
         * 距首次请求不足500ms时，延时500ms再回调
         */
        long delay = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delay);
    }

    //这个方法通知上层请求失败
    private void notifyOnReceiveAdFailed(final String msg) {
        // Used for rejections before any request starts. It has no state guard and sends no
        // failure report.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(AbstractInterstitialAdapter.this, msg);
                }
            }
        }, 300);//延迟300ms执行
    }

    public void notifyShowAd(String msg, int errorCode) {
        AppLogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        if (coreListener != null) {
            coreListener.onShowAd(AbstractInterstitialAdapter.this);
        }
        reportShowAd(msg, errorCode);
    }

    @Override
    public void notifyShowAdError(int code, String message) {
        reportShowAdError(code, message);
    }

    @Override
    public void notifyShowAd() {
        AppLogger.LogD(getClass().getSimpleName() + " notifyShowAd");

        // A show that begins after the load timed out is not forwarded.
        if (isTimeOut) {
            return;
        }
        notifyShowAd(null, 0);
    }

    @Override
    public void notifyClickAd() {
        AppLogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    public void notifyRequestAdFail(final String msg) {
        long delay = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(msg);
            }
        }, delay);


    }

    public void notifyCloseAd() {
        AppLogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        // Only the first close of a show does the cleanup and calls onCloseAd.
        if (isHotSplashClose) return;
        isHotSplashClose = true;
        if (fullScreenViewUtil != null)
            fullScreenViewUtil.removeFullScreenView();
        adsOnInsertCloseNewEvent();
        //重置状态为初始化状态 还原为初始化状态 STATE_START  防止请求新广告时失败
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(AbstractInterstitialAdapter.this);
        }
    }

    @Override
    public Double getShowNumPercent() {
        AppLogger.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // Divides the stored count for key adzId_platId_2 by the configured percent. For example,
        // a count of 3 and a percent of 2 give 1.5.
        return AdNumCounter
                .getInstance()
                .getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2")
                / adPlatConfig.percent;
    }

    @Override
    public void finish() {
        //在完成动作中 调用onFinishClearCache
        onFinishClearCache();
        // Dropping the listener keeps late SDK callbacks from reaching the caller.
        coreListener = null;
    }


    public void startLoadHotSplash() {
        mState = STATE_START;
        // ctx must be an Activity. A finishing Activity ends the attempt before anything is
        // requested.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }

        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }

        //无竞价实例并且满足不了暖启动条件，广告加载忽略
        if (!isBidding() && !canReqInterAd()) {
            notifyOnReceiveAdFailed("canReqInterAd false");
            return;
        }

        //有默认选择并且大于4次插屏，广告加载忽略
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnReceiveAdFailed("show four limit");
            return;
        }

        // The start time and state are set before the timeout is armed, so the 500 ms minimum and
        // the timeout's state check both see this attempt.
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        ConsentManager.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // On success, a C2S adapter without preload reports a bid request, others report
                // the request only when isCacheRequest holds, and WTF types call setNumCount(0).
                // On failure, the timeout is cancelled and the state set to STATE_FAIL.
                if (startRequestAd()) {
                    //c2s不上报广告请求
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }
                    if (getBiddingType() == AdsBidType.WTF) {
                        setNumCount(0);
                    }
                } else {
                    if (getBiddingType() == AdsBidType.C2S) {
                        //竞价广告请求失败回调 此时竞价返回失败
                        if (coreListener != null) {
                            coreListener.onBidPrice(AbstractInterstitialAdapter.this);
                        }
                    } else {
                        notifyOnReceiveAdFailed("startRequestAd false");
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });


    }

    public double getCountDown() {
        double value = ((AdPlatConfig2) adzConfig).countDown;
        // A negative countDown in the config falls back to 5.
        return value < 0 ? 5 : value;
    }
}

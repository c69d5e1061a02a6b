/*
 * Runs one banner request per adapter instance and keeps the request's outcome one-shot, with a
 * subclass supplying the platform SDK calls. handle or startLoadBanner posts a request-timeout
 * task on a main-looper Handler and calls startRequestAd. When the request starts, they also post
 * a 60-second deadline task. Subclass callbacks arrive at notifyRequestAdSuccess,
 * notifyRequestAdFail or notifyBidPrice, which cancel the timers, report, and forward to
 * coreListener through notifyControllerAdSuccess or notifyControllerAdFail. The volatile flags
 * make sure the listener hears at most one success or one failure. After the deadline fires,
 * isRequestClose blocks further callbacks and finish clears the subclass cache and drops the
 * listener.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import listener.BannerAdapterListener;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import bannerview.BannerRootView;
import bidding.BidRequest;
import ads.value.AppLogger;
import app.util.CommonUtil;
import utils.IdUtils;

import com.utils.AdsBidType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractBannerAdapter extends com.synovan.adapters.AdapterBase {
    /**
     * Deadline in milliseconds (60,000). It is posted only after startRequestAd returns true, and
     * when it fires it ends the adapter through notifyOnReceiveAdFailDeadLineTimeOut.
     */
    private final long FINAL_DEADLINE_TIMEOUT = 60 * 1000;
    /**
     * Set only by the deadline path and never reset here, so once it is true every isRequestClose
     * check returns true for the rest of the adapter's life.
     */
    private volatile boolean isDeadlineTimeout = false;
    /**
     * These two flags gate notifyControllerAdSuccess and notifyControllerAdFail so the listener
     * gets one success, or one failure only while no success has been sent. They are volatile
     * because SDK callbacks may come from other threads.
     */
    private volatile boolean isBackRequestSuccess = false;
    private volatile boolean isBackRequestFail = false;
    public BannerRootView rootView;
    public BannerAdapterListener coreListener;
    /**
     * Bound to the main looper, so every timer and every posted listener call runs on the UI
     * thread whatever thread scheduled it.
     */
    private Handler mHandler;
    private Runnable deadLineTimeOutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            bannerLog(" deadLine timeout finish " + adPlatConfig.platId);
            notifyOnReceiveAdFailDeadLineTimeOut();
        }
    };

    public AbstractBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig ayConfig,
                                 AdPlatConfig adPlatConfig, BannerAdapterListener bannerAdapterListener) {
        this.ctx = context;
        this.adzConfig = ayConfig;
        this.adPlatConfig = adPlatConfig.deepClone();
        // The passed ViewGroup must be a BannerRootView, or this cast throws ClassCastException.
        this.rootView = (BannerRootView) viewGroup;
        this.coreListener = bannerAdapterListener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void bannerLog(String msg) {
        AppLogger.LogDByDebug(getClass().getSimpleName() + " " + getAdPlatId() + msg);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public boolean isHighMemoryBanner() {
        return false;
    }


    /**
     * 添加广告到rootview上,请在用到的地方都要写上调用，position居中
     */
    public void addAdView(View adView) {
        // The default placement fills the parent's width at a height of 50 dp and is centred in
        // the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(ctx, 50));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(adView, layoutParams);
    }

    /**
     * 添加广告到rootview上,请在用到的地方都要写上调用，自定广告位置，需传参数ayLayoutParams
     */
    public void addAdView(final View adView, final RelativeLayout.LayoutParams ayLayoutParams) {
        if (adView == null) {
            bannerLog("addAdView adView is null");
            return;
        }
        if (rootView == null) {
            bannerLog("addAdView rootView is null");
            return;
        }
        // On the main thread the view is swapped in directly. From any other thread it is posted
        // to the Activity's UI thread, which needs ctx to be an Activity and is skipped if that
        // Activity is finishing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            rootView.removeAllViews();
            rootView.addView(adView, ayLayoutParams);
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) return;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.removeAllViews();
                    rootView.addView(adView, ayLayoutParams);
                }
            });
        }
    }

    /**
     * 获取点击的XY位置,取值返回0-1
     */
    @Override
    public String getBannerClickPos() {
        if (rootView == null) {
            return "";
        }

        // The tap coordinates are divided by the view size. For example, a tap at 180,25 in a 360
        // by 50 view gives "0.500,0.500".
        float x = rootView.getBanner_X() / rootView.getWidth();
        float y = rootView.getBanner_Y() / rootView.getHeight();

        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The decimal separator is forced to '.' so that a comma-decimal locale cannot add extra
        // commas to the comma-joined pair.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(x) + "," + df.format(y);
    }

    /**
     * 获取banner刷新时间
     */
    public int getBannerRefreshTime() {
        // banRefreshTime is taken as seconds. A positive platform banShowTime overrides it, but
        // that value is cast to int before scaling, so 2.5 becomes 2000 ms while a banRefreshTime
        // of 2.5 gives 2500 ms.
        int showTime = new Double(((BannerAdapterConfig) adzConfig).banRefreshTime * 1000).intValue();
        double baiduTime = adPlatConfig.banShowTime;
        if (baiduTime > 0) {
            showTime = (int) baiduTime * 1000;
        }
        return showTime;
    }

    //后台配置的刷新时间
    public int getBannerFailTime() {
        // Unlike getBannerRefreshTime, this ignores the platform banShowTime and always uses the
        // configured banRefreshTime.
        return new Double(((BannerAdapterConfig) adzConfig).banRefreshTime * 1000).intValue();
    }

    @Override
    public abstract void startShowAd();

    /**
     * Fires when the request takes longer than the monitor delay. It passes the exact message
     * "requestTimeOut", which notifyRequestAdFail checks for so that it keeps the deadline timer
     * running.
     */
    private Runnable bannerRequestMonitorTask = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            reportTimeOutFail();
            notifyRequestAdFail("requestTimeOut");
            requestTimeOut();
        }
    };

    private void putBannerRequestMonitorTask() {
        // The per-request report permissions are cleared before each new request.
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        long time = 0L;
        // Plain requests and request-and-load use reqOutTime. Other bidding requests use
        // skipOutTime seconds scaled to milliseconds with 3000 passed to IdUtils.toInt as the
        // fallback, so 2.5 gives 2500.
        if (isRequestAndLoad() || !isBidding()) {
            time = reqOutTime;
        } else {
            time = (long) IdUtils.toInt(adzConfig.skipOutTime * 1000.0, 3000);
        }
        mHandler.postDelayed(bannerRequestMonitorTask, time);
    }

    private void putDeadLineShowTimeOut() {
        mHandler.postDelayed(deadLineTimeOutCheckRunnable, FINAL_DEADLINE_TIMEOUT);
    }

    /**
     * 移除请求超时
     */
    private void removeBannerRequestMonitorTaks() {
        mHandler.removeCallbacks(bannerRequestMonitorTask);
    }

    /**
     * 移除截止时间
     */
    private void removeDeadlineShowTimeOut() {
        mHandler.removeCallbacks(deadLineTimeOutCheckRunnable);
    }

    /**
     * The monitor is posted before startRequestAd so that a slow start is still timed. On success
     * a C2S adapter without preload asks for a bid price and a cache request reports the request;
     * on failure the monitor is cancelled and only bidding adapters report the failure.
     */
    public boolean startLoadBanner() {
        putBannerRequestMonitorTask();
        setSdkShowCallback(false);
        setSdkRevenueCallback(false);
        boolean isLoad = startRequestAd();
        if (isLoad) {
            putDeadLineShowTimeOut();

            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                notifyBidPriceRequest();
            } else if (isCacheRequest()) {
                reportRequestAd();
            }
            return true;
        } else {
            removeBannerRequestMonitorTaks();
            if (isBidding()) {
                notifyRequestAdFail("request is no pre");
            }
        }
        return false;
    }

    public abstract boolean startRequestAd();

    @Override
    public boolean handle(int type) {
        // Request-and-load adapters are treated as already loaded, so success is reported straight
        // away without starting a new request.
        if (isRequestAndLoad()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        } else {
            return startLoadBanner();
        }
    }


    public BidRequest preLoadBid() {
        return null;
    }

    /**
     * Ends a C2S bid round that got no price in time, marking isBidTimeOut so that a late
     * notifyBidPrice is ignored.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            bannerLog("TimeDownBideRequestRunnable run banner : " + adPlatConfig.platId);
            isBidTimeOut = true;
            recordAdReqInterReceiveMessage(false);
            notifyControllerAdFail("c2s bid time out");
        }
    };

    @Override
    public BidRequest handleBidder() {
        // Bid state is reset at the start of each round.
        isBidTimeOut = false;
        setBidAdPrice(0);

        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // With preload, the bid timer waits reqOutTime. With the default null from preLoadBid
            // the delay is 0, so the bid fails almost at once.
            if (isPreLoadBid()) {
                int timeDown = (bidRequest != null ? reqOutTime : 0);
                mHandler.postDelayed(BidTimeDownRunnable, timeDown);
            } else {
                startLoadBanner();
            }
        }

        return bidRequest;
    }

    public void notifyBidPrice(double json) {
        // Prices are ignored for non-bidding adapters, after a bid timeout, or once the adapter is
        // closed. A C2S price cancels the bid timer.
        if (!isBidding() || isBidTimeOut || isRequestClose()) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(BidTimeDownRunnable);
        }
        bannerLog(" Bidding 返回价格: " + json + " 底价: " + floorPrice);
        if (json > 0) {
            setBidAdPrice(json);

            notifyBidPriceRequestSuccess();
            // Unless the special floor-price config applies, a positive price immediately counts
            // as a win at that same price. A zero or negative price is recorded as 0 and reported
            // as a failed bid.
            if (!isSpecialBannerFloorPriceConfig()) {
                receiveBidResult(true, json, "", new HashMap<>());
            }
            if (getBiddingType() == AdsBidType.C2S) {
                if (coreListener != null) {
                    coreListener.onBidPrice(this);
                }
            }
        } else {
            setBidAdPrice(0);
            notifyReportBidPriceRequestFail("price 0");
            if (getBiddingType() == AdsBidType.C2S) {
                notifyRequestAdFail("price 0");
            }
        }
    }

    @Override
    public void checkReceiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extMap) {
        // Makes sure a bid result is delivered once even if it is checked from several places.
        if (!isReceiveBidResult) {
            receiveBidResult(isWin, winnerPrice, loseReason, extMap);
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extMap) {
        bannerLog("win " + isWin + " winnerPrice " + winnerPrice + " loseReason " + loseReason);
        isReceiveBidResult = true;
        super.receiveBidResult(isWin, winnerPrice, loseReason, extMap);
    }

    @Override
    public void switchRootView(View view) {
        rootView = (BannerRootView) view;
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        bannerLog(" notifyRequestAdFail：" + msg);
        if (isRequestClose()) {
            return;
        }

        // A failure that arrives from the SDK after the monitor has already timed out ends the
        // adapter through the deadline path instead of being reported again.
        if (isTimeOut() && !TextUtils.equals("requestTimeOut", msg)) {//如果已经超时，广告源返回的不进行管理。
            removeDeadlineShowTimeOut();
            notifyOnReceiveAdFailDeadLineTimeOut();
            return;
        }
        // The monitor's own timeout leaves the deadline running, so a late SDK success can still
        // reach notifyRequestAdSuccess.
        if (!TextUtils.equals("requestTimeOut", msg)) {
            removeDeadlineShowTimeOut();
        }
        removeBannerRequestMonitorTaks();
        // The interaction record is kept only for non-bidding or request-and-load adapters; other
        // bidding adapters record theirs in the bid path.
        if (!isBidding() || isRequestAndLoad()) {
            recordAdReqInterReceiveMessage(false);
        }

        reportRequestAdFail(msg);
        notifyControllerAdFail(msg);
    }

    @Override
    public void requestTimeOut() {
        bannerLog(" requestTimeOut ");
    }

    public void notifyRequestAdSuccess(double json) {
        bannerLog(" notifyRequestAdSuccess price");
        notifyBidPrice(json);
    }

    @Override
    public void notifyRequestAdSuccess() {
        bannerLog(" notifyRequestAdSuccess");
        if (isRequestClose()) {
            return;
        }

        removeDeadlineShowTimeOut();
        removeBannerRequestMonitorTaks();
        // Only the WTF bidding type, used when bidding is off, sets the count to 1 and records a
        // successful receive.
        if (AdsBidType.WTF == getBiddingType()) { //当不开启竞价时调用。
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }

        reportRequestAdScucess();
        notifyControllerAdSuccess();
    }

    @Override
    public void notifyClickAd() {
        AppLogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(AbstractBannerAdapter.this);
        }
    }

    public void notifyCloseAd() {
        AppLogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        reportJhAdvPrice();
        if (coreListener != null) {
            coreListener.onCloseAd(AbstractBannerAdapter.this);
        }
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(String s, int i) {
        // Show events are dropped once the deadline has passed or the Activity is gone.
        if (isRequestClose()) {
            return;
        }

        AppLogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        reportShowAd(s, i);
        if (coreListener != null) {
            coreListener.onShowAd(AbstractBannerAdapter.this);
        }
    }

    @Override
    public void notifyShowAdError(int i, String s) {
        reportShowAdError(i, s);
    }

    @Override
    public void finish() {
        // coreListener is cleared at once even when onFinishClearCache is posted to run later, so
        // code run by that post that calls the listener finds it null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFinishClearCache();
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) return;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        }
        coreListener = null;
    }

    public abstract void onFinishClearCache();

    /**
     * The adapter counts as closed after the deadline, when there is no context, or when the
     * Activity is finishing.
     */
    private boolean isRequestClose() {
        boolean isClose = false;
        if (isDeadlineTimeout) {
            isClose = true;
        } else if (ctx == null || ((Activity) ctx).isFinishing()) {
            isClose = true;
        }
        return isClose;
    }

    /**
     * 通知请求成功
     */
    private void notifyControllerAdSuccess() {
        // Records the cache time at the moment of success and calls the listener on the main
        // thread, checking it again inside the post because finish may have cleared it.
        if (coreListener != null && !isBackRequestSuccess) {
            isBackRequestSuccess = true;
            setCacheBannerTime(System.currentTimeMillis());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                coreListener.onReceiveAdSuccess(AbstractBannerAdapter.this);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (coreListener != null) {
                            coreListener.onReceiveAdSuccess(AbstractBannerAdapter.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 通知请求失败
     */
    private void notifyControllerAdFail(final String msg) {
        // A failure is never forwarded after a success, even if the success has not yet been
        // delivered.
        if (coreListener != null && !isBackRequestFail && !isBackRequestSuccess) {
            isBackRequestFail = true;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                coreListener.onReceiveAdFailed(AbstractBannerAdapter.this, msg);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (coreListener != null) {
                            coreListener.onReceiveAdFailed(AbstractBannerAdapter.this, msg);
                        }
                    }
                });
            }
        }
    }

    private void notifyOnReceiveAdFailDeadLineTimeOut() {
        // The flag is set before the listener is called so that isRequestClose rejects any
        // callback that arrives during or after the teardown in finish.
        isDeadlineTimeout = true;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (coreListener != null) {
                coreListener.onReceiveAdFailDeadLineTimeOut(AbstractBannerAdapter.this);
            }
            finish();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (coreListener != null) {
                        coreListener.onReceiveAdFailDeadLineTimeOut(AbstractBannerAdapter.this);
                    }
                    finish();
                }
            });
        }
    }
}

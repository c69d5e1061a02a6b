/*
 * Loads and shows a banner through the FiveAdCustomLayout SDK. startRequestAd reads "appId,pid"
 * from adIdVals, starts SDK init on the first call instead of loading, and later calls loadBanner.
 * The load listener reports success or failure, and only after a successful load does it attach
 * the event listener that reports clicks, impressions, view errors and removal. startShowAd wraps
 * the loaded layout in a new RelativeLayout on the UI thread, and onFinishClearCache detaches both
 * views and drops them.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import listener.BannerAdapterListener;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import ads.value.AppLogger;
import app.util.CommonUtil;

import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdCustomLayoutEventListener;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;

public class FiveAdBanner extends AbstractBannerAdapter {
    /**
     * 聚合平台的唯一 id
     */
    public static final int ADPLAT_ID = 141;
    /**
     * 打印 TAG
     */
    private static final String TAG = "------Line Banner ";

    /**
     * A wrapper created anew on each startShowAd; it holds mFiveAdCustomLayout and is what gets
     * added through addAdView.
     */
    public RelativeLayout mBannerLayout;
    /**
     * Set by loadBanner and nulled by onFinishClearCache; both listener and show code return early
     * when it is null.
     */
    public FiveAdCustomLayout mFiveAdCustomLayout;
    private String mPid;
    private static final int BANNER_DEFAULT_WIDTH = 320;

    public FiveAdBanner(ViewGroup viewGroup, Context context, BannerAdapterConfig adzConfig,
                        AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // The cast assumes the context is an Activity; a finishing Activity makes the request fail
        // at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String[] ids = adPlatConfig.adIdVals.split(",");
        // 如果小于2个就 return false，无法进行下一步的操作。
        if (ids.length < 2) {
            log( "\u53c2\u6570\u914d\u7f6e\u9519\u8bef");
            return false;
        }
        // For adIdVals "app1,slot9", appId is "app1" and mPid is "slot9"; entries after the second
        // are ignored.
        String appId = ids[0];
        mPid = ids[1];

        //      日志打印  参数核对。
        log("appid : " + appId);
        log(" pid : " + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("\u53c2\u6570\u914d\u7f6e\u9519\u8bef");
            return false;
        }

        // While the SDK is not initialised, this call only starts init with appId and reports
        // failure; a later request can load.
        if (!FiveAdSdkManager.getInstance().isInit()) {
            FiveAdSdkManager.getInstance().initSDK(ctx,appId,null);
            return false;
        }

        loadBanner();

        // true means only that the async load was started; the outcome comes through the load
        // listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFiveAdCustomLayout == null){
                    return;
                }
                // The wrapper height is 50dp converted by CommonUtil.dp2px, and the ad layout
                // inside is centered at its own width.
                mBannerLayout = new RelativeLayout(ctx);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        CommonUtil.dp2px(ctx, (float) 50)
                );
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                mBannerLayout.addView(mFiveAdCustomLayout, layoutParams);
                addAdView(mBannerLayout);
            }
        });
    }

    // 开始加载广告
    private void loadBanner() {
        // 创建 banner layout，宽度为 320dp 换算后的像素
        int width = CommonUtil.dp2px(ctx, BANNER_DEFAULT_WIDTH);
        // The layout is created with mPid and the pixel width, and the load listener is attached
        // before loadAdAsync so that no result is missed.
        mFiveAdCustomLayout = new FiveAdCustomLayout(ctx, mPid, width);
        mFiveAdCustomLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAd) {
                // A result that arrives after onFinishClearCache has nulled the layout is ignored,
                // with no notification.
                if (mFiveAdCustomLayout == null){
                    return;
                }
                log("onFiveAdLoad");
                notifyRequestAdSuccess();
                // Event callbacks are attached only after a successful load, so clicks and
                // impressions are reported only for a loaded ad.
                mFiveAdCustomLayout.setEventListener(fiveAdCustomLayoutEventListener);
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAd, @NonNull FiveAdErrorCode errorCode) {
                log("onFiveAdLoadError: " + errorCode);
                notifyRequestAdFail(errorCode.toString());
            }
        });

        mFiveAdCustomLayout.loadAdAsync();
    }

    /**
     * onPlay, onPause and onViewThrough only call the interface defaults; click, impression, view
     * error and remove are the ones that notify the mediation.
     */
    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {
        @Override
        public void onPlay(FiveAdCustomLayout adLayout) {
            FiveAdCustomLayoutEventListener.super.onPlay(adLayout);
        }

        @Override
        public void onPause(FiveAdCustomLayout adLayout) {
            FiveAdCustomLayoutEventListener.super.onPause(adLayout);
        }

        @Override
        public void onViewThrough(FiveAdCustomLayout adLayout) {
            FiveAdCustomLayoutEventListener.super.onViewThrough(adLayout);
        }

        @Override
        public void onClick(@NonNull FiveAdCustomLayout adLayout) {
            FiveAdCustomLayoutEventListener.super.onClick(adLayout);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout adLayout, @NonNull FiveAdErrorCode errorCode) {
            log("onViewError: " + errorCode);
            // A view error is reported with the SDK error code's value and then treated as a
            // close.
            notifyShowAdError(errorCode.value,"\u5c55\u793a\u9519\u8bef");
            notifyCloseAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdCustomLayout adLayout) {
            FiveAdCustomLayoutEventListener.super.onImpression(adLayout);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onRemove(@NonNull FiveAdCustomLayout adLayout) {
            // Removal of the layout by the SDK is reported as a close of the ad.
            FiveAdCustomLayoutEventListener.super.onRemove(adLayout);
            log("onClose");
            notifyCloseAd();
        }
    };

    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");

        // Only this field is cleared; a layout that was already given the listener keeps its own
        // reference to it.
        if (fiveAdCustomLayoutEventListener != null) {
            fiveAdCustomLayoutEventListener = null;
        }

        // Cleanup needs all three views, so if startShowAd never ran and mBannerLayout is null,
        // the loaded layout is left in place.
        if (rootView != null && mBannerLayout != null && mFiveAdCustomLayout != null) {
            mBannerLayout.removeView(mFiveAdCustomLayout);
            rootView.removeView(mBannerLayout);
            mFiveAdCustomLayout = null;
            mBannerLayout = null;
        }
    }

    // 日志输出
    private void log(String text) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + text);
    }

}

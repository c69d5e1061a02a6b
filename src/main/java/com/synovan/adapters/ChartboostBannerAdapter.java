/*
 * Adapts a Chartboost banner to the AbstractBannerAdapter lifecycle. startRequestAd reads the app
 * id, signature and placement from the platform config and makes sure the SDK is initialized. It
 * then builds a standard-size Banner on the UI thread, starts caching it and wraps it in a
 * FrameLayout. The anonymous BannerCallback turns cache, show and click events into the base class
 * notify calls. startShowAd attaches that container and shows the banner, so it depends on a
 * request having built both views first. onFinishClearCache detaches the banner and drops it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;

public class ChartboostBannerAdapter extends AbstractBannerAdapter {
    public static final int ADPLAT_ID = 709;
    private Banner banner;
    private FrameLayout mBannerContainer;
    private String pid;
    /**
     * Cleared at the start of every startRequestAd and set by the first successful cache callback,
     * so repeated successful onAdLoaded calls for one request report success only once.
     */
    private boolean isRequest = false;
    private BannerCallback bannerCallback = new BannerCallback() {

        @Override
        public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {
            log("onAdShown :" + showEvent + " " + showError);
            // A show error is reported with code 0 when the SDK gives no error code object.
            if (showError != null) {
                int errorCode = 0;
                if (showError.getCode() != null) {
                    errorCode = showError.getCode().getErrorCode();
                }
                String error = showError.toString();
                notifyShowAdError(errorCode, error);
            } else {
                String creativeId = showEvent.getAdID();
                log("creativeId:" + creativeId);
                // The creative id is stored before notifyShowAd so the show notification can carry
                // it.
                setCreativeId(creativeId);
                notifyShowAd();
            }

        }

        @Override
        public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
            log("onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {
            log("onAdLoaded " + cacheEvent + " " + cacheError);
            // The banner is null after onFinishClearCache, so cache callbacks that arrive after
            // cleanup are dropped.
            if (banner == null) {
                return;
            }
            if (cacheError == null) {
                if (isRequest) {
                    log("请求成功 重复触发");
                    return;
                }
                isRequest = true;
                notifyRequestAdSuccess();
            } else {
                // With no exception attached the message is empty, so the failure text ends as
                // "location:<code> " with a trailing space.
                String error = "";
                if (cacheError.getException() != null) {
                    error = cacheError.getException().getMessage();
                }
                log("请求失败 load error code:" + cacheError.getCode() + " " + error);
                notifyRequestAdFail("location:" + cacheError.getCode() + " " + error);
            }
        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
            log("onImpressionRecorded");
        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {

        }
    };

    public ChartboostBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig adapterConfig, AdPlatConfig platConfig, BannerAdapterListener adapterListener) {
        super(viewGroup, context, adapterConfig, platConfig, adapterListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------ChartBoost Banner " + msg);
    }

    @Override
    public void onFinishClearCache() {
        if (bannerCallback != null) {
            bannerCallback = null;
        }
        if (banner != null) {
            banner.detach();
            banner.clearCache();
            banner = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals is expected as "appId,signature,placement"; String.split drops trailing empty
        // parts, so "a,b," yields only two parts and the request is refused.
        String adzInfoStr = adPlatConfig.adIdVals;
        String[] adzInfoArray = adzInfoStr.split(",");
        isRequest = false;
        if (adzInfoArray.length < 3) {
            return false;
        }
        String appId = adzInfoArray[0];
        String appSignature = adzInfoArray[1];
        pid = adzInfoArray[2];
        log(" pid : " + pid);
        // This catches empty middle parts, for example "a,,c" splits into three parts but leaves
        // an empty signature.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and below, so the adapter requires an Activity context.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // If the SDK is not ready, the first attempt only starts initialization and fails; a later
        // request after init completes goes on to build the banner.
        if (!ChartboostInitManager.getInstance().isInit()) {
            ChartboostInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            //调用初始化
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                banner = new Banner(ctx, pid, Banner.BannerSize.STANDARD, bannerCallback, null);

                // Cache content from the Chartboost servers to the device.
                banner.cache();

                // The container gives addAdView a single view with the banner centered
                // horizontally at its natural size.
                mBannerContainer = new FrameLayout(ctx);
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                mBannerContainer.addView(banner, bannerParams);
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Does nothing if no request has built the banner and container, or if cleanup has
                // already cleared the banner.
                if (mBannerContainer != null && banner != null) {
                    addAdView(mBannerContainer);
                    // This will display the banner on screen
                    if (banner != null)
                        banner.show();
                }
            }
        });
    }
}

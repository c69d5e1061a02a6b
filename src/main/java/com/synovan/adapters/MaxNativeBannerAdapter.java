/*
 * Loads an AppLovin MAX native ad and shows it as a banner inside the host container.
 * startRequestAd checks the ad unit id and SDK state, then starts a MaxNativeAdLoader. Its
 * listener records the ad's revenue as the bid price and sets report fields based on the winning
 * network. renderBannerView builds a native template, binds the ad into a MaxNativeAdView and
 * reports success with that price. startShowAd adds the bound view to the container, and
 * onFinishClearCache removes it and destroys the ad and loader. The fields loadedNativeAd,
 * maxNativeAdView and ecpm carry state between these steps, and startShowAd does nothing unless
 * the first two are set.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import listener.BannerAdapterListener;
import ads.value.AppLogger;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import app.nativead.banner.AdType;

import java.util.HashMap;

public class MaxNativeBannerAdapter extends AbstractBannerAdapter {
    public static final int ADPLAT_C2S_ID = 145;
    private final static String NETWORKNAME = "AppLovin";
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Revenue of the last loaded ad, reset to 0 at the start of each request and read by
     * getSDKPrice.
     */
    private double ecpm = 0;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView maxNativeAdView;
    private MaxAd loadedNativeAd;
    private String mPid;
    /**
     * Report fields are filled only when the winning network is the AppLovin exchange; entries are
     * never removed, so once set they remain for later loads.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public MaxNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig adzConfig,
                                  AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Max C2S Native Banner " + msg);
    }

    /**
     * Non-positive values collapse to 0.0: an ecpm of -1 reports 0.0, and 0.35 reports 0.35. The
     * field is copied to a local first, so the check and the return see the same value.
     */
    @Override
    public double getSDKPrice() {
        double ecpm = this.ecpm;
        if (ecpm > 0) {
            return ecpm;
        }
        return 0.0;
    }


    /**
     * Cleanup runs only when a view exists. The view is detached only if rootView is set, and the
     * ad and loader are destroyed only when both are present, the ad before its loader.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (maxNativeAdView != null) {
            if (rootView != null) {
                rootView.removeView(maxNativeAdView);
                maxNativeAdView = null;
            }
            if (nativeAdLoader != null && loadedNativeAd != null) {
                nativeAdLoader.destroy(loadedNativeAd);
                nativeAdLoader.destroy();
                loadedNativeAd = null;
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated value is used as the ad unit id. ",".split(",") yields an
        // empty array, which the length check catches; "" or ",x" yield an empty first element,
        // which isEmpty catches.
        String[] idStrs = adPlatConfig.adIdVals.split(",");
        if (idStrs.length < 1) {
            return false;
        }
        mPid = idStrs[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx must be an Activity, or the cast throws; a finishing Activity gets no request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        boolean isInited = ApplovinSdkManager.getInstance().InitAtRequest();
        if (!isInited) {
            return false;
        }

        // 检查是否已初始化
        if (!ApplovinSdkManager.getInstance().isInit()) {
            // Until the SDK reports initialized, this path sets the mediation provider, starts
            // initialization and declines this request, so a later request can proceed once init
            // completes.
            ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        nativeAdLoader = new MaxNativeAdLoader(mPid, ctx);
        // Cleared before loading so a failed load cannot report the previous ad's price.
        ecpm = 0.0;

        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd loadedNativeAd) {
                log("onNativeAdLoaded MaxNativeAdView " + maxNativeAdView + " MaxAd " + loadedNativeAd);
                // A null ad counts as a failure, so renderBannerView never works on a missing ad.
                if (null == loadedNativeAd) {
                    notifyRequestAdFail("");
                    return;
                }
                String revenuePrecision = loadedNativeAd.getRevenuePrecision();
                ecpm = loadedNativeAd.getRevenue();
                String networkName = loadedNativeAd.getNetworkName();
                log("Max auction success price " + ecpm + " network " + networkName + " getRevenuePrecision " + revenuePrecision);
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly to store the ad for rendering, showing and cleanup.
                MaxNativeBannerAdapter.this.loadedNativeAd = loadedNativeAd;
                // Report fields are set before rendering, so they are already in place when
                // success is reported.
                setBidPlatformId(networkName);
                renderBannerView(ecpm);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                log(" onNativeAdLoadFailed error" + maxError.getMessage());
                notifyRequestAdFail("");
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                log(" onNativeAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                log(" onNativeAdExpired ");
            }
        });

        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd();
        }
        return true;
    }

    /**
     * price is the revenue captured at load time; it reaches notifyRequestAdSuccess only after the
     * template renders and the ad is bound into it.
     */
    private void renderBannerView(double price) {

        MaxNativeAd nativeAd = loadedNativeAd.getNativeAd();

        //创建子view
        FrameLayout childView = new FrameLayout(ctx);
        // The template uses fixed AdType codes for its render, media-layout and fix types, while
        // the ratio follows the ad's media aspect ratio so the media area matches the creative.
        AdType.NativeAdBuilder nativeAdBuilder = new AdType.NativeAdBuilder().
                setRenderType(2).setNativeAdLayout(childView).setMediaLayoutType(3).
                setFixType(2).setRatio(nativeAd.getMediaContentAspectRatio());

        nativeAdBuilder.build(ctx).render(new AdType.RenderCallback() {
            @Override
            public void onRenderSuccess(AdType nativeBannerView) {
                log("onRenderSuccess ");
                maxNativeAdView = createNativeAdView(nativeBannerView);
                // The loader, ad or container may have been cleared between load and render, for
                // example by onFinishClearCache nulling loadedNativeAd; the request then fails
                // instead of binding. maxNativeAdView has already been assigned by this point.
                if (nativeAdLoader == null || loadedNativeAd == null || rootView == null) {
                    notifyRequestAdFail("");
                    return;
                }
                // Binds the loaded ad's assets into the views of the rendered template before
                // success is reported.
                nativeAdLoader.render(maxNativeAdView, loadedNativeAd);
                notifyRequestAdSuccess(price);
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                notifyRequestAdFail("");
            }
        });

    }


    /**
     * Maps each slot of the rendered template to the MAX binder by resource id: media, title, body
     * from the description view, icon, ad choices and call-to-action.
     */
    private MaxNativeAdView createNativeAdView(AdType layoutView) {
        final MaxNativeAdViewBinder builder;

        builder =
                new MaxNativeAdViewBinder.Builder(layoutView)
                        .setMediaContentViewGroupId(layoutView.getMediaViewResId())
                        .setTitleTextViewId(layoutView.getTitleResId())
                        .setBodyTextViewId(layoutView.getDescResId())
                        .setIconImageViewId(layoutView.getIconViewResId())
                        .setOptionsContentViewGroupId(layoutView.getAdchoiceViewResId())
                        .setCallToActionButtonId(layoutView.getActionResId()).build();

        final MaxNativeAdView adView = new MaxNativeAdView(builder, ctx);

        return adView;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Both the ad and its bound view are required; notifyShowAd fires before the view is added
        // to the container.
        if (loadedNativeAd == null || maxNativeAdView == null) {
            return;
        }
        notifyShowAd();
        addAdView(maxNativeAdView);
    }

    private void setBidPlatformId(String networkName) {
        // networkName must be non-null, because a switch on a null String throws
        // NullPointerException. Only "APPLOVIN_EXCHANGE" adds fields; any other name, including
        // "AppLovin", leaves the map unchanged.
        switch (networkName) {
            case NETWORKNAME_EXCHANGE: {
                // AppLovin Exchange
                extraReportParameter.put("platformId", 146);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the live map rather than a copy, so later loads can change what a caller already
     * holds.
     */
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }
}

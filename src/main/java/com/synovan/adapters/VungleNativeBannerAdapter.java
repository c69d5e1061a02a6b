/*
 * Loads a native ad for the second comma-separated config value and shows it as a banner.
 * startRequestAd checks the activity and the ids, and needs the SDK already initialized: otherwise
 * it starts init and returns false, leaving the loading to a later request. onAdLoaded reports
 * success only when the ad has a title. startShowAd, on the UI thread, builds a banner around a
 * frame layout and a media view. Once rendering succeeds, it registers them with the ad for
 * interaction and adds the view. onFinishClearCache removes that layout and unregisters the ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import app.nativead.banner.AdType;
import app.util.CommonUtil;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

public class VungleNativeBannerAdapter extends AbstractBannerAdapter {
    //广告平台ID，即广告配置ID。
    public static final int ADPLAT_ID = 196;
    private static final String TAG = "------Vungle Native Banner ";

    /**
     * Set by loadAd and read by the listener and renderBannerView; cleared in onFinishClearCache.
     */
    private NativeAd mNativeAd;
    private String placementId;
    /**
     * Created on each render and kept so onFinishClearCache can remove it from rootView.
     */
    private FrameLayout mBannerLayout;

    public VungleNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig bannerAdapterConfig, AdPlatConfig adPlatConfig, BannerAdapterListener listener) {
        super(viewGroup, context, bannerAdapterConfig, adPlatConfig, listener);
    }

    private void loadAd() {
        mNativeAd = new NativeAd(ctx, placementId);
        // The listener is attached before load so that every load callback reaches it.
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(null);
    }


    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Clears the listener field, removes the banner layout from the root, and unregisters the
        // ad's views before dropping the reference.
        mNativeAdListener = null;
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String[] adIdKey = adPlatConfig.adIdVals.split(",");
        if (adIdKey.length < 2) {
            return false;
        }
        String appId = adIdKey[0];
        placementId = adIdKey[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (!VungleInitManager.getInstance().isInit()) {
            // Init is started with the app id and no listener; this request fails, and a later one
            // loads once isInit is true.
            VungleInitManager.getInstance().initSDK(ctx, adIdKey[0], null);
            log(" vungle not init");
            return false;
        }
        loadAd();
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
                // Same title check as onAdLoaded, so an ad without a title is never rendered.
                if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    renderBannerView();
                }
            }
        });
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override//Called when an ad shown. Use this callback to notify impression
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }


        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override//Called when ad assets could not be downloaded or when ad could not be played. Use this callback to forward a play error.
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // A null ad gives an empty creative id. Success is reported only when the ad has a
            // title, so an untitled load sends neither success nor failure.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                notifyRequestAdSuccess();
            }
        }
    };


    private void renderBannerView() {
        // Must run on the UI thread, as startShowAd ensures; each call builds new views.
        MediaView mainMediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        // Render type 1 uses the frame as layout and the MediaView for media, sized 100 dp wide by
        // 56 dp high via dp2px. Title, body and call-to-action come from the loaded ad.
        AdType mNativeBannerView = new AdType.NativeAdBuilder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mainMediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(CommonUtil.dp2px(ctx, 56.0F))
                .setMediaW(CommonUtil.dp2px(ctx, 100.0F))
                .build(ctx);

        mNativeBannerView.render(new AdType.RenderCallback() {
            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a request failure, even though it happens at
                // show time.
                notifyRequestAdFail(msg);
            }

            @Override
            public void onRenderSuccess(AdType view) {
                log("onRenderSuccess ");
                // The frame is the only clickable view. The frame and the media view are
                // registered with the ad before the rendered view is added to the banner
                // container.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(mBannerLayout);
                mNativeAd.registerViewForInteraction(
                        mBannerLayout,
                        mainMediaView,
                        null,
                        clickableViews);
                addAdView(view);
            }
        });
    }
}

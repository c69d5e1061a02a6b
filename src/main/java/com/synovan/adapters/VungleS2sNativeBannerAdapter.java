/*
 * Serves a Vungle native ad as a banner through server-side bidding. preLoadBid records the
 * placement id, starts the SDK if needed and returns a BidRequest that carries the SDK's bidding
 * token. The server answer arrives in onBidResult, which keeps the payload and reports the price.
 * receiveBidResult passes that result's win and loss URLs on to notifyDisplayWinner.
 * startRequestAd loads a NativeAd with the payload, and the listener reports load, impression and
 * click. startShowAd renders the loaded ad into a FrameLayout and registers it for interaction.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.context.AppHelper;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import app.nativead.banner.AdType;
import app.util.CommonUtil;
import utils.IdUtils;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.Map;

public class VungleS2sNativeBannerAdapter extends AbstractBannerAdapter {
    // 渠道ID
    public final static int ADPLAT_S2S_ID = 195;
    // log日志前缀
    private static final String TAG = "------Vungle S2S Native Banner ";
    /**
     * Set by preLoadBid; startRequestAd needs it to build the NativeAd.
     */
    private String placementId = null;
    private NativeAd mNativeAd;
    /**
     * Ad payload from the winning bid; startRequestAd passes it to load().
     */
    private String adMarkup;
    private FrameLayout mBannerLayout;
    /**
     * Kept so that receiveBidResult can read its nurl and lurl; while it is null, the winner
     * notice is skipped.
     */
    private BidResult resultBidder;

    public VungleS2sNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig bannerConfig, AdPlatConfig adPlatConfig,
                                        BannerAdapterListener adapterListener) {
        super(viewGroup, context, bannerConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        adMarkup = bidResult.getPayLoad();
        // The price is reported exactly as the bid result gives it, with no scaling.
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the listener stops further callbacks from reaching this adapter through later
        // loads.
        mNativeAdListener = null;
        if (rootView != null) {
            // Removes the rendered layout from the banner container before the ad is unregistered.
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String appIdKey = adPlatConfig.adIdVals;
        // adIdVals is expected as "appId,placementId"; fewer than two parts means no bid.
        String[] appIdkeys = appIdKey.split(",");
        if (appIdkeys.length < 2) {
            return null;
        }

        placementId = appIdkeys[1];
        if(!VungleInitManager.getInstance().isInit()) {
            // On a first call this only starts initialisation and returns null, so no bid is made
            // until a later round.
            VungleInitManager.getInstance().initSDK(ctx,appIdkeys[0],null);
            log(" vungle s2s not init");
            return null;
        }
        // The token is read with the application context, not the activity context.
        String token = VungleAds.getBiddingToken(AppHelper.getApplication().getApplicationContext());
         return  new BidRequest().setAppId(appIdkeys[0]).setPlacementId(placementId).setPlatId(IdUtils.toIdString(7)).setAdzTag(IdUtils.toIdString(adPlatConfig.platId)).setInstl(0).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

    }

    @Override
    public void receiveBidResult(boolean isWin, double nextEcpm, String advertiserDomain,Map<String,Object> advContent) {
        super.receiveBidResult(isWin, nextEcpm, advertiserDomain,advContent);
        // Without a stored bid result there are no URLs, so only the base class handling runs.
        if(resultBidder == null)
            return;
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        notifyDisplayWinner(isWin, nurl, lurl, nextEcpm, advertiserDomain);

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // A new NativeAd is created on every request, using the placement and markup from the last
        // bid.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing())
            return;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A loaded ad with an empty title is treated as having nothing to show.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }
                renderBannerView();

            }
        });

    }

    /**
     * Builds a render type 1 layout with the media view sized 100 by 56 dp. On success, the whole
     * FrameLayout is registered as clickable and added to the banner container.
     */
    private void renderBannerView() {
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        new AdType.NativeAdBuilder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(CommonUtil.dp2px(ctx, 56))
                .setMediaW(CommonUtil.dp2px(ctx, 100))
                .build(ctx)
                .render(new AdType.RenderCallback() {
                    @Override
                    public void onRenderSuccess(@NonNull AdType bannerView) {
                        log("onRenderSuccess ");
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(mBannerLayout);
                        mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViews);
                        addAdView(bannerView);
                    }

                    @Override
                    public void onRenderFail(String s) {
                        log("onRenderFail ");
                        // A render failure at show time is reported through notifyRequestAdFail.
                        notifyRequestAdFail(s);
                    }
                });
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // A null ad yields an empty creative id.
            setCreativeId(baseAd != null?baseAd.getCreativeId():"");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // Failures that arrive after a timeout or once the activity has gone are dropped.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // The SDK's error code and message are passed through unchanged.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");

        }
    };
}

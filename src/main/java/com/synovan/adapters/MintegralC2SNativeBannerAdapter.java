/*
 * Runs a bid-then-load native banner for one unit id, taken from the third comma-separated config
 * value. preLoadBid asks the SDK's BidManager for a price, reports it through notifyBidPrice and
 * keeps the bid response. receiveBidResult later sends the win or loss notice for that response.
 * startRequestAd builds the native handler on the UI thread and loads with the stored bid token,
 * so a load only happens after a successful bid. The shared listener checks the first returned
 * campaign, then builds, renders and caches a banner view, which startShowAd registers with the
 * handler and attaches; onFinishClearCache drops the handler, campaign and cached view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import app.nativead.banner.AdType;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralC2SNativeBannerAdapter extends AbstractBannerAdapter {

    public final static int ADPLAT_C2S_ID = 327;// 广告平台Id

    private MBBidNativeHandler mMBNativeHandler;
    private Campaign campaign = null;
    /**
     * Holds the view only after rendering succeeds; startShowAd shows this one, not
     * mNativeBannerView.
     */
    private AdType cacheNativeBannerView = null;
    private AdType mNativeBannerView;
    /**
     * Response from the last successful bid; the token used by bidLoad and the win/loss notices
     * both come from it, and it stays null after a failed bid.
     */
    private BidResponsed responsed;

    public String mUnitid;

    public MintegralC2SNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig bannerAdapterConfig,
                                           AdPlatConfig adPlatConfig, BannerAdapterListener bannerAdSdkListener) {
        super(viewGroup, context, bannerAdapterConfig, adPlatConfig, bannerAdSdkListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral C2S Native Banner " + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (this.mMBNativeHandler != null) {
            // Releases the handler's bid state and detaches the listener before dropping it, so a
            // later startShowAd finds no handler and does nothing.
            this.mMBNativeHandler.bidRelease();
            this.mMBNativeHandler.setAdListener(null);
            this.mMBNativeHandler = null;
        }
        if (campaign != null) {
            campaign = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals is comma-separated, e.g. "a,b,c" gives unit id "c", while "a,b" has too few
        // parts and no bid is made (null is returned).
        String[] adIdKey = adPlatConfig.adIdVals.split(",");
        if (adIdKey.length < 3) {
            return null;
        }
        mUnitid = adIdKey[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not yet initialized, initialization is started with the full config string
        // and this round returns null; a later call bids once isInit reports true.
        if (!MintegralSdkManager.getInstance().isInit()) {
            //初始化
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        BidManager bidManager = new BidManager("", mUnitid);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                //加载失败
                log("onFailed msg " + msg);
                // A failed bid is reported as price 0.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                //加载成功
                log("onSuccessed bidResponsed " + bidResponsed);
                // A response counts only with both a token and a price. The price string is
                // divided by 1000, e.g. "1500" gives 1.5, and the response is kept for bidLoad and
                // the notices.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken()) &&
                        !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    double price = Double.parseDouble(bidResponsed.getPrice()) / 1000.0;
                    responsed = bidResponsed;
                    notifyBidPrice(price);
                } else {
                    notifyBidPrice(0);
                }
            }
        });
        bidManager.bid();

        // The returned BidRequest is empty; the actual price arrives later through the bid
        // listener.
        return new BidRequest();
    }

    @Override
    public void receiveBidResult(boolean isWin, double loseBidPrice, String gameLossRule, Map<String, Object> tier) {
        super.receiveBidResult(isWin, loseBidPrice, gameLossRule, tier);
        // Without a stored response no notice is sent; a loss is always reported with the
        // not-highest-price code.
        if (responsed == null) {
            return;
        }
        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIdKey = adPlatConfig.adIdVals.split(",");
        if (adIdKey.length < 3) {
            return false;
        }
        final String appId = adIdKey[0];
        final String placementId = adIdKey[1];
        final String unitid = adIdKey[2];
        log(" unitid: " + unitid);

        // Both the app id and the unit id must be non-empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            // Handler creation and loading run on the UI thread, after this method has already
            // returned true.
            public void run() {
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // One ad is requested, so onAdLoaded reads only the first campaign.
                properties.put("ad_num", 1);// 广告返回数量
                properties.put("videoSupport", true);// 支持视频
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                // The listener is set before bidLoad so that load callbacks reach it; without a
                // stored bid response nothing is loaded at all.
                mMBNativeHandler.setAdListener(mNativeAdListener);
                if (mMBNativeHandler != null && responsed != null) {
                    mMBNativeHandler.bidLoad(responsed.getBidToken());
                }
            }
        });
        return true;
    }

    //广告监听
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onLoggingImpression(int adsourceType) {
            log("onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(final List<Campaign> nativeAds, int template) {
            log("onAdLoaded");
            // An empty list, a first campaign without an app name, or one without an image URL
            // each fail the request with its own message.
            if (nativeAds == null || nativeAds.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            campaign = nativeAds.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                // 素材加载错误。
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                // 素材加载错误。
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String description = campaign.getAppDesc();
            // A null call-to-action falls back to a fixed text.
            String calltoaction = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();
            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // If the activity is gone at this point, the callback returns without notifying
            // success or failure.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            MBAdChoice adOptionsView = new MBAdChoice(ctx);
            adOptionsView.setCampaign(campaign);
            // Render type 0 with a fresh RelativeLayout and the campaign image as media; the
            // ad-choice view is tied to the same campaign.
            mNativeBannerView = new AdType.NativeAdBuilder()
                    .setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(description)
                    .setCtaText(calltoaction)
                    .setAdOptionsView(adOptionsView)
                    .build(ctx);
            // Rendering reports back asynchronously. Only on success is the view cached and
            // success notified, so after a render failure startShowAd finds nothing to show.
            mNativeBannerView.render(new AdType.RenderCallback() {
                @Override
                public void onRenderSuccess(AdType nativeBannerView) {
                    log("onRenderSuccess");
                    cacheNativeBannerView = nativeBannerView;
                    notifyRequestAdSuccess();
                }

                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail("onRenderFail");
                }
            });
        }

        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: " + message);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // Showing needs the handler, the campaign and a rendered view; if any is missing
                // (e.g. after onFinishClearCache), this is a no-op.
                if (mMBNativeHandler == null || campaign == null || cacheNativeBannerView == null) {
                    return;
                }
                // The view is registered with the handler for this campaign before it is added
                // full width, wrapped height and centred (-1 is RelativeLayout.TRUE).
                mMBNativeHandler.registerView(cacheNativeBannerView, campaign);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                addAdView(cacheNativeBannerView, layoutParams);
            }
        });
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }
}

/*
 * Serves a Mintegral native ad as a banner through server-side bidding. preLoadBid builds a
 * BidRequest from the config and the SDK buyer token. onBidResult keeps the returned payload and
 * reports the price, and startRequestAd then creates a bid native handler on the UI thread and
 * loads that payload. The listener takes the first campaign, checks it and builds an AdType view
 * with an ad-choice badge. Only after that view renders is success reported and isLoaded true.
 * startShowAd registers the campaign on the view and adds it. receiveBidResult passes win or loss
 * URLs on, and onFinishClearCache releases the handler once an impression has been logged.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bidding.BidRequest;
import bidding.BidResult;
import utils.IdUtils;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import app.nativead.banner.AdType;
import ads.value.AppLogger;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralS2SNativeBannerAdapter2 extends AbstractBannerAdapter {
    public static final int ADPLAT_S2S_ID = 136;
    private MBBidNativeHandler mMBNativeHandler;
    private AdType mNativeBannerView;
    /**
     * Set only after a successful render and reset by preLoadBid, so isLoaded stays false while
     * rendering is still running.
     */
    private boolean isloaded = false;
    /**
     * Set by the impression callback; onFinishClearCache releases the handler only when this is
     * true.
     */
    private boolean isShowed = false;
    private String mAppid, mUnitid;
    /**
     * Without a payload, startRequestAd still creates the handler but issues no load, so no
     * listener callback follows.
     */
    private String mPayload;
    private Campaign campaign;
    /**
     * Kept so receiveBidResult can pass the win and loss URLs from the same bid.
     */
    private BidResult resultBidder;

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            log("onAdLoaded");
            // Results that arrive after requestTimeOut, or once the Activity is finishing, are
            // ignored so no late success or failure is reported.
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (campaigns != null && !campaigns.isEmpty()) {
                campaign = campaigns.get(0);
                // A campaign counts as usable only with both an app name and an image URL; either
                // missing fails the request.
                if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                    return;
                }
                if (TextUtils.isEmpty(campaign.getImageUrl())) {
                    notifyRequestAdFail("url is null");
                    return;
                }
                String title = campaign.getAppName();
                String description = campaign.getAppDesc();
                String cta = campaign.getAdCall();
                // When the SDK gives no call-to-action text, a fixed English label is used
                // instead.
                if (campaign.getAdCall() == null) {
                    cta = "look over now";
                }
                MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                mbAdChoice.setCampaign(campaign);
                // Checked again because building the ad-choice view takes time, and a timeout may
                // have fired meanwhile.
                if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                AdType.NativeAdBuilder builder = new AdType.NativeAdBuilder();
                mNativeBannerView = builder.setRenderType(0)
                        .setNativeAdLayout(new RelativeLayout(ctx))
                        .setTitle(title)
                        .setMediaUrl(campaign.getImageUrl())
                        .setDesc(description)
                        .setCtaText(cta)
                        .setAdOptionsView(mbAdChoice)
                        .setBannerType(((BannerAdapterConfig) adzConfig).bannerType)
                        .build(ctx);
                // 开始渲染
                mNativeBannerView.render(new AdType.RenderCallback() {
                    @Override
                    public void onRenderFail(String s) {
                        log("onRenderFail: " + s);
                        notifyRequestAdFail("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(AdType nativeBannerView) {
                        // 渲染成功
                        log("onRenderSuccess");
                        // Success is notified before isloaded is set, so a listener that checks
                        // isLoaded inside this callback still sees false.
                        notifyRequestAdSuccess();
                        isloaded = true;
                    }
                });
            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            // Load errors after a timeout are dropped because the timeout has already ended this
            // request.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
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

    public MintegralS2SNativeBannerAdapter2(ViewGroup viewGroup, Context context, BannerAdapterConfig adapterConfig, AdPlatConfig platConfig, BannerAdapterListener adapterListener) {
        super(viewGroup, context, adapterConfig, platConfig, adapterListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // The payload is kept for the later startRequestAd; the price goes to the auction at once.
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);

    }

    @Override
    public void onFinishClearCache() {

        // If no impression was logged, the handler and its listener are left in place and no close
        // is notified.
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null && isShowed) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Both flags are reset so state from the previous auction round cannot leak into the new
        // one.
        isloaded = false;
        isShowed = false;
        String adzInfoStr = adPlatConfig.adIdVals;
        String[] adzInfoArray = adzInfoStr.split(",");
        if (adzInfoArray.length < 3) {
            return null;
        }
        mAppid = adzInfoArray[0];
        // Part 1 of adIdVals is not used for bidding; only the unit id must be non-empty here.
        mUnitid = adzInfoArray[2];
        if (TextUtils.isEmpty(mUnitid) || null == ctx || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // As in startRequestAd, an uninitialized SDK only triggers init, and this round gets no
        // bid request.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            //调用初始化
            return null;
        }
        // The buyer uid from the SDK is sent as the bid token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);

        return new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(IdUtils.toIdString(15))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(0).setToken(buyerid)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String lossType, Map<String, Object> extra) {
        super.receiveBidResult(isWinner, price, lossType, extra);
        // Without a stored bid result there are no notice URLs, so only the base class handles the
        // outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price, lossType);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if (mNativeBannerView != null) {
            // The timeout is passed to the rendered view only when one exists; before rendering,
            // the isTimeOut checks in the listener cover it.
            mNativeBannerView.setTimeOut();
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adzInfoStr = adPlatConfig.adIdVals;
        String[] adzInfoArray = adzInfoStr.split(",");
        if (adzInfoArray.length < 3) {
            return false;
        }
        String appid = adzInfoArray[0];
        String appkey = adzInfoArray[1];
        String unitid = adzInfoArray[2];
        log(" unitid: " + unitid);
        // Only the app id and unit id are required to start a load; the second part is read but
        // not checked.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {

                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // One campaign is requested, which matches the listener using only the first
                // campaign in the list.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                if (mMBNativeHandler != null) {
                    // The load uses the stored bid payload, not a plain waterfall request.
                    if (!TextUtils.isEmpty(mPayload)) {
                        mMBNativeHandler.bidLoad(mPayload);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            // Binds the loaded campaign to the rendered view before it is added, and only when the
            // handler, view and campaign are all present.
            mMBNativeHandler.registerView(mNativeBannerView, campaign);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view fills the width, takes its content height and is centered in its parent.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, layoutParams);
        }
    }
}

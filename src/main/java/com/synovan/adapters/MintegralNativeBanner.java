/*
 * Builds a native-style banner from a single Mintegral campaign. startRequestAd checks the app id,
 * key and unit id from adIdVals and inits the SDK if needed; on the next request it loads one
 * campaign on the UI thread. onAdLoaded rejects incomplete campaigns, builds an AdType view from
 * the campaign's text, image and ad-choice logo, and renders it; only a successful render counts
 * as a load. startShowAd registers the view with the handler and adds it. The isTimeOut flag from
 * the base class stops results that arrive late, and onFinishClearCache releases the handler only
 * after an impression.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import listener.BannerAdapterListener;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import ads.value.AppLogger;
import app.nativead.banner.AdType;

import java.util.List;
import java.util.Map;

public class MintegralNativeBanner extends AbstractBannerAdapter {
    /**
     * 聚合平台的唯一 id
     */
    public static final int ADPLAT_ID = 821;
    /**
     * 打印 TAG
     */
    private static final String TAG = "------Mintegral Native Banner ";

    /**
     * The rendered banner view, built in onAdLoaded and used by startShowAd, requestTimeOut and
     * the click callback.
     */
    private AdType mNativeBannerView;
    /**
     * Positions in the comma-separated adIdVals: "id,key,unit" gives app id "id", key "key" and
     * unit "unit", and at least ONLINE_CONFIG_SIZE entries are needed.
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    private static final int ONLINE_CONFIG_SIZE = 3;

    private Campaign campaign;

    private MBNativeHandler mMBNativeHandler;
    /**
     * Set only when render succeeds, and reset at the start of each request, so isLoaded reports a
     * rendered view and not just a loaded campaign.
     */
    private boolean isloaded = false;
    /**
     * Set when an impression is logged; onFinishClearCache acts only when it is true.
     */
    private boolean isShowed = false;

    public MintegralNativeBanner(ViewGroup viewGroup, Context context, BannerAdapterConfig adzConfig,
                                 AdPlatConfig adPlatConfig,
                                 BannerAdapterListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public boolean startRequestAd() {
        log(" \u5e7f\u544a\u5f00\u59cb");
        isloaded = false;
        isShowed = false;
        String[] ids = adPlatConfig.adIdVals.split(",");
        // E.g. "a,b" has two entries, fewer than three, so the request fails.
        if (ids.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appid = ids[ONLINE_CONFIG_APPID];
        String appkey = ids[ONLINE_CONFIG_APPKEY];
        String unitId = ids[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitId);

        // The key at index 1 is read but not checked; only the app id and unit id must be
        // non-empty.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (!MintegralSdkManager.getInstance().isInit()) {
            // The whole adIdVals string is passed to init, and this request reports failure so
            // that a later one can load.
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitId);

        return true;
    }

    @Override
    public void startShowAd() {
        // All three are set only after a campaign has loaded, so a call before that does nothing.
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            // The campaign is registered with the view before the view is added, centered and full
            // width, through addAdView.
            mMBNativeHandler.registerView(mNativeBannerView, campaign);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            addAdView(mNativeBannerView, params);
        }
    }

    // 加载广告
    private void loadBannerAd(final String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                // 请求广告 1 个
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);

                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // If no impression was logged, the handler is kept and no close is reported; after
        // release, isShowed is reset so that a second call does nothing.
        if (mMBNativeHandler != null && isShowed) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut \u8bf7\u6c42\u8d85\u65f6");
        if (mNativeBannerView != null) {
            // Passes the timeout on to the built view; the listener's own isTimeOut checks drop
            // results that arrive later.
            mNativeBannerView.setTimeOut();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int adSource) {
            log("onAdLoaded");
            // Results that come after a timeout or while the Activity is finishing are dropped
            // without any notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (list == null || list.isEmpty()) {
                log("\u7d20\u6750\u52a0\u8f7d\u9519\u8bef");
                notifyRequestAdFail("\u7d20\u6750\u52a0\u8f7d\u9519\u8bef");
                return;
            }
            // 加载成功的处理
            campaign = list.get(0);

            // A campaign with no app name is treated as a failed load, since the name becomes the
            // banner title.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("\u7d20\u6750\u52a0\u8f7d\u9519\u8bef");
                notifyRequestAdFail("\u7d20\u6750\u52a0\u8f7d\u9519\u8bef");
                return;
            }

            // The image URL is required because it becomes the banner's media.
            if (TextUtils.isEmpty(campaign.getImageUrl())){
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            String callToAction = campaign.getAdCall();
            // Only a null call-to-action is replaced; an empty one is kept as it is.
            if (callToAction == null) {
                callToAction = "look over now";
            }

            // 广告 logo
            MBAdChoice mbAdChoice= new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);

            // Checked again because time has passed since the first check; a timeout in between
            // stops the render.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // The view gets render type 0, a fresh RelativeLayout as its layout, the ad-choice
            // logo as the options view, and the banner type from adzConfig, which is cast to
            // BannerAdapterConfig.
            AdType.NativeAdBuilder adBuilder = new AdType.NativeAdBuilder();
            mNativeBannerView = adBuilder
                    .setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(callToAction)
                    .setAdOptionsView(mbAdChoice)
                    .setBannerType(((BannerAdapterConfig) adzConfig).bannerType)
                    .build(ctx);
            mNativeBannerView.render(new AdType.RenderCallback() {
                @Override
                public void onRenderFail(String errorInfo) {
                    log("onRenderFail: " + errorInfo);
                    notifyRequestAdFail( "onRenderFail");
                }

                @Override
                public void onRenderSuccess(AdType nativeBannerView) {
                    log("onRenderSuccess");
                    // Success is reported before isloaded is set, so the render callback alone
                    // decides whether the request succeeded.
                    notifyRequestAdSuccess();
                    isloaded = true;
                }
            });
        }

        @Override
        public void onLoggingImpression(int adSource) {
            log("onLoggingImpression");
            notifyShowAd();
            // Marks the banner as shown, which lets onFinishClearCache release the handler.
            isShowed = true;
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
            if (mNativeBannerView != null) {
                // After a click the view is collapsed through its collasp method.
                mNativeBannerView.collasp();
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            // Frame results are only logged.
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String errorCode) {
            log("onAdLoadError: " + errorCode);
            // The same late-result guard as onAdLoaded applies, so a timed-out request never
            // reports a second failure.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onAdLoadError");
        }
    };

    // 日志输出
    private void log(String text) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + text);
    }


}

/*
 * Forwards the app's ad calls to an AdsManagerProvider that is looked up once from Bootstrap when
 * the singleton is first built. Each forwarding method checks the provider for null, so callers
 * can invoke anything whether or not an ad service is registered. Without one, queries fall back
 * to defaults, mostly false or 0, and a few calls supply their own fallback: the splash route is
 * told its task succeeded, feed requests fail through the callback, interstitial results report
 * true, and banner height becomes 50 dp. The provider sits in a static field shared across the
 * process.
 */
package com.common.common.helper;

import app.context.AppHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import bootstrap.Bootstrap;

import com.common.route.WelcomeActRoute;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import app.util.NotchScreenHelper;
import app.util.CommonUtil;

/**
 * 广告管理接口
 */
public class AdsManagerHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdsManagerHelper mInstance = null;
    /**
     * Static, yet assigned only in the private constructor, so it stays null until getInstance
     * first runs, and stays null if Bootstrap returns no AdsManagerProvider; the null checks below
     * cover that case.
     */
    private static AdsManagerProvider feedProvider;

    private AdsManagerHelper() {
        // The lookup happens only here, so the provider is fixed at the first getInstance call.
        feedProvider = Bootstrap.getInstance().getService(AdsManagerProvider.class);
    }

    public static AdsManagerHelper getInstance() {
        // First check without the lock keeps later calls from synchronizing once the instance
        // exists.
        if (null == mInstance) {
            synchronized (AdsManagerHelper.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each building an instance.
                if (null == mInstance) {
                    mInstance = new AdsManagerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化接口
     */
    public void initAds(Application context) {
        if (feedProvider != null) {
            // No-op without a provider, like most void forwarders here.
            feedProvider.initAds(context);
        }
    }

    /**
     * 在所有进程中初始化
     */
    public void initAdsInAllProcess(Application application) {
        if (feedProvider != null) {
            feedProvider.initAdsInAllProcess(application);
        }
    }


    public void startRquestAds(Context context) {
        if (feedProvider != null) {
            feedProvider.startRquestAds(context);
        }
    }

    /**
     * 游戏首个场景加载完成时调用
     */
    public void initInGameFirstSceneLoadEnd(Context context) {
        // Forwarded only when a provider exists; nothing is queued for a provider found later.
        if (feedProvider != null) {
            feedProvider.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * 切换横竖屏
     *
     * @param context
     * @param newConfig
     */
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (feedProvider != null) {
            feedProvider.onConfigurationChanged(context, newConfig);
        }
    }

    /**
     * 初始化广告
     *
     * @param context
     */
    public void initAds(Context context) {
        // Which initAds overload runs is chosen at compile time from the argument's declared type,
        // so an Application passed as a Context variable comes here.
        if (feedProvider != null) {
            feedProvider.initAds(context);
        }
    }

    /**
     * 冷启动后初始化
     */
    public void initAdsAfterColdLaunch(Context context) {
        if (feedProvider != null) {
            feedProvider.initAdsAfterColdLaunch(context);
        }
    }

    /**
     * 初始化启动页，没有广告服务时直接通知启动页任务完成
     */
    public void willInitSplash(Context context) {
        // Without a provider, WelcomeActRoute is told at once that the splash task succeeded, in
        // place of the provider's splash handling.
        if (feedProvider != null) {
            feedProvider.willInitSplash(context);
        } else {
            WelcomeActRoute.getInstance().notifySplashTaskSuccess();
        }
    }

    /**
     * 销毁启动页
     */
    public void onDestroySplash(Context context) {
        if (feedProvider != null) {
            feedProvider.onDestroySplash(context);
        }
    }

    public void setBannerDstY(int bannerHeightPixel) {
        // The value is forwarded but not stored here, so getBannerHeight does not reflect it.
        if (feedProvider != null) {
            feedProvider.setBannerDstY(bannerHeightPixel);
        }
    }

    /**
     * 获取 banner 广告尺寸
     */
    public int getBannerHeight() {
        // The provider's value takes precedence; a default is computed only when no provider
        // exists.
        if (feedProvider != null) {
            return feedProvider.getBannerHeight();
        }
        // Without a context no dp conversion is possible, so the fallback height is 0.
        if (null == AppHelper.getInstance().getContext()) {
            return 0;
        }
        // Fallback banner height of 50 dp, converted to pixels for the current screen.
        return CommonUtil.dp2px(AppHelper.getInstance().getContext(), 50.0f);
    }

    /**
     * 获取 banner 高度占屏幕高度的比例
     */
    public float getBannerSizeScale(int bannerPosition) {
        // Returning 0 early also protects the screen-height and notch lookups below, which need
        // the context.
        if (null == AppHelper.getInstance().getContext()) {
            return 0;
        }
        // Provider height when present, otherwise the 50 dp fallback from getBannerHeight.
        int bannerSizeHeight = getBannerHeight();
        int onSite = CommonUtil.getScreenHeight(AppHelper.getInstance().getContext());
        // Position value 2 adds the notch height to the banner before dividing; any other position
        // uses the banner height alone.
        if (bannerPosition == 2) {
            bannerSizeHeight = bannerSizeHeight + NotchScreenHelper.getInstance(AppHelper.getInstance().getContext()).getNotchHeight();
        }
        // Float division gives a fraction of screen height, e.g. a 150 px banner plus a 90 px
        // notch on a 2400 px screen gives 240 / 2400 = 0.1.
        return (float) bannerSizeHeight / (float) onSite;
    }

    public boolean isAdAZTestStatic() {
        // Constant false; the provider is never consulted.
        return false;
    }


    /**
     * 播放视频
     */
    public boolean playVideoStatic(boolean forece, String vName) {
        // Stays false when no provider is registered, so the video is reported as not played.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.playVideoStatic(forece, vName);
        }
        return result;
    }

    public void onTrimMemory(int level) {
        if (feedProvider != null) {
            feedProvider.onTrimMemory(level);
        }
    }

    public void onDestory() {
        if (feedProvider != null) {
            feedProvider.onDestory();
        }
    }

    /**
     * 广告删除接口
     */
    public void setRestoreVideoAds() {
        if (feedProvider != null) {
            feedProvider.setRestoreVideoAds();
        }
    }

    /**
     * 广告删除接口
     */
    public void setRestoreAds() {
        if (feedProvider != null) {
            feedProvider.setRestoreAds();
        }
    }

    /**
     * 广告删除接口
     */
    public void setRemoveAds() {
        if (feedProvider != null) {
            feedProvider.setRemoveAds();
        }
    }

    /**
     * 广告删除接口
     */
    public void setRemoveVideoAds() {
        if (feedProvider != null) {
            feedProvider.setRemoveVideoAds();
        }
    }

    /**
     * 广告删除检测接口
     */
    public boolean isOpenRemoveAds() {
        // False without a provider, so ad removal is reported as not active.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isOpenRemoveAds();
        }
        return result;
    }

    /**
     * 广告删除检测接口
     */
    public boolean isOpenRemoveVideosAds() {
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isOpenRemoveVideoAds();
        }
        return result;
    }

    public int getRemoveVideoAds() {
        // 0 when there is no provider; any other value comes straight from the provider.
        int result = 0;
        if (feedProvider != null) {
            result = feedProvider.getRemoveVideoAds();
        }
        return result;
    }

    public int getRemoveAdsState() {
        // Same default of 0 as getRemoveVideoAds when no provider is registered.
        int result = 0;
        if (feedProvider != null) {
            result = feedProvider.getRemoveAdsState();
        }
        return result;
    }


    /**
     * 显示横幅
     */
    public void showBanner(int bannerHeightPixel, boolean forece) {
        if (feedProvider != null) {
            // Height and the forece flag pass through unchanged; nothing is shown without a
            // provider.
            feedProvider.showBanner(bannerHeightPixel, forece);
        }
    }

    /**
     * 隐藏横幅
     */
    public void hideBanner() {
        if (feedProvider != null) {
            feedProvider.hideBanner();
        }
    }

    /**
     * 插页广告准备状态
     */
    public boolean interstitialIsReady(String pos, String from) {
        // Reports not ready when there is no provider.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.interstitialIsReady(pos, from);
        }
        return result;
    }

    public void willShowInterstitial() {
        if (feedProvider != null) {
            feedProvider.willShowInterstitial();
        }
    }

    public boolean interstitialIsShow() {
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.interstitialIsShow();
        }
        return result;
    }

    public void showInterstitial(String pos, String from, String extInfo) {
        if (feedProvider != null) {
            feedProvider.showInterstitial(pos, from, extInfo);
        }
    }

    /**
     * 展示插屏并返回结果，没有广告服务时返回 true
     */
    public boolean showInterstitialResult(String pos, String from, String extInfo) {
        // Starts as true, unlike the other boolean queries here, so without a provider this
        // reports true.
        boolean result = true;
        if (feedProvider != null) {
            result = feedProvider.showInterstitialResult(pos, from, extInfo);
        }
        return result;
    }

    /**
     * 拦截
     */
    public boolean isNoInterstitial() {
        // Default false means no interception is reported when no provider exists.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isNoInterstitial();
        }
        return result;
    }

    /**
     * 拦截
     */
    public boolean isNoPlayInterstitial() {
        // Same false default as isNoInterstitial.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isNoPlayInterstitial();
        }
        return result;
    }


    public void requestVideoAds() {
        if (feedProvider != null) {
            feedProvider.requestVideoAds();
        }
    }

    public void StarActPause() {
        if (feedProvider != null) {
            feedProvider.StarActPause();
        }
    }

    public void StarActResume() {
        if (feedProvider != null) {
            feedProvider.StarActResume();
        }
    }

    public void requestVideo(int state) {
        if (feedProvider != null) {
            // The state value is passed through without checks on its range.
            feedProvider.requestVideo(state);
        }
    }

    /**
     * 是否允许播放视频
     */
    public boolean isAllowShowVideo() {
        // False without a provider, so video is reported as not allowed.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isAllowShowVideo();
        }
        return result;
    }

    /**
     * 进入游戏界面
     *
     * @param modeName
     */
    public void onEnterGame(String modeName) {
        if (feedProvider != null) {
            feedProvider.onEnterGame(modeName);
        }
    }

    /**
     * 退出游戏界面调用
     */
    public void onGameActDestroy() {
        if (feedProvider != null) {
            feedProvider.onGameActDestroy();
        }
    }

    public void showIconAds() {
        if (feedProvider != null) {
            feedProvider.showIconAds();
        }
    }

    /**
     * 激励
     */
    public boolean isVideoReady() {
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isVideoReady();
        }
        return result;
    }

    /**
     * 激励
     */
    public boolean isVideoReady(int state) {
        // Same as the no-argument overload but passes state through; both report not ready without
        // a provider.
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isVideoReady(state);
        }
        return result;
    }

    /**
     * 视频统计
     */
    public void trackVideo(int state, String from) {
        if (feedProvider != null) {
            // Tracking is dropped silently when no provider exists.
            feedProvider.trackVideo(state, from);
        }
    }

    public void showVideo(int state, String from) {
        if (feedProvider != null) {
            feedProvider.showVideo(state, from);
        }
    }

    public void showDrawVideo() {
        if (feedProvider != null) {
            feedProvider.showDrawVideo();
        }
    }

    public int getDrawVideoButtonStatus() {
        // 0 when there is no provider.
        int result = 0;
        if (feedProvider != null) {
            result = feedProvider.getDrawVideoButtonStatus();
        }
        return result;
    }

    public boolean isShowVideo() {
        boolean result = false;
        if (feedProvider != null) {
            result = feedProvider.isShowVideo();
        }
        return result;
    }


    /**
     * 游戏广告按钮
     */
    public boolean isShowGameAdsBtn() {
        boolean result = false;
        if (feedProvider != null) {
            // False without a provider, so the in-game ads button is reported as hidden.
            result = feedProvider.isShowGameAdsBtn();
        }
        return result;
    }


    /**
     * 请求信息流广告
     */
    public void requestFeedAds(Context context, String entranceId, int count, AdsFeedCallback adsFeedCallback) {
        // Unlike most void calls here, the no-provider path still answers the caller, through the
        // callback.
        if (feedProvider != null) {
            feedProvider.requestFeedAds(context, entranceId, count, adsFeedCallback);
        } else {
            // Fails with code -1 and a fixed message; adsFeedCallback must be non-null here or
            // this throws NullPointerException.
            adsFeedCallback.onRequestFeedAdFail("没有信息流", -1);
        }
    }

    /**
     * 统计数据
     */
    public void trackFeedAds(FeedAdsInfo.TrackType type, int forece, View view) {
        if (feedProvider != null) {
            // Type, forece and view go through unchanged; nothing is recorded without a provider.
            feedProvider.trackFeedAds(type, forece, view);
        }
    }

    /**
     * 是否支持广告墙
     */
    public boolean isSupportOfferWallAds() {
        boolean result = false;
        if (feedProvider != null) {
            // False without a provider, so callers see offer wall ads as unsupported.
            result = feedProvider.isSupportOfferWallAds();
        }
        return result;
    }

    /**
     * 请求广告墙
     */
    public void requestOfferWallAds(String entrance) {
        if (feedProvider != null) {
            feedProvider.requestOfferWallAds(entrance);
        }
    }

    /**
     * 广告墙是否就绪
     */
    public boolean offWallAdsIsReady(String entrance) {
        boolean result = false;
        if (null != feedProvider) {
            // Reports not ready when no provider exists.
            result = feedProvider.offWallAdsIsReady(entrance);
        }
        return result;
    }

    /**
     * 显示广告墙
     *
     * @param entrance
     */
    public void showOfferWallAdsPage(String entrance) {
        if (null != feedProvider) {
            feedProvider.showOfferWallAdsPage(entrance);
        }
    }

    /**
     * 广告墙统计
     *
     * @param entrance
     * @param todayClickIndex
     */
    public void trackOfferWallAds(String entrance, int todayClickIndex) {
        if (null != feedProvider) {
            // Entrance and click index are forwarded as given; dropped without a provider.
            feedProvider.trackOfferWallAds(entrance, todayClickIndex);
        }
    }

    /**
     * 休闲游戏
     */
    public void showMiniGame() {
        if (null != feedProvider) {
            // Does nothing without a provider.
            feedProvider.showMiniGame();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != feedProvider) {
            // Request code, result code and intent go through unchanged; dropped without a
            // provider.
            feedProvider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        if (null != feedProvider) {
            // Lifecycle hooks are forwarded only; this helper keeps no lifecycle state of its own.
            feedProvider.onResume();
        }
    }

    public void onPause() {
        if (null != feedProvider) {
            feedProvider.onPause();
        }
    }

    public void modeLevel(String vSence, String level) {
        if (null != feedProvider) {
            // Both strings go through unchanged without checks.
            feedProvider.modeLevel(vSence, level);
        }
    }

    /**
     * 是否可以展示原生广告
     */
    public boolean canShowNative(Context context) {
        boolean result = false;
        if (null != feedProvider) {
            // Native ads are reported unavailable without a provider.
            result = feedProvider.canShowNative(context);
        }
        return result;
    }

    /**
     * 退出时插屏
     */
    public void exitInterstitial() {
        if (null != feedProvider) {
            // The exit interstitial is skipped entirely without a provider.
            feedProvider.exitInterstitial();
        }
    }

    /**
     * 关闭插屏
     */
    public void closeInterstitial() {
        if (null != feedProvider) {
            // Nothing to close when no provider exists.
            feedProvider.closeInterstitial();
        }
    }
}

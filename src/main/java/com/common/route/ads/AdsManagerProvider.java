package com.common.route.ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import provider.BaseProvider;

/**
 * 广告服务接口，由广告模块实现，经bootstrap.Bootstrap提供给AdsManagerHelper
 */
public interface AdsManagerProvider extends BaseProvider {
    void initAds(Application context);

    void initAdsInAllProcess(Application application);

    void startRquestAds(Context context);

    void initInGameFirstSceneLoadEnd(Context context);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void initAds(Context context);

    void initAdsAfterColdLaunch(Context context);

    void willInitSplash(Context context);

    void onDestroySplash(Context context);

    void setBannerDstY(int bannerHeightPixel);

    int getBannerHeight();

    boolean playVideoStatic(boolean forece, String vName);

    void onTrimMemory(int level);

    void onDestory();

    void setRestoreVideoAds();

    void setRestoreAds();

    void setRemoveAds();

    void setRemoveVideoAds();

    boolean isOpenRemoveAds();

    boolean isOpenRemoveVideoAds();

    int getRemoveVideoAds();

    int getRemoveAdsState();

    void showBanner(int bannerHeightPixel, boolean forece);

    void hideBanner();

    boolean interstitialIsReady(String pos, String from);

    void willShowInterstitial();

    boolean interstitialIsShow();

    void showInterstitial(String pos, String from, String extInfo);

    boolean showInterstitialResult(String pos, String from, String extInfo);

    boolean isNoInterstitial();

    boolean isNoPlayInterstitial();

    void requestVideoAds();

    void StarActPause();

    void StarActResume();

    void requestVideo(int state);

    boolean isAllowShowVideo();

    void onEnterGame(String modeName);

    void onGameActDestroy();

    void showIconAds();

    boolean isVideoReady();

    boolean isVideoReady(int state);

    void trackVideo(int state, String from);

    void showVideo(int state, String from);

    void showDrawVideo();

    int getDrawVideoButtonStatus();

    boolean isShowVideo();

    boolean isShowGameAdsBtn();

    void requestFeedAds(Context context, String entranceId, int count, AdsFeedCallback adsFeedCallback);

    void trackFeedAds(FeedAdsInfo.TrackType type, int forece, View view);

    boolean isSupportOfferWallAds();

    void requestOfferWallAds(String entrance);

    boolean offWallAdsIsReady(String entrance);

    void showOfferWallAdsPage(String entrance);

    void trackOfferWallAds(String entrance, int todayClickIndex);

    void showMiniGame();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void modeLevel(String vSence, String level);

    boolean canShowNative(Context context);

    void exitInterstitial();

    void closeInterstitial();
}

package com.adv.core;

import com.synovan.adapters.AdapterBase;
import com.synovan.adapters.BaseSdkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdsType;

/**
 * 广告平台 id 到适配器类的登记：每种广告位类型一张表（平台 id -> 适配器类），以及各广告平台 SDK 的初始化适配器。
 * AdsManager 按广告配置中的平台 id 在这里找到适配器类，再按该类构造函数的形状创建实例。
 * 各广告网络在自己的区块里登记，一行一个适配器，例如
 * banner(AdmobBannerAdapter.ADPLAT_ID, AdmobBannerAdapter.class);
 */
public final class AdapterRegistry {
    private static final Map<Integer, Map<Integer, Class<? extends AdapterBase>>> ADAPTERS = new HashMap<>();
    private static final List<Class<? extends BaseSdkAdapter>> SDK_ADAPTERS = new ArrayList<>();

    static {
        // ADMOB
        banner(com.synovan.adapters.AdmobBannerAdapter.ADPLAT_ID, com.synovan.adapters.AdmobBannerAdapter.class);
        interstitial(com.synovan.adapters.AdmobCollapseBannerAdapter.ADPLAT_ID, com.synovan.adapters.AdmobCollapseBannerAdapter.class);
        video(com.synovan.adapters.AdmobRewardedVideoAdapter.ADPLAT_ID, com.synovan.adapters.AdmobRewardedVideoAdapter.class);
        splash(com.synovan.adapters.AdmobSplashAdapter.ADPLAT_ID, com.synovan.adapters.AdmobSplashAdapter.class);
        hotSplash(com.synovan.adapters.AdmobHotSplashAdapter.ADPLAT_ID, com.synovan.adapters.AdmobHotSplashAdapter.class);
        hotSplash(com.synovan.adapters.AdmobCollapsibleBanner.ADPLAT_ID, com.synovan.adapters.AdmobCollapsibleBanner.class);
        // MAX
        banner(com.synovan.adapters.AppLovinBannerAdapter.ADPLAT_ID, com.synovan.adapters.AppLovinBannerAdapter.class);
        banner(com.synovan.adapters.MaxNativeBannerAdapter.ADPLAT_C2S_ID, com.synovan.adapters.MaxNativeBannerAdapter.class);
        interstitial(com.synovan.adapters.AppLovinInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.AppLovinInterstitialAdapter.class);
        interstitial(com.synovan.adapters.MaxC2SInterstitialAdapter.ADPLAT_C2S_ID, com.synovan.adapters.MaxC2SInterstitialAdapter.class);
        video(com.synovan.adapters.MaxRewardedAdapter.ADPLAT_ID, com.synovan.adapters.MaxRewardedAdapter.class);
        video(com.synovan.adapters.MaxRewardVideoAdapter.ADPLAT_C2S_ID, com.synovan.adapters.MaxRewardVideoAdapter.class);
        video(com.synovan.adapters.MaxInterstitialC2S.ADPLAT_C2S_ID, com.synovan.adapters.MaxInterstitialC2S.class);
        splash(com.synovan.adapters.AppLovinSplashAdapter.ADPLAT_ID, com.synovan.adapters.AppLovinSplashAdapter.class);
        hotSplash(com.synovan.adapters.MaxHotSplashAdapter.ADPLAT_ID, com.synovan.adapters.MaxHotSplashAdapter.class);
        sdk(com.synovan.adapters.ApplovinSdkAdapter.class);
        // NET-A
        banner(com.synovan.adapters.MintegralBannerAdapter.ADPLAT_ID, com.synovan.adapters.MintegralBannerAdapter.class);
        banner(com.synovan.adapters.MintegralC2SBanner.ADPLAT_C2S_ID, com.synovan.adapters.MintegralC2SBanner.class);
        banner(com.synovan.adapters.MintegralC2SNativeBannerAdapter.ADPLAT_C2S_ID, com.synovan.adapters.MintegralC2SNativeBannerAdapter.class);
        banner(com.synovan.adapters.MintegralNativeBannerAdapter.ADPLAT_ID, com.synovan.adapters.MintegralNativeBannerAdapter.class);
        banner(com.synovan.adapters.MintegralS2SBannerAdapter.ADPLAT_S2S_ID, com.synovan.adapters.MintegralS2SBannerAdapter.class);
        banner(com.synovan.adapters.MintegralS2SNativeBannerAdapter.ADPLAT_S2S_ID, com.synovan.adapters.MintegralS2SNativeBannerAdapter.class);
        banner(com.synovan.adapters.BigoNativeBannerAdapter.ADPLAT_ID, com.synovan.adapters.BigoNativeBannerAdapter.class);
        banner(com.synovan.adapters.BigoNativeBannerAdapter.ADPLAT_C2S_ID, com.synovan.adapters.BigoNativeBannerAdapter.class);
        banner(com.synovan.adapters.FiveAdBanner.ADPLAT_ID, com.synovan.adapters.FiveAdBanner.class);
        interstitial(com.synovan.adapters.MintegralNewInterstitial.ADPLAT_ID, com.synovan.adapters.MintegralNewInterstitial.class);
        interstitial(com.synovan.adapters.MintegralNewInterstitial.ADPLAT_ID2, com.synovan.adapters.MintegralNewInterstitial.class);
        interstitial(com.synovan.adapters.MintegralC2SInterstitial.ADPLAT_C2S_ID, com.synovan.adapters.MintegralC2SInterstitial.class);
        interstitial(com.synovan.adapters.MintegralS2SInterstitialAdapter.ADPLAT_S2S_ID, com.synovan.adapters.MintegralS2SInterstitialAdapter.class);
        interstitial(com.synovan.adapters.UnityInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.UnityInterstitialAdapter.class);
        interstitial(com.synovan.adapters.BigoNativeInterAdapter.ADPLAT_ID, com.synovan.adapters.BigoNativeInterAdapter.class);
        interstitial(com.synovan.adapters.BigoNativeInterAdapter.ADPLAT_C2S_ID, com.synovan.adapters.BigoNativeInterAdapter.class);
        interstitial(com.synovan.adapters.FiveInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.FiveInterstitialAdapter.class);
        video(com.synovan.adapters.MintegralRewardVideoAdapter2.ADPLAT_ID, com.synovan.adapters.MintegralRewardVideoAdapter2.class);
        video(com.synovan.adapters.MintegralC2SRewardVideoAdapter.ADPLAT_C2S_ID, com.synovan.adapters.MintegralC2SRewardVideoAdapter.class);
        video(com.synovan.adapters.MintegralRewardVideoAdapter.ADPLAT_S2S_ID, com.synovan.adapters.MintegralRewardVideoAdapter.class);
        video(com.synovan.adapters.MintegralInterstitialVideoAdapter.ADPLAT_ID, com.synovan.adapters.MintegralInterstitialVideoAdapter.class);
        video(com.synovan.adapters.MintegralS2SInterstitialVideoAdapter.ADPLAT_S2S_ID, com.synovan.adapters.MintegralS2SInterstitialVideoAdapter.class);
        video(com.synovan.adapters.UnityVideoAdapter.ADPLAT_ID, com.synovan.adapters.UnityVideoAdapter.class);
        video(com.synovan.adapters.UnityInterToVideoAdapter.ADPLAT_ID, com.synovan.adapters.UnityInterToVideoAdapter.class);
        video(com.synovan.adapters.LineVideoRewardAdapter.ADPLAT_ID, com.synovan.adapters.LineVideoRewardAdapter.class);
        // NET-B
        banner(com.synovan.adapters.VungleNativeBannerAdapter.ADPLAT_ID, com.synovan.adapters.VungleNativeBannerAdapter.class);
        banner(com.synovan.adapters.VungleS2sNativeBannerAdapter.ADPLAT_S2S_ID, com.synovan.adapters.VungleS2sNativeBannerAdapter.class);
        banner(com.synovan.adapters.VungleS2SBannerAdapter.ADPLAT_S2S_ID, com.synovan.adapters.VungleS2SBannerAdapter.class);
        banner(com.synovan.adapters.ChartboostBannerAdapter.ADPLAT_ID, com.synovan.adapters.ChartboostBannerAdapter.class);
        banner(com.synovan.adapters.HeliumBannerAdapter.ADPLAT_C2S_ID, com.synovan.adapters.HeliumBannerAdapter.class);
        banner(com.synovan.adapters.FyberBannerAdapter.ADPLAT_ID, com.synovan.adapters.FyberBannerAdapter.class);
        banner(com.synovan.adapters.InMobiBannerAdapter.ADPLAT_ID, com.synovan.adapters.InMobiBannerAdapter.class);
        banner(com.synovan.adapters.FacebookBidBanner.ADPLAT_BKS_ID, com.synovan.adapters.FacebookBidBanner.class);
        interstitial(com.synovan.adapters.VungleInterstitialAdapter2.ADPLAT_ID, com.synovan.adapters.VungleInterstitialAdapter2.class);
        interstitial(com.synovan.adapters.VungleS2SInterstitial.ADPLAT_S2S_ID, com.synovan.adapters.VungleS2SInterstitial.class);
        interstitial(com.synovan.adapters.ChartboostInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.ChartboostInterstitialAdapter.class);
        interstitial(com.synovan.adapters.HeliumInterstitialAdapter.ADPLAT_C2S_ID, com.synovan.adapters.HeliumInterstitialAdapter.class);
        interstitial(com.synovan.adapters.FyberInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.FyberInterstitialAdapter.class);
        interstitial(com.synovan.adapters.InmobiC2sInterstitialAdapter.ADPLAT_C2S_ID, com.synovan.adapters.InmobiC2sInterstitialAdapter.class);
        interstitial(com.synovan.adapters.FacebookBksInterstitialAdapter.ADPLAT_BKS_ID, com.synovan.adapters.FacebookBksInterstitialAdapter.class);
        video(com.synovan.adapters.VungleS2SRewardedAdapter.ADPLAT_S2S_ID, com.synovan.adapters.VungleS2SRewardedAdapter.class);
        video(com.synovan.adapters.HeliumRewardedAdapter.ADPLAT_C2S_ID, com.synovan.adapters.HeliumRewardedAdapter.class);
        video(com.synovan.adapters.InmobiC2SVideoAdapter.ADPLAT_C2S_ID, com.synovan.adapters.InmobiC2SVideoAdapter.class);
        video(com.synovan.adapters.InmobiS2SInterstitialAdapter.ADPLAT_ID, com.synovan.adapters.InmobiS2SInterstitialAdapter.class);
        video(com.synovan.adapters.IronSourceVideo.ADPLAT_ID, com.synovan.adapters.IronSourceVideo.class);
        splash(com.synovan.adapters.VungleSplashAdapter.ADPLAT_ID, com.synovan.adapters.VungleSplashAdapter.class);
        hotSplash(com.synovan.adapters.VungleHotSplashAdapter.ADPLAT_ID, com.synovan.adapters.VungleHotSplashAdapter.class);
        sdk(com.synovan.adapters.AdsSdkInitAdapter.class);
        sdk(com.synovan.adapters.AdsSdkInitAdapter2.class);
        sdk(com.synovan.adapters.InmobiSdkAdapter.class);
        sdk(com.synovan.adapters.JpAdsSdkAdapter.class);
        sdk(com.synovan.adapters.FastAppAdsSdkAdapter.class);
        sdk(com.synovan.adapters.FastAppAdsPlatform.class);
        sdk(com.synovan.adapters.PlatformInitAdapter.class);
        // API platforms: the self-rendered InterstitialView
        for (int[] ids : com.synovan.adapters.AdApiIdMapping.ADV_API_IDS) {
            interstitial(ids[0], com.synovan.adapters.ApiInterstitialAdapter.class);
        }
        for (int[] ids : com.synovan.adapters.AdApiIdMapping.ADV_VIDEO_INTERS_API_IDS) {
            video(ids[0], com.synovan.adapters.ApiInterstitialAdapter.class);
        }
    }

    private AdapterRegistry() {
    }

    public static void banner(int platId, Class<? extends AdapterBase> adapter) {
        register(AdsType.ADS_TYPE_BANNER, platId, adapter);
    }

    public static void interstitial(int platId, Class<? extends AdapterBase> adapter) {
        register(AdsType.ADS_TYPE_INTERS, platId, adapter);
    }

    public static void video(int platId, Class<? extends AdapterBase> adapter) {
        register(AdsType.ADS_TYPE_VIDEO, platId, adapter);
    }

    public static void splash(int platId, Class<? extends AdapterBase> adapter) {
        register(AdsType.ADS_TYPE_SPLASH, platId, adapter);
    }

    public static void hotSplash(int platId, Class<? extends AdapterBase> adapter) {
        register(AdsType.ADS_TYPE_HOT_SPLASH, platId, adapter);
    }

    /**
     * 初始化广告平台 SDK 的适配器（其 getPLAT_IDS 列出它负责的平台 id）
     */
    public static void sdk(Class<? extends BaseSdkAdapter> adapter) {
        synchronized (SDK_ADAPTERS) {
            if (!SDK_ADAPTERS.contains(adapter)) {
                SDK_ADAPTERS.add(adapter);
            }
        }
    }

    private static void register(int adzType, int platId, Class<? extends AdapterBase> adapter) {
        synchronized (ADAPTERS) {
            Map<Integer, Class<? extends AdapterBase>> map = ADAPTERS.get(adzType);
            if (map == null) {
                map = new HashMap<>();
                ADAPTERS.put(adzType, map);
            }
            map.put(platId, adapter);
        }
    }

    /**
     * 该广告位类型下平台 id 对应的适配器类，没有登记时为 null
     */
    public static Class<? extends AdapterBase> get(int adzType, int platId) {
        synchronized (ADAPTERS) {
            Map<Integer, Class<? extends AdapterBase>> map = ADAPTERS.get(adzType);
            return map == null ? null : map.get(platId);
        }
    }

    public static List<Class<? extends BaseSdkAdapter>> sdkAdapters() {
        synchronized (SDK_ADAPTERS) {
            return new ArrayList<>(SDK_ADAPTERS);
        }
    }
}

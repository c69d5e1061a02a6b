package com.adv.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.route.UserGameHelperRoute;
import com.common.route.WelcomeActRoute;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.synovan.adapters.AbstractBannerAdapter;
import com.synovan.adapters.AbstractInterstitialAdapter;
import com.synovan.adapters.AdApiIdMapping;
import com.synovan.adapters.AdapterBase;
import com.synovan.adapters.ApplovinSdkManager;
import com.synovan.adapters.BaseAdAdapter;
import com.synovan.adapters.BaseInterstitialAdapter;
import com.synovan.adapters.BaseSdkAdapter;
import com.synovan.adapters.BaseVideoAdapter;
import com.utils.AdsBidType;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.view.IconView;
import ads.config.AdConfigManager;
import ads.config.NetConfigManager;
import ads.value.AdNumCounter;
import ads.value.AdsRulesUtils;
import ads.value.AdsTestUtils;
import app.context.AppHelper;
import app.game.callback.GameCallbackHelper;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.EventTracker;
import bannerview.BannerRootView;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdPlatformInfo;
import config.AdsType;
import core.AdEventListener;
import core.EventReporter;
import holder.ActivityHolder;
import listener.AdAdapterListener;
import listener.AdCallbackListener;
import listener.AdListenerCallback;
import listener.AdViewContainer;
import listener.BannerAdapterListener;
import model.IconItem;
import settings.AdzConfigManager;

/**
 * 广告管理：AdsManagerProvider 的实现，由 bootstrap.Bootstrap 提供给 AdsManagerHelper。
 * 读取广告配置（AdzConfigManager），按配置中的平台顺序逐个请求（AdapterRegistry 中登记的适配器），失败或超时换下一个平台；
 * 负责开屏、banner、插屏、激励视频的展示，去广告规则（AdsRulesUtils）、次数限制（AdNumCounter），
 * 并把结果回调给游戏（UserGameHelperRoute、GameCallbackHelper）
 */
public class AdsManager implements AdsManagerProvider {
    private static final String TAG = "DAU-AdsManager";
    private static final String DADS_HOST = "https://service.example:8612";
    private static final String BID_PATH = "/AdsBidServ/bid.do";
    //适配器自身没有回调时，请求超时之后再等这么久就换下一个平台
    private static final int TIMEOUT_GRACE = 1000;
    //banner 所有平台都失败后的重试间隔（毫秒）
    private static final int BANNER_RETRY_TIME = 30 * 1000;
    //banner 位置：顶部
    private static final int BANNER_POSITION_TOP = 2;

    private static volatile AdsManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final CoreListener listener = new CoreListener();
    private final List<BaseSdkAdapter> sdkAdapters = new ArrayList<>();
    private final Set<Integer> initedPlatIds = new HashSet<>();

    private final Slot banner = new Slot(AdsType.ADS_TYPE_BANNER, false);
    private final Slot inters = new Slot(AdsType.ADS_TYPE_INTERS, true);
    private final Slot video = new Slot(AdsType.ADS_TYPE_VIDEO, true);
    private final Slot splash = new Slot(AdsType.ADS_TYPE_SPLASH, false);
    private final Slot hotSplash = new Slot(AdsType.ADS_TYPE_HOT_SPLASH, false);

    private Application application;
    private boolean configLoaded;
    private boolean adsInited;
    private AdConfigManager configManager;
    private Activity gameAct;

    private BannerRootView bannerRoot;
    private boolean bannerWanted;
    private int bannerPosition;
    private int bannerDstY = -1;
    private boolean bannerFilterHighMemory;
    private final Runnable bannerRefresh = new Runnable() {
        @Override
        public void run() {
            if (bannerWanted && !AdsRulesUtils.isNoBanner() && bannerRoot != null) {
                banner.load(currentActivity(), bannerRoot);
            }
        }
    };

    private FrameLayout splashRoot;
    private boolean homeInterPending;
    private int videoState;
    private boolean videoShown;
    private boolean videoRewarded;
    private long videoRewardTime;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    private static void log(String msg) {
        COMLogger.logTaggedDebug(TAG, msg);
    }

    // ---------- 初始化 ----------

    /**
     * 读取广告配置（上次取得的或 assets 中的），准备计数；不请求网络
     */
    @Override
    public void initAdsInAllProcess(Application app) {
        if (configLoaded || app == null) {
            return;
        }
        application = app;
        NetConfigManager.getInstance().loadLocalConfig(app);
        AdNumCounter.getInstance().initUtil(app);
        AdsRulesUtils.saveInitTime(app);
        configLoaded = true;
        log("initAdsInAllProcess config adzs : " + AdzConfigManager.getInstance().adzConfigs.keySet());
    }

    /**
     * 用户同意隐私后：读取广告测试工具的开关，初始化配置中各广告平台的 SDK，并开始定时拉取广告配置
     */
    @Override
    public void initAds(Application app) {
        initAdsInAllProcess(app);
        if (adsInited || application == null) {
            return;
        }
        adsInited = true;
        AdsTestUtils.getInstance().initTestPlat(application);
        initSdks();
        configManager = new AdConfigManager(application, VolleySingleton.getInstance(application).getRequestQueue());
        configManager.setConfigChangeListener(this::onConfigChange);
        configManager.ReqRotaConfig();
        log("initAds");
    }

    @Override
    public void initAds(Context context) {
        if (context == null) {
            return;
        }
        initAds((Application) context.getApplicationContext());
    }

    @Override
    public void initAdsAfterColdLaunch(Context context) {
        initAds(context);
    }

    /**
     * 游戏界面创建后：开始请求插屏与激励视频，打开广告测试面板
     */
    @Override
    public void startRquestAds(Context context) {
        initAds(context);
        if (context instanceof Activity) {
            gameAct = (Activity) context;
            AdsTestUtils.getInstance().setLogView(context);
            AdsTestUtils.getInstance().registerActivityLifecycleCallbacks(application);
        }
        preloadGameAds();
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        initAds(context);
        preloadGameAds();
    }

    /**
     * 按配置中出现的平台 id 初始化 SDK（只初始化一次）
     */
    private void initSdks() {
        Map<Integer, AdPlatConfig> plats = new HashMap<>();
        for (List<AdPlatConfig> list : AdzConfigManager.getInstance().adPlatConfigs.values()) {
            for (AdPlatConfig plat : list) {
                if (!plats.containsKey(plat.platId)) {
                    plats.put(plat.platId, plat);
                }
            }
        }
        for (Class<? extends BaseSdkAdapter> cls : AdapterRegistry.sdkAdapters()) {
            BaseSdkAdapter sdk = sdkAdapter(cls);
            if (sdk == null) {
                continue;
            }
            for (int platId : sdk.getPLAT_IDS()) {
                AdPlatConfig plat = plats.get(platId);
                if (plat != null && !initedPlatIds.contains(platId)) {
                    log("init sdk " + cls.getSimpleName() + " for plat " + platId);
                    for (int id : sdk.getPLAT_IDS()) {
                        initedPlatIds.add(id);
                    }
                    sdk.initAdsSdk(application, plat.adIdVals);
                    break;
                }
            }
        }
    }

    private BaseSdkAdapter sdkAdapter(Class<? extends BaseSdkAdapter> cls) {
        for (BaseSdkAdapter sdk : sdkAdapters) {
            if (sdk.getClass() == cls) {
                return sdk;
            }
        }
        try {
            BaseSdkAdapter sdk = cls.getDeclaredConstructor().newInstance();
            sdkAdapters.add(sdk);
            return sdk;
        } catch (Exception e) {
            log("cannot create " + cls.getName() + " : " + e);
            return null;
        }
    }

    /**
     * 服务端下发了新配置：初始化新出现的平台，放下按旧配置准备的广告，按新配置重新请求
     */
    private void onConfigChange() {
        log("config changed : " + AdzConfigManager.getInstance().adzConfigs.keySet());
        if (configManager != null) {
            configManager.resetSpaceTime();
        }
        initSdks();
        inters.reset();
        video.reset();
        banner.reset();
        hotSplash.reset();
        if (bannerWanted && banner.shown == null) {
            handler.removeCallbacks(bannerRefresh);
            handler.post(bannerRefresh);
        }
        preloadGameAds();
    }

    private void preloadGameAds() {
        Activity act = currentActivity();
        if (act == null) {
            return;
        }
        if (!AdsRulesUtils.isNoInterstitial()) {
            inters.load(act, null);
        }
        if (AdsRulesUtils.isAllowShowVideo()) {
            video.load(act, null);
        }
        loadHotSplash();
    }

    /**
     * 广告展示所在的游戏界面
     */
    private Activity currentActivity() {
        Context context = AppHelper.getInstance().getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        return gameAct != null && !gameAct.isFinishing() ? gameAct : null;
    }

    private static boolean inGame() {
        return ActivityHolder.getInstance().getGameActivity() != null;
    }

    // ---------- 开屏 ----------

    /**
     * 启动页请求开屏广告：不展示开屏时直接通知启动页完成；广告关闭后通知成功，所有平台都失败时通知失败
     */
    @Override
    public void willInitSplash(Context context) {
        if (context instanceof Activity) {
            initAdsInAllProcess((Application) context.getApplicationContext());
        }
        if (!(context instanceof Activity) || AdsRulesUtils.isNoSplash()
                || AdzConfigManager.getInstance().getAdzConfig(AdsType.ADS_TYPE_SPLASH) == null) {
            log("no splash ad");
            WelcomeActRoute.getInstance().notifySplashTaskSuccess();
            return;
        }
        Activity act = (Activity) context;
        removeSplashRoot();
        splashRoot = new FrameLayout(act);
        act.addContentView(splashRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.load(act, splashRoot);
        if (splashRoot != null && !splash.loading && splash.shown == null) {
            //没有可以请求的开屏平台
            removeSplashRoot();
            WelcomeActRoute.getInstance().notifySplashTaskFail();
        }
    }

    @Override
    public void onDestroySplash(Context context) {
        splash.release();
        removeSplashRoot();
    }

    private void removeSplashRoot() {
        if (splashRoot != null && splashRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashRoot.getParent()).removeView(splashRoot);
        }
        splashRoot = null;
    }

    @Override
    public void StarActPause() {
        splash.onPause();
    }

    @Override
    public void StarActResume() {
        splash.onResume();
    }

    /**
     * 游戏界面中请求热启动开屏（规则同开屏）
     */
    private void loadHotSplash() {
        Activity act = currentActivity();
        if (act != null && !AdsRulesUtils.isNoSplash()) {
            hotSplash.load(act, null);
        }
    }

    /**
     * 从后台回到游戏：展示已就绪的热启动开屏，返回是否展示了
     */
    private boolean showHotSplash() {
        if (AdsRulesUtils.isNoSplash() || inters.shown != null || video.shown != null || !hotSplash.isReady()) {
            loadHotSplash();
            return false;
        }
        log("show hot splash");
        hotSplash.show();
        return true;
    }

    // ---------- banner ----------

    /**
     * 展示 banner：position 为 2 时在顶部，否则在底部；filterHighMemory 为 true 时不用高内存的 banner 平台
     */
    @Override
    public void showBanner(int position, boolean filterHighMemory) {
        if (AdsRulesUtils.isNoBanner()) {
            log("showBanner: no banner by rules");
            return;
        }
        Activity act = currentActivity();
        if (act == null) {
            log("showBanner: no game screen");
            return;
        }
        bannerWanted = true;
        bannerPosition = position;
        bannerFilterHighMemory = filterHighMemory;
        attachBannerRoot(act);
        bannerRoot.setVisibility(View.VISIBLE);
        if (banner.shown == null) {
            if (banner.isReady()) {
                showLoadedBanner();
            } else {
                banner.load(act, bannerRoot);
            }
        }
    }

    private void attachBannerRoot(Activity act) {
        if (bannerRoot != null && bannerRoot.getContext() != act) {
            banner.release();
            detachBannerRoot();
        }
        if (bannerRoot == null) {
            bannerRoot = new BannerRootView(act);
            act.addContentView(bannerRoot, bannerLayoutParams());
        } else {
            bannerRoot.setLayoutParams(bannerLayoutParams());
        }
    }

    private FrameLayout.LayoutParams bannerLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bannerDstY >= 0) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = bannerDstY;
        } else {
            params.gravity = (bannerPosition == BANNER_POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        }
        return params;
    }

    private void detachBannerRoot() {
        if (bannerRoot != null && bannerRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerRoot.getParent()).removeView(bannerRoot);
        }
        bannerRoot = null;
    }

    private void showLoadedBanner() {
        AdapterBase old = banner.shown;
        AdapterBase adapter = banner.takeReady();
        if (adapter == null) {
            return;
        }
        if (adapter instanceof AbstractBannerAdapter) {
            adapter.startShowAd();
        } else {
            adapter.show();
        }
        if (old != null) {
            old.finish();
        }
        handler.removeCallbacks(bannerRefresh);
        int refreshTime = adapter instanceof AbstractBannerAdapter ? ((AbstractBannerAdapter) adapter).getBannerRefreshTime() : 0;
        if (refreshTime > 0) {
            handler.postDelayed(bannerRefresh, refreshTime);
        }
    }

    public void hiddenBanner() {
        hideBanner();
    }

    @Override
    public void hideBanner() {
        bannerWanted = false;
        handler.removeCallbacks(bannerRefresh);
        banner.release();
        if (bannerRoot != null) {
            bannerRoot.removeAllViews();
            bannerRoot.setVisibility(View.GONE);
        }
    }

    /**
     * banner 顶部放在距屏幕顶部 bannerHeightPixel 像素处
     */
    @Override
    public void setBannerDstY(int bannerHeightPixel) {
        bannerDstY = bannerHeightPixel;
        if (bannerRoot != null) {
            bannerRoot.setLayoutParams(bannerLayoutParams());
        }
    }

    @Override
    public int getBannerHeight() {
        if (bannerRoot != null && banner.shown != null && bannerRoot.getHeight() > 0) {
            return bannerRoot.getHeight();
        }
        Context context = currentActivity() != null ? currentActivity() : application;
        return context == null ? 0 : CommonUtil.dp2px(context, 50.0f);
    }

    // ---------- 插屏 ----------

    @Override
    public boolean interstitialIsReady(String pos, String from) {
        if (AdsRulesUtils.isNoInterstitial()) {
            return false;
        }
        if (!inters.isReady()) {
            loadInters();
            return false;
        }
        return true;
    }

    @Override
    public boolean interstitialIsShow() {
        return inters.shown != null;
    }

    @Override
    public void showInterstitial(String pos, String from, String extInfo) {
        showInterstitialResult(pos, from, extInfo);
    }

    public void showInterstitalView(Application app, String pos, String from, String extInfo) {
        showInterstitial(pos, from, extInfo);
    }

    /**
     * 展示插屏，返回是否展示了：去广告、正在展示、没有就绪或超过展示次数限制时不展示
     */
    @Override
    public boolean showInterstitialResult(String pos, String from, String extInfo) {
        log("showInterstitial pos : " + pos + " from : " + from);
        if (AdsRulesUtils.isNoInterstitial() || inters.shown != null || video.shown != null) {
            return false;
        }
        if (!inters.isReady()) {
            loadInters();
            return false;
        }
        if (!AdNumCounter.getInstance().canReqMaxNum(inters.adz, inters.adz.timesLimit, 2)) {
            log("showInterstitial: show limit reached");
            return false;
        }
        inters.show();
        AdsTestUtils.getInstance().showCloseButton();
        return true;
    }

    private void loadInters() {
        Activity act = currentActivity();
        if (act != null && !AdsRulesUtils.isNoInterstitial()) {
            inters.load(act, null);
        }
    }

    /**
     * 按 Home 键离开游戏：回到游戏时展示插屏
     */
    @Override
    public void willShowInterstitial() {
        homeInterPending = true;
    }

    @Override
    public void exitInterstitial() {
        showInterstitialResult("exit", "", "0");
    }

    /**
     * 关闭正在展示的插屏
     */
    @Override
    public void closeInterstitial() {
        AdapterBase adapter = inters.shown;
        if (adapter != null) {
            inters.onClosed(adapter);
        }
    }

    @Override
    public boolean isNoInterstitial() {
        return AdsRulesUtils.isNoInterstitial();
    }

    @Override
    public boolean isNoPlayInterstitial() {
        return AdsRulesUtils.isNoPlayInterstitial();
    }

    // ---------- 激励视频 ----------

    @Override
    public void requestVideoAds() {
        Activity act = currentActivity();
        if (act != null && AdsRulesUtils.isAllowShowVideo()) {
            video.load(act, null);
        }
    }

    @Override
    public void requestVideo(int state) {
        requestVideoAds();
    }

    @Override
    public boolean isAllowShowVideo() {
        return AdsRulesUtils.isAllowShowVideo();
    }

    @Override
    public boolean isVideoReady() {
        return video.isReady();
    }

    @Override
    public boolean isVideoReady(int state) {
        return video.isReady();
    }

    @Override
    public boolean isShowVideo() {
        return video.shown != null;
    }

    /**
     * 播放激励视频：看完得到奖励后回调 afterVideo，不能播放或没有奖励时回调 afterVideoFailed
     */
    @Override
    public void showVideo(int state, String from) {
        log("showVideo state : " + state + " from : " + from);
        if (!AdsRulesUtils.isAllowShowVideo() || video.shown != null || inters.shown != null || !video.isReady()) {
            requestVideoAds();
            UserGameHelperRoute.getInstance().afterVideoFailed(state);
            return;
        }
        videoState = state;
        videoRewarded = false;
        videoShown = false;
        video.show();
        AdsTestUtils.getInstance().showCloseButton();
    }

    public void showVideo(Application app, int state) {
        showVideo(state, "");
    }

    /**
     * showInterstitial 为 true 时播放插屏，否则播放激励视频；返回是否开始播放
     */
    @Override
    public boolean playVideoStatic(boolean showInterstitial, String name) {
        if (showInterstitial) {
            return showInterstitialResult(name, "", "0");
        }
        if (!AdsRulesUtils.isAllowShowVideo() || !video.isReady()) {
            requestVideoAds();
            return false;
        }
        showVideo(0, name);
        return true;
    }

    /**
     * 激励视频入口的统计
     */
    @Override
    public void trackVideo(int state, String from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", state);
        params.put("from", from);
        params.put("ready", video.isReady() ? 1 : 0);
        EventTracker.logEventWithMap("video_track", params);
    }

    @Override
    public void showDrawVideo() {
        log("showDrawVideo: no draw video ads");
    }

    @Override
    public int getDrawVideoButtonStatus() {
        return 0;
    }

    // ---------- 去广告 ----------

    @Override
    public void setRemoveAds() {
        AdsRulesUtils.setRemoveAds();
        hideBanner();
    }

    @Override
    public void setRemoveVideoAds() {
        AdsRulesUtils.setRemoveVideoAds();
    }

    @Override
    public void setRestoreAds() {
        AdsRulesUtils.setRestoreAds();
        loadInters();
    }

    @Override
    public void setRestoreVideoAds() {
        AdsRulesUtils.setRestoreVideoAds();
        requestVideoAds();
    }

    @Override
    public boolean isOpenRemoveAds() {
        return AdsRulesUtils.isOpenRemoveAds();
    }

    @Override
    public boolean isOpenRemoveVideoAds() {
        return AdsRulesUtils.isOpenRemoveVideoAds();
    }

    @Override
    public int getRemoveVideoAds() {
        return AdsRulesUtils.getRemoveVideoAdsState();
    }

    @Override
    public int getRemoveAdsState() {
        return AdsRulesUtils.getRemoveAdsState();
    }

    @Override
    public boolean isShowGameAdsBtn() {
        return AdsRulesUtils.isShowGameAdsBtn();
    }

    // ---------- 收益 ----------

    /**
     * 广告收益回调（单次展示收益，美元）：有收益时换算成 eCPM 交给游戏
     */
    public void ecpmCallBack(int adzType, double revenue) {
        double ecpm = revenue * 1000;
        log("ecpmCallBack adzType : " + adzType + " ecpm : " + ecpm);
        if (ecpm > 0 && inGame()) {
            GameCallbackHelper.getInstance().setAmount(adzType, ecpm);
        }
    }

    // ---------- 测试与隐私 ----------

    /**
     * 打开广告平台的测试工具：1 AdMob 广告检查器，3 AppLovin MAX 聚合调试器
     */
    public void openTestMode(int platType) {
        Activity act = currentActivity();
        if (act == null) {
            return;
        }
        if (platType == 1) {
            MobileAds.openAdInspector(act, error -> log("ad inspector closed " + error));
        } else if (platType == 3) {
            ApplovinSdkManager.getInstance().getApplovinSdk(act).showMediationDebugger();
        }
    }

    /**
     * 用户的隐私/年龄选择有变化：通知已初始化的各平台 SDK
     */
    public void updatePrivacyStates() {
        for (BaseSdkAdapter sdk : sdkAdapters) {
            sdk.updatePrivacyStates();
        }
    }

    // ---------- 图标广告 ----------

    /**
     * 展示图标广告：图标广告位配置的自有 API 平台（adIdVals 为 "广告位,渠道"）返回图标后在游戏界面上展示 IconView
     */
    @Override
    public void showIconAds() {
        Activity act = currentActivity();
        AdPlatformInfo adz = AdzConfigManager.getInstance().getAdzConfig(AdsType.ADS_TYPE_ICON);
        if (act == null || adz == null) {
            log("showIconAds: no icon ads");
            return;
        }
        for (AdPlatConfig plat : AdzConfigManager.getInstance().getAdPlatConfigs(adz.adzId)) {
            int[] ids = AdApiIdMapping.getApiIds(plat.platId);
            String[] vals = plat.adIdVals.split(",");
            if (ids != null && vals.length > 1) {
                log("showIconAds: request icons of plat " + plat.platId);
                new IconAds(act, ids[1], vals[0], vals[1]);
                return;
            }
        }
        log("showIconAds: no API platform for icon ads");
    }

    private final class IconAds implements AdEventListener {
        final int apiId;
        final String ppos;
        final IconView view;

        IconAds(Activity act, int apiId, String ppos, String cid) {
            this.apiId = apiId;
            this.ppos = ppos;
            view = new IconView(act, apiId, ppos, cid, this);
        }

        @Override
        public void onReceiveIconsSuccess(View v, List<IconItem> iconItems) {
            log("icon ads: " + iconItems.size() + " icons, show IconView");
            view.showIconAds();
        }

        @Override
        public void onReceiveAdFailed(View v, String msg) {
            log("icon ads failed : " + msg);
        }

        @Override
        public void onShowIconView(String iconId) {
            EventReporter.getInstance().reportEvent("show", "icon", apiId, ppos, "iconId", iconId);
        }

        @Override
        public void onClickIcon(String iconId) {
            EventReporter.getInstance().reportEvent("click", "icon", apiId, ppos, "iconId", iconId);
        }

        @Override
        public void onClosedAd(View v) {
            EventReporter.getInstance().reportEvent("close", "icon", apiId, ppos);
        }

        @Override
        public void onReceiveAdSuccess(View v) {
        }

        @Override
        public void onClickAd(View v) {
        }
    }

    // ---------- 其他广告形式（没有对应的适配器） ----------

    @Override
    public void requestFeedAds(Context context, String entranceId, int count, AdsFeedCallback adsFeedCallback) {
        if (adsFeedCallback != null) {
            adsFeedCallback.onRequestFeedAdFail("没有信息流", -1);
        }
    }

    @Override
    public void trackFeedAds(FeedAdsInfo.TrackType type, int forece, View view) {
        log("trackFeedAds: no feed ads");
    }

    @Override
    public boolean canShowNative(Context context) {
        return false;
    }

    @Override
    public boolean isSupportOfferWallAds() {
        return false;
    }

    @Override
    public void requestOfferWallAds(String entrance) {
        log("requestOfferWallAds: no offer wall");
    }

    @Override
    public boolean offWallAdsIsReady(String entrance) {
        return false;
    }

    @Override
    public void showOfferWallAdsPage(String entrance) {
        log("showOfferWallAdsPage: no offer wall");
    }

    @Override
    public void trackOfferWallAds(String entrance, int todayClickIndex) {
        log("trackOfferWallAds: no offer wall");
    }

    @Override
    public void showMiniGame() {
        log("showMiniGame: no mini game");
    }

    // ---------- 生命周期 ----------

    @Override
    public void onPause() {
        AdNumCounter.getInstance().pause();
        banner.onPause();
        inters.onPause();
        video.onPause();
        hotSplash.onPause();
    }

    @Override
    public void onResume() {
        AdNumCounter.getInstance().resume();
        banner.onResume();
        inters.onResume();
        video.onResume();
        hotSplash.onResume();
        if (homeInterPending) {
            homeInterPending = false;
            //从后台回来：有热启动开屏时展示它，否则展示插屏
            if (!showHotSplash() && !AdsRulesUtils.isNoPlayInterstitial()) {
                showInterstitialResult("home", "", "0");
            }
        }
    }

    @Override
    public void onDestory() {
        AdNumCounter.getInstance().PutData();
        releaseGameAds();
    }

    @Override
    public void onGameActDestroy() {
        releaseGameAds();
        gameAct = null;
    }

    private void releaseGameAds() {
        hideBanner();
        detachBannerRoot();
        inters.release();
        video.release();
        hotSplash.release();
    }

    /**
     * 内存紧张时保存计数
     */
    @Override
    public void onTrimMemory(int level) {
        AdNumCounter.getInstance().PutData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (bannerRoot != null) {
            bannerRoot.setLayoutParams(bannerLayoutParams());
        }
    }

    @Override
    public void onEnterGame(String modeName) {
        log("onEnterGame " + modeName);
    }

    @Override
    public void modeLevel(String vSence, String level) {
        log("modeLevel " + vSence + " " + level);
    }

    // ---------- 各类广告的结果 ----------

    private void onSlotLoaded(Slot slot) {
        if (slot == banner) {
            if (bannerWanted && !AdsRulesUtils.isNoBanner()) {
                showLoadedBanner();
            }
        } else if (slot == splash) {
            //开屏适配器加载成功后自行展示
            slot.takeReady();
        }
    }

    private void onSlotFailed(Slot slot) {
        if (slot == banner) {
            if (bannerWanted) {
                handler.removeCallbacks(bannerRefresh);
                handler.postDelayed(bannerRefresh, BANNER_RETRY_TIME);
            }
        } else if (slot == splash) {
            removeSplashRoot();
            WelcomeActRoute.getInstance().notifySplashTaskFail();
        }
    }

    private void onSlotShown(Slot slot, AdapterBase adapter) {
        if (slot == splash) {
            WelcomeActRoute.getInstance().stopWelcomeActTimer();
        } else if (slot == video && !videoShown) {
            //展示与开始播放两个回调只通知游戏一次
            videoShown = true;
            if (inGame()) {
                GameCallbackHelper.getInstance().setLegacyFlag(videoState);
            }
        }
    }

    private void onSlotClicked(Slot slot) {
        if (slot == splash) {
            WelcomeActRoute.getInstance().notifySplashClick();
        } else if (inGame()) {
            GameCallbackHelper.getInstance().setPosition(slot.adzType);
        }
    }

    private void onSlotClosed(Slot slot, AdapterBase adapter) {
        if (slot == splash) {
            removeSplashRoot();
            WelcomeActRoute.getInstance().notifySplashTaskSuccess();
        } else if (slot == inters) {
            AdsTestUtils.getInstance().hiddenCloseButton();
            UserGameHelperRoute.getInstance().showInterstitialCloseCallback();
            loadInters();
        } else if (slot == video) {
            AdsTestUtils.getInstance().hiddenCloseButton();
            //插屏类适配器用在视频广告位时没有奖励回调，看完关闭即得到奖励
            if (videoRewarded || !(adapter instanceof BaseVideoAdapter)) {
                UserGameHelperRoute.getInstance().afterVideo(videoState, videoRewarded ? videoRewardTime : System.currentTimeMillis());
            } else {
                UserGameHelperRoute.getInstance().afterVideoFailed(videoState);
            }
            requestVideoAds();
        } else if (slot == hotSplash) {
            loadHotSplash();
        }
    }

    private void onVideoRewarded(AdapterBase adapter) {
        if (adapter == video.shown) {
            videoRewarded = true;
            videoRewardTime = System.currentTimeMillis();
        }
    }

    private Slot slotOf(AdapterBase adapter) {
        for (Slot slot : new Slot[]{banner, inters, video, splash, hotSplash}) {
            if (slot.owns(adapter)) {
                return slot;
            }
        }
        return null;
    }

    // ---------- 适配器的创建 ----------

    /**
     * 按适配器类的构造函数形状创建实例：(ViewGroup,) Context, 广告位配置, AdPlatConfig, 监听
     */
    private AdapterBase create(Slot slot, AdPlatConfig plat) {
        Class<? extends AdapterBase> cls = AdapterRegistry.get(slot.adzType, plat.platId);
        if (cls == null) {
            log("no adapter for adzType " + slot.adzType + " plat " + plat.platId);
            return null;
        }
        if (!AdsTestUtils.getInstance().selectTestPlat(plat.platId)) {
            log("plat " + plat.platId + " hidden by the ad test tool");
            return null;
        }
        for (Constructor<?> ctor : cls.getConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                Class<?> type = types[i];
                if (ViewGroup.class.isAssignableFrom(type)) {
                    args[i] = slot.root;
                } else if (Context.class.isAssignableFrom(type)) {
                    args[i] = slot.act;
                } else if (type == AdPlatConfig.class) {
                    args[i] = plat;
                } else if (AdPlatformInfo.class.isAssignableFrom(type)) {
                    args[i] = type.isInstance(slot.adz) ? slot.adz : gson.fromJson(gson.toJsonTree(slot.adz), type);
                } else if (type.isInstance(listener)) {
                    args[i] = listener;
                } else {
                    fits = false;
                }
            }
            if (!fits) {
                continue;
            }
            try {
                AdapterBase adapter = (AdapterBase) ctor.newInstance(args);
                adapter.biddingType = biddingType(cls, plat.platId);
                return adapter;
            } catch (Exception e) {
                log("cannot create " + cls.getSimpleName() + " : " + e);
                return null;
            }
        }
        log("no constructor of " + cls.getSimpleName() + " fits");
        return null;
    }

    /**
     * 配置中的平台 id 是适配器的 C2S id 时为客户端竞价，S2S/BKS id 时为服务端竞价，否则为瀑布流
     */
    private static int biddingType(Class<?> cls, int platId) {
        if (platId == constant(cls, "ADPLAT_C2S_ID")) {
            return AdsBidType.C2S;
        }
        if (platId == constant(cls, "ADPLAT_S2S_ID") || platId == constant(cls, "ADPLAT_BKS_ID")) {
            return AdsBidType.S2S;
        }
        return AdsBidType.WTF;
    }

    private static int constant(Class<?> cls, String name) {
        try {
            return cls.getField(name).getInt(null);
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    // ---------- 一个广告位的请求与展示 ----------

    /**
     * 一种广告位：按配置的平台顺序请求，一个平台失败或超时就请求下一个，直到有广告填充
     */
    private final class Slot {
        final int adzType;
        //插屏、视频的适配器可重复请求，按平台保留实例；banner、开屏每次请求新建
        final boolean reusable;
        AdPlatformInfo adz;
        List<AdPlatConfig> plats = new ArrayList<>();
        final Map<AdPlatConfig, AdapterBase> instances = new HashMap<>();
        int next;
        //正在请求或已就绪的适配器
        AdapterBase adapter;
        //正在展示的适配器
        AdapterBase shown;
        boolean loading;
        Activity act;
        ViewGroup root;
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (loading && adapter != null) {
                    log("adzType " + adzType + " plat " + adapter.getAdPlatId() + " time out");
                    onFailed(adapter, "time out");
                }
            }
        };

        Slot(int adzType, boolean reusable) {
            this.adzType = adzType;
            this.reusable = reusable;
        }

        boolean owns(AdapterBase a) {
            return a != null && (a == adapter || a == shown || instances.containsValue(a));
        }

        boolean isReady() {
            //banner、开屏的适配器只用一次，加载成功后即就绪
            return adapter != null && !loading && (!reusable || adapter.isLoaded());
        }

        /**
         * 开始一轮请求（正在请求、已就绪或正在展示时不请求）
         */
        void load(Activity activity, ViewGroup rootView) {
            if (activity == null || loading || (shown != null && reusable) || isReady()) {
                return;
            }
            AdPlatformInfo config = AdzConfigManager.getInstance().getAdzConfig(adzType);
            if (config == null) {
                log("no adz of type " + adzType);
                return;
            }
            if (config != adz || activity != act) {
                releaseIdle();
                adz = config;
                plats = AdzConfigManager.getInstance().getAdPlatConfigs(config.adzId);
            }
            if (!AdNumCounter.getInstance().canBaseConfigReqMaxNum(adz)) {
                log("adz " + adz.adzId + " request limit reached");
                return;
            }
            act = activity;
            root = rootView;
            next = 0;
            loading = true;
            requestNext();
        }

        private void requestNext() {
            handler.removeCallbacks(timeout);
            while (loading && next < plats.size()) {
                AdPlatConfig plat = plats.get(next++);
                AdapterBase a = instance(plat);
                if (a == null || a == shown) {
                    continue;
                }
                adapter = a;
                if (reusable && a.isLoaded() && (!a.isBidding() || a.getAdPrice() > 0)) {
                    //竞价平台没有出价时不算就绪
                    onLoaded(a);
                    return;
                }
                if (reusable && a.mState == AdapterBase.STATE_REQUEST) {
                    //适配器关闭后已自行重新请求
                    handler.postDelayed(timeout, a.getReqOutTime() + TIMEOUT_GRACE);
                    return;
                }
                boolean started = start(a);
                if (adapter != a || !loading) {
                    //请求中已经有了结果
                    return;
                }
                if (started) {
                    handler.postDelayed(timeout, a.getReqOutTime() + TIMEOUT_GRACE);
                    return;
                }
                adapter = null;
                if (!reusable) {
                    a.finish();
                }
            }
            if (loading) {
                loading = false;
                adapter = null;
                log("adzType " + adzType + " no fill");
                onSlotFailed(this);
            }
        }

        private AdapterBase instance(AdPlatConfig plat) {
            AdapterBase a = reusable ? instances.get(plat) : null;
            if (a == null) {
                a = create(this, plat);
                if (a != null && adzType == AdsType.ADS_TYPE_BANNER && bannerFilterHighMemory
                        && a instanceof AbstractBannerAdapter && ((AbstractBannerAdapter) a).isHighMemoryBanner()) {
                    log("skip high memory banner " + plat.platId);
                    a.finish();
                    return null;
                }
                if (a != null && reusable) {
                    instances.put(plat, a);
                }
            }
            return a;
        }

        private boolean start(AdapterBase a) {
            if (a.getBiddingType() == AdsBidType.S2S) {
                //服务端竞价：SDK 未就绪时适配器不给竞价请求
                BidRequest request = a.handleBidder();
                if (request != null) {
                    bid(a, request);
                }
                return request != null;
            }
            if (a.getBiddingType() == AdsBidType.C2S) {
                a.handleBidder();
                return a.mState != AdapterBase.STATE_FAIL;
            }
            if (a instanceof AbstractInterstitialAdapter) {
                //热启动开屏的 handle 不返回是否开始了请求，看请求状态
                a.handle(adzType);
                return a.mState == AdapterBase.STATE_REQUEST;
            }
            return a.handle(adzType);
        }

        void onBidPrice(AdapterBase a) {
            if (a != adapter || !loading) {
                return;
            }
            if (a.getAdPrice() > 0) {
                a.checkReceiveBidResult(true, a.getAdPrice(), "", new HashMap<>());
                if ((a.isPreLoadBid() || a.getBiddingType() == AdsBidType.S2S) && a.mState != AdapterBase.STATE_REQUEST) {
                    //先竞价后加载的平台：胜出后再请求广告，加载成功时回调 onLoaded
                    a.handle(adzType);
                } else {
                    onLoaded(a);
                }
            } else {
                onFailed(a, "no bid price");
            }
        }

        /**
         * 服务端竞价：把竞价请求发给广告服务，出价由适配器的 onBidResult 接收，无出价时换下一个平台
         */
        private void bid(AdapterBase a, BidRequest request) {
            String url = HostConstants.DADS.getHost(DADS_HOST) + BID_PATH;
            StringRequest post = new StringRequest(Request.Method.POST, url, response -> {
                BidResult result;
                try {
                    result = response == null || response.isEmpty() ? null : gson.fromJson(response, BidResult.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result != null && result.getPrice() > 0) {
                    a.onBidResult(result);
                    if (a instanceof AbstractBannerAdapter) {
                        //横幅的服务端竞价价格不回调核心，收到结果后由核心读取
                        onBidPrice(a);
                    }
                } else {
                    onFailed(a, "no bid");
                }
            }, error -> onFailed(a, "bid failed " + error)) {
                @Override
                public byte[] getBody() {
                    return gson.toJson(request).getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public String getBizName() {
                    return HostConstants.DADS.getBizName();
                }
            };
            VolleySingleton.getInstance(application).addToRequestQueue(post);
        }

        void onLoaded(AdapterBase a) {
            if (a == adapter && loading) {
                loading = false;
                handler.removeCallbacks(timeout);
                log("adzType " + adzType + " loaded plat " + a.getAdPlatId());
                onSlotLoaded(this);
            } else if (reusable && adapter == null && !loading && a != shown && instances.containsValue(a)) {
                //关闭后自行重新请求的适配器加载成功
                adapter = a;
                onSlotLoaded(this);
            }
        }

        void onFailed(AdapterBase a, String msg) {
            if (a != adapter || !loading) {
                return;
            }
            log("adzType " + adzType + " plat " + a.getAdPlatId() + " failed : " + msg);
            adapter = null;
            if (!reusable) {
                a.finish();
            }
            requestNext();
        }

        /**
         * 交出就绪的适配器去展示
         */
        AdapterBase takeReady() {
            if (adapter == null || loading) {
                return null;
            }
            shown = adapter;
            adapter = null;
            return shown;
        }

        void show() {
            AdapterBase a = takeReady();
            if (a != null) {
                a.show();
            }
        }

        void onShown(AdapterBase a) {
            if (a == shown) {
                onSlotShown(this, a);
            }
        }

        void onClosed(AdapterBase a) {
            if (a != shown) {
                return;
            }
            shown = null;
            if (!reusable) {
                a.finish();
            }
            onSlotClosed(this, a);
        }

        void onPause() {
            for (AdapterBase a : adapters()) {
                a.onPause();
            }
        }

        void onResume() {
            for (AdapterBase a : adapters()) {
                a.onResume();
            }
        }

        private List<AdapterBase> adapters() {
            List<AdapterBase> list = new ArrayList<>(instances.values());
            if (adapter != null && !list.contains(adapter)) {
                list.add(adapter);
            }
            if (shown != null && !list.contains(shown)) {
                list.add(shown);
            }
            return list;
        }

        /**
         * 配置变化：放下正在进行的请求（不打断适配器，它之后的回调不再属于这个广告位），结束空闲的广告，
         * 下一轮按新配置请求；正在展示的广告照常展示到关闭
         */
        void reset() {
            handler.removeCallbacks(timeout);
            for (AdapterBase a : adapters()) {
                boolean requesting = (loading && a == adapter) || a.mState == AdapterBase.STATE_REQUEST;
                if (a != shown && !requesting) {
                    a.finish();
                }
            }
            loading = false;
            instances.clear();
            adapter = null;
            adz = null;
        }

        /**
         * 丢弃没有在展示的广告（界面变化后）
         */
        void releaseIdle() {
            handler.removeCallbacks(timeout);
            loading = false;
            for (AdapterBase a : adapters()) {
                if (a != shown) {
                    a.finish();
                }
            }
            instances.clear();
            adapter = null;
            adz = null;
        }

        void release() {
            AdapterBase wasShown = shown;
            shown = null;
            releaseIdle();
            if (wasShown != null) {
                wasShown.finish();
            }
        }
    }

    /**
     * 所有适配器的回调，交给适配器所在的广告位
     */
    private final class CoreListener implements BannerAdapterListener, AdAdapterListener, AdCallbackListener,
            AdListenerCallback, AdViewContainer {

        private void bidPrice(AdapterBase a) {
            Slot slot = slotOf(a);
            if (slot != null) {
                slot.onBidPrice(a);
            }
        }

        private void loaded(AdapterBase a) {
            Slot slot = slotOf(a);
            if (slot != null) {
                slot.onLoaded(a);
            }
        }

        private void failed(AdapterBase a, String error) {
            Slot slot = slotOf(a);
            if (slot != null) {
                slot.onFailed(a, error);
            }
        }

        private void shown(AdapterBase a) {
            Slot slot = slotOf(a);
            if (slot != null) {
                slot.onShown(a);
            }
        }

        private void clicked(AdapterBase a) {
            Slot slot = slotOf(a);
            if (slot != null) {
                onSlotClicked(slot);
            }
        }

        private void closed(AdapterBase a) {
            Slot slot = slotOf(a);
            if (slot != null) {
                slot.onClosed(a);
            }
        }

        @Override
        public void onBidPrice(AbstractBannerAdapter adapter) {
            bidPrice(adapter);
        }

        @Override
        public void onReceiveAdSuccess(AbstractBannerAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(AbstractBannerAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(AbstractBannerAdapter adapter) {
            shown(adapter);
        }

        @Override
        public void onClickAd(AbstractBannerAdapter adapter) {
            clicked(adapter);
        }

        @Override
        public void onCloseAd(AbstractBannerAdapter adapter) {
            closed(adapter);
        }

        @Override
        public void onReceiveAdFailDeadLineTimeOut(AbstractBannerAdapter adapter) {
            failed(adapter, "deadline time out");
        }

        @Override
        public void onBidPrice(BaseInterstitialAdapter adapter) {
            bidPrice(adapter);
        }

        @Override
        public void onReceiveAdSuccess(BaseInterstitialAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(BaseInterstitialAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(BaseInterstitialAdapter adapter) {
            shown(adapter);
        }

        @Override
        public void onClickAd(BaseInterstitialAdapter adapter) {
            clicked(adapter);
        }

        @Override
        public void onCloseAd(BaseInterstitialAdapter adapter) {
            closed(adapter);
        }

        @Override
        public void onBidPrice(BaseVideoAdapter adapter) {
            bidPrice(adapter);
        }

        @Override
        public void onReceiveAdSuccess(BaseVideoAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(BaseVideoAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(BaseVideoAdapter adapter) {
            shown(adapter);
        }

        @Override
        public void onClickAd(BaseVideoAdapter adapter) {
            clicked(adapter);
        }

        @Override
        public void onVideoStarted(BaseVideoAdapter adapter) {
            log("video started plat " + adapter.getAdPlatId());
            shown(adapter);
        }

        @Override
        public void onVideoCompleted(BaseVideoAdapter adapter) {
            log("video completed plat " + adapter.getAdPlatId());
        }

        @Override
        public void onVideoRewarded(BaseVideoAdapter adapter, String reward) {
            AdsManager.this.onVideoRewarded(adapter);
        }

        @Override
        public void onCloseVideoAd(BaseVideoAdapter adapter) {
            closed(adapter);
        }

        @Override
        public void onBidPrice(BaseAdAdapter adapter) {
            bidPrice(adapter);
        }

        @Override
        public void onReceiveAdSuccess(BaseAdAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(BaseAdAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(BaseAdAdapter adapter) {
            shown(adapter);
        }

        @Override
        public void onClickAd(BaseAdAdapter adapter) {
            clicked(adapter);
        }

        @Override
        public void onCloseAd(BaseAdAdapter adapter) {
            closed(adapter);
        }

        @Override
        public void onBidPrice(AbstractInterstitialAdapter adapter) {
            bidPrice(adapter);
        }

        @Override
        public void onReceiveAdSuccess(AbstractInterstitialAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(AbstractInterstitialAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(AbstractInterstitialAdapter adapter) {
            shown(adapter);
        }

        @Override
        public void onClickAd(AbstractInterstitialAdapter adapter) {
            clicked(adapter);
        }

        @Override
        public void onCloseAd(AbstractInterstitialAdapter adapter) {
            closed(adapter);
        }
    }
}

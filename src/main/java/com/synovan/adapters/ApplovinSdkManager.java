/*
 * Builds one shared AppLovin SDK instance from the ad-zone configuration, starts its
 * initialization and applies privacy flags around it. addMaxAdUnitId and addAdUnitId fill
 * maxAdUnitIds and disableUnitIds, which getApplovinSdk reads only while the SDK is still null, so
 * ids added after the first build never reach its settings. initPlatforSDK builds the SDK, reports
 * start and success events, sets consent and age-restriction flags, then calls OnInitSuccess.
 * getDialog creates one interstitial dialog whose click, display and hide callbacks are routed by
 * zone id to listeners stored through addShowListener. canInit decides from an age value and a
 * configured mode whether initialization may run at startup or at request time.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.common.common.utils.DevicesUtils;
import app.context.AppHelper;
import app.context.ConstantReader;
import app.tracking.DebugSwitch;
import config.AdsType;
import config.AdPlatformInfo;
import settings.AdzConfigManager;
import ads.value.ConsentManager;
import ads.value.PrivacyHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplovinSdkManager extends BaseInitManager {
    public static ApplovinSdkManager instance;
    public AppLovinSdk appLovinSdk = null;
    /**
     * Ids passed to the SDK settings as initialization ad units; the list is synchronized, and
     * every add path checks contains first, so entries stay unique.
     */
    public List<String> maxAdUnitIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Unit ids joined with commas into the "disable_b2b_ad_unit_ids" extra parameter when the SDK
     * is built.
     */
    public List<String> disableUnitIds = Collections.synchronizedList(new ArrayList<String>());
    private int videoConfig;
    private int intersConfig;
    /**
     * Zone id to interstitial listener; a second put for the same zone replaces the first
     * listener.
     */
    private Map<String, IntersShowListener> mShowIntersMap = new HashMap<>();
    private static final String CACHE_PARAM_KEY = "max_self_cache";
    private static final String EVENT_INIT = "max_init_event";

    // 事件参数
    private static final String ATTRIBUTE_INIT_STATE = "action";
    private static final String ATTRIBUTE_INIT_TIME = "duration";

    /**
     * Creates the singleton on the first call and returns the same object after that.
     */
    public static ApplovinSdkManager getInstance() {
        if (instance == null) {
            synchronized (ApplovinSdkManager.class) {
                if (instance == null) {
                    instance = new ApplovinSdkManager();
                }
            }
        }
        return instance;
    }

    // 初始化状态
    private int initTime = -1;

    private ApplovinSdkManager() {
        TAG = "ApplovinInitManager ";
    }

    // 收集聚合类型为MAX的广告位id
    private void addMaxAdUnitId() {
        // Only configs with union type 3 are used, and their whole adzUnionIdVals string is taken
        // as the id, without splitting it on commas.
        Collection<AdPlatformInfo> adzConfig2s = AdzConfigManager.getInstance().adzConfigs.values();
        for (AdPlatformInfo adzConfig2 : adzConfig2s) {
            if (adzConfig2.adzUnionType == 3) {
                String s = adzConfig2.adzUnionIdVals;
                if (!TextUtils.isEmpty(s)) {
                    if (!maxAdUnitIds.contains(s)) {
                        maxAdUnitIds.add(s);
                    }
                }
            }
        }
    }

    /**
     * 是否能进行初始化
     *
     * @param state state  1 启动时；2 请求时
     */
    private boolean canInit(int state) {
        // The mode is read once and cached, and it is read again only while the stored value is
        // still -1.
        if (initTime == -1) {
            initTime = PrivacyHelper.getMaxInitConfig();
        }
        String ageValue = PrivacyHelper.getAgeValue();
        // 仅在配置为 1 或 2 时按年龄段限制初始化
        if (initTime != 1 && initTime != 2) {
            // Any mode other than 1 or 2 allows initialization for every age value.
            return true;
        }
        // Age "0" blocks only the startup path, and "2" blocks both paths. "3" and "4" block only
        // under mode 2, and any other value is allowed. For example, mode 1 with age "3" returns
        // true, while mode 2 with age "3" returns false.
        switch (ageValue) {
            case "0":
                return state != 1;
            case "2":
                return false;
            case "4":
            case "3":
                return initTime != 2;
        }
        return true;
    }

    /**
     * 在启动时是否能进行初始化
     */
    public boolean initAtStart() {
        return canInit(1);
    }

    /**
     * 请求时是否能进行初始化
     */
    public boolean InitAtRequest() {
        return canInit(2);
    }

    /**
     * 存储需要禁止缓存的广告单元
     */
    public void addAdUnitId(int unionType, String adUnitId, AdPlatformInfo adzConfig2) {
        // Only these four union types are handled, and only when the id contains a comma; an id
        // without a comma is ignored. The first comma-separated part is the unit id, so "abc,xyz"
        // stores "abc".
        if ((unionType == 760 || unionType == 859|| unionType == 145|| unionType == 242 ) && !TextUtils.isEmpty(adUnitId) && adUnitId.contains(",")) {
            String[] strings = adUnitId.split(",");
            String unitId = strings[0];
            if (!maxAdUnitIds.contains(unitId)) {
                maxAdUnitIds.add(unitId);
            }
            // Only the presence of the key counts; its value is never read.
            boolean isSelfCache = adzConfig2.customParams.containsKey(CACHE_PARAM_KEY);
            // Auto-caching is disabled only for type 760 with the self-cache key on video or
            // interstitial zones.
            if (unionType == 760 && isSelfCache&&(
                    adzConfig2.adzType== AdsType.ADS_TYPE_VIDEO|| adzConfig2.adzType==AdsType.ADS_TYPE_INTERS
            )) {
                if (!disableUnitIds.contains(unitId)) {
                    disableUnitIds.add(unitId);
                }
            }
        }
    }

    public void addShowListener(String zoneId, IntersShowListener listener) {
        mShowIntersMap.put(zoneId, listener);
    }

    public AppLovinSdk getApplovinSdk(Context ctx) {
        if (appLovinSdk == null) {
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(ctx);
            addMaxAdUnitId();
            // Initialization ad units are set only when at least one id was collected.
            if (maxAdUnitIds != null && maxAdUnitIds.size() > 0) {
                appLovinSdkSettings.setInitializationAdUnitIds(maxAdUnitIds);
            }
            if(disableUnitIds != null && !disableUnitIds.isEmpty()) {
                disableAutoCache(appLovinSdkSettings);
            }
            appLovinSdk = AppLovinSdk.getInstance(appLovinSdkSettings, ctx);
            // The device id becomes the SDK user identifier, set once when the SDK is created.
            appLovinSdk.setUserIdentifier(DevicesUtils.getOrCreateDeviceId(false));
        }
        return appLovinSdk;
    }

    private void disableAutoCache(AppLovinSdkSettings appLovinSdkSettings) {
        StringBuilder adUnitIdBuilder = new StringBuilder("");
        for (String adUnitId : disableUnitIds) {
            // Every entry except the one at index 0 gets a leading comma, so ["a","b"] becomes
            // "a,b"; this relies on the list holding no duplicates.
            if (disableUnitIds.indexOf(adUnitId) != 0) adUnitIdBuilder.append(",");
            adUnitIdBuilder.append(adUnitId);
        }

        String adUnitIds = adUnitIdBuilder.toString();
        if (!TextUtils.isEmpty(adUnitIds)) {
            appLovinSdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", adUnitIds);
        }
    }
    private AppLovinInterstitialAdDialog interstitialAdDialog;

    public AppLovinInterstitialAdDialog getDialog(Context ctx) {
        // Built once and bound to the SDK and context from the first call; later contexts are
        // ignored.
        if (null == interstitialAdDialog) {
            interstitialAdDialog = AppLovinInterstitialAd.create(getApplovinSdk(ctx), ctx);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adClicked s : " + s );
                    // If no listener is registered for the zone, or the stored one is null, the
                    // event is only logged.
                    if (mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null) {
                        mShowIntersMap.get(s).adClicked(appLovinAd);
                    }
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adDisplayed s : " + s );
                    if (mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null) {
                        mShowIntersMap.get(s).adDisplayed(appLovinAd);
                    }

                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adHidden s : " + s );
                    if (mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null) {
                        mShowIntersMap.get(s).adHidden(appLovinAd);
                    }
                }
            });
        }
        return interstitialAdDialog;
    }

    @Override
    public void initPlatforSDK(final Context ctx) {
        getApplovinSdk(ctx);
        // The timer starts after getApplovinSdk, so the reported duration covers only
        // initializeSdk.
        final long startTime = System.currentTimeMillis();
        // The interval is 0 here, so reportInitEvent leaves the duration out of the start event.
        reportInitEvent("start", 0);
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                long interval = System.currentTimeMillis() - startTime;
                reportInitEvent("success", interval);
                boolean isInLocation = ConsentManager.getInstance().isLocationEea(ctx);
                boolean isAllowPersonalAds = ConsentManager.getInstance().isAllowPersonalAds(ctx);

                // Consent is set only for users in the EEA; outside it, this callback leaves the
                // consent flag untouched.
                if (isInLocation) {
                    if (isAllowPersonalAds) {
                        AppLovinPrivacySettings.setHasUserConsent(true, ctx);
                    } else {
                        AppLovinPrivacySettings.setHasUserConsent(false, ctx);
                    }
                }
                // The family flag defaults to false and can only switch age restriction on here,
                // never off.
                boolean isFamilyApp = ConstantReader.getAdsBoolean("AdsFamilyProject",false);
                if (isFamilyApp) {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, ctx);
                }
                // Runs after the privacy flags are applied, so success handlers see them already
                // set.
                OnInitSuccess(appLovinSdkConfiguration);
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // 判断用户是否开启儿童定向
        boolean isAgeRestricted = PrivacyHelper.isAgeRestrictedUser();
        // Uses the application context rather than any activity.
        setChildDirected(isAgeRestricted, AppHelper.getApplication());
    }

    /**
     * yes： 用户开启儿童定向
     * no： 用户设置为false，保持关闭
     *
     * @param isAgeRestricted 是否开启儿童定向
     */
    public void setChildDirected(boolean isAgeRestricted, Context context) {
        // A null context makes this a no-op.
        if (context != null)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestricted, context);
    }

    /**
     * 上报初始化事件
     *
     * @param state    初始化状态 ： start  success
     * @param interval 初始化耗时
     */
    private void reportInitEvent(String state, long interval) {
        HashMap<String, Object> parames = new HashMap<>(2);
        parames.put(ATTRIBUTE_INIT_STATE, state);
        // Duration is added only when positive; a success measured at 0 ms is reported without it.
        if (interval > 0)
            parames.put(ATTRIBUTE_INIT_TIME, interval);
        DebugSwitch.logEventWithParams(EVENT_INIT, parames, 1);
    }

    /**
     * Per-zone receiver of interstitial events, registered with addShowListener and called from
     * the dialog listeners in getDialog.
     */
    public interface IntersShowListener {
        void adClicked(AppLovinAd ad);

        void adDisplayed(AppLovinAd ad);

        void adHidden(AppLovinAd ad);
    }
}

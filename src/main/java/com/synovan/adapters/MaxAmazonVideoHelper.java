package com.synovan.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdRequest;

import ads.value.AppLogger;
import config.AdPlatformInfo;
import config.AdsType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 亚马逊(APS) bidding 插件：广告位的 customParams 配置了 amazon_app_key 和 amazon_slot_id 时，
 * Max 请求带上上一次取到的 APS 出价（取用后立即预取下一次），AdMob 请求带上 APS 自定义事件参数。
 */
public class MaxAmazonVideoHelper {
    private static final String TAG = "MaxAmazonVideoHelper ";
    private static final String KEY_APP_KEY = "amazon_app_key";
    private static final String KEY_SLOT_ID = "amazon_slot_id";
    private static final String MAX_AMAZON_RESPONSE = "amazon_ad_response";
    private static final String MAX_AMAZON_ERROR = "amazon_ad_error";

    private static MaxAmazonVideoHelper instance;

    // slotId -> 预取到的 DTBAdResponse 或 AdError
    private final Map<String, Object> amazonResults = new ConcurrentHashMap<>();
    private final Set<String> loadingSlots = ConcurrentHashMap.newKeySet();

    private interface LocalExtraSetter {
        void setLocalExtraParameter(String key, Object value);
    }

    public static MaxAmazonVideoHelper getInstance() {
        if (instance == null) {
            synchronized (MaxAmazonVideoHelper.class) {
                if (instance == null) {
                    instance = new MaxAmazonVideoHelper();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(TAG + msg);
    }

    /**
     * 广告位配置的 APS slot，未配置时返回 null；首次使用时用配置的 app key 注册 APS
     */
    private String getSlotId(Context ctx, AdPlatformInfo adzConfig) {
        if (ctx == null || adzConfig == null || adzConfig.customParams == null) {
            return null;
        }
        String appKey = adzConfig.customParams.get(KEY_APP_KEY);
        String slotId = adzConfig.customParams.get(KEY_SLOT_ID);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(slotId)) {
            return null;
        }
        if (!AdRegistration.isInitialized()) {
            AdRegistration.getInstance(appKey, ctx.getApplicationContext());
        }
        return slotId;
    }

    public void addMaxAmazonBanner(Context ctx, AdPlatformInfo adzConfig, final MaxAdView adView) {
        String slotId = getSlotId(ctx, adzConfig);
        if (slotId == null || adView == null) {
            return;
        }
        applyAndPrefetch(new DTBAdSize(320, 50, slotId), new LocalExtraSetter() {
            @Override
            public void setLocalExtraParameter(String key, Object value) {
                adView.setLocalExtraParameter(key, value);
            }
        });
    }

    public void addMaxAmazonInterstitial(Context ctx, AdPlatformInfo adzConfig, final MaxInterstitialAd interstitialAd) {
        String slotId = getSlotId(ctx, adzConfig);
        if (slotId == null || interstitialAd == null) {
            return;
        }
        applyAndPrefetch(new DTBAdSize.DTBInterstitialAdSize(slotId), new LocalExtraSetter() {
            @Override
            public void setLocalExtraParameter(String key, Object value) {
                interstitialAd.setLocalExtraParameter(key, value);
            }
        });
    }

    public void addMaxAmazonVideo(Context ctx, AdPlatformInfo adzConfig, final MaxRewardedAd rewardedAd) {
        String slotId = getSlotId(ctx, adzConfig);
        if (slotId == null || rewardedAd == null) {
            return;
        }
        applyAndPrefetch(new DTBAdSize.DTBVideo(320, 480, slotId), new LocalExtraSetter() {
            @Override
            public void setLocalExtraParameter(String key, Object value) {
                rewardedAd.setLocalExtraParameter(key, value);
            }
        });
    }

    /**
     * AdMob 请求：APS 适配器按 slot 自行请求出价
     */
    public void addAmazonBundle(Context ctx, AdPlatformInfo adzConfig, AdRequest.Builder requestBuilder, String unionId) {
        String slotId = getSlotId(ctx, adzConfig);
        if (slotId == null || requestBuilder == null) {
            return;
        }
        Bundle bundle;
        if (adzConfig.adzType == AdsType.ADS_TYPE_INTERS || adzConfig.adzType == AdsType.ADS_TYPE_VIDEO) {
            bundle = DTBAdUtil.INSTANCE.createAdMobInterstitialRequestBundle(slotId);
        } else {
            bundle = DTBAdUtil.INSTANCE.createAdMobBannerRequestBundle(slotId, 320, 50);
        }
        requestBuilder.addCustomEventExtrasBundle(APSAdMobCustomEvent.class, bundle);
        log("addAmazonBundle unionId " + unionId + " slot " + slotId);
    }

    /**
     * 把已预取的 APS 结果交给这次 Max 请求，并预取下一次
     */
    private void applyAndPrefetch(DTBAdSize size, LocalExtraSetter setter) {
        final String slotId = size.getSlotUUID();
        Object result = amazonResults.remove(slotId);
        if (result instanceof DTBAdResponse) {
            setter.setLocalExtraParameter(MAX_AMAZON_RESPONSE, result);
        } else if (result instanceof AdError) {
            setter.setLocalExtraParameter(MAX_AMAZON_ERROR, result);
        }
        log("apply slot " + slotId + " result " + result);
        if (!loadingSlots.add(slotId)) {
            return;
        }
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size);
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse response) {
                log("APS onSuccess slot " + slotId);
                amazonResults.put(slotId, response);
                loadingSlots.remove(slotId);
            }

            @Override
            public void onFailure(AdError error) {
                log("APS onFailure slot " + slotId + " " + error.getMessage());
                amazonResults.put(slotId, error);
                loadingSlots.remove(slotId);
            }
        });
    }
}

package com.synovan.adapters;

import android.content.Context;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;

import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.NeedChildDirectedTreatment;
import com.elvovia.ad.NeedGdprNonPersonalizedAdsTreatment;

/**
 * describe   Five (Line) 初始化管理类, 隐私设置在初始化时传入
 */
public class FiveAdSdkManager extends BaseInitManager {
    private static FiveAdSdkManager instance;

    private FiveAdSdkManager() {
        TAG = "FiveAdSdkManager ";
    }

    public static FiveAdSdkManager getInstance() {
        if (instance == null) {
            synchronized (FiveAdSdkManager.class) {
                if (instance == null) {
                    instance = new FiveAdSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        if (FiveAd.isInitialized()) {
            OnInitSuccess("");
            return;
        }
        FiveAdConfig config = new FiveAdConfig(FIRSTID);
        config.needChildDirectedTreatment = PrivacyHelper.isAgeRestrictedUser() ? NeedChildDirectedTreatment.TRUE : NeedChildDirectedTreatment.FALSE;
        ConsentManager consentManager = ConsentManager.getInstance();
        if (consentManager.isLocationEea(ctx)) {
            config.needGdprNonPersonalizedAdsTreatment = consentManager.isAllowPersonalAds(ctx)
                    ? NeedGdprNonPersonalizedAdsTreatment.FALSE : NeedGdprNonPersonalizedAdsTreatment.TRUE;
        }
        FiveAd.initialize(ctx, config);
        OnInitSuccess("");
    }
}

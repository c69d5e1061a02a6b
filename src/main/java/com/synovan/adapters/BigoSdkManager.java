package com.synovan.adapters;

import android.content.Context;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;
import app.context.AppHelper;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;

/**
 * describe   Bigo 初始化管理类
 */
public class BigoSdkManager extends BaseInitManager {
    private static BigoSdkManager instance;

    private BigoSdkManager() {
        TAG = "BigoSdkManager ";
    }

    public static BigoSdkManager getInstance() {
        if (instance == null) {
            synchronized (BigoSdkManager.class) {
                if (instance == null) {
                    instance = new BigoSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        ConsentManager consentManager = ConsentManager.getInstance();
        if (consentManager.isLocationEea(ctx)) {
            BigoAdSdk.setUserConsent(ctx, ConsentOptions.GDPR, consentManager.isAllowPersonalAds(ctx));
        }
        AdConfig adConfig = new AdConfig.Builder().setAppId(FIRSTID).build();
        BigoAdSdk.initialize(ctx, adConfig, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                OnInitSuccess("");
            }
        });
    }

    /**
     * COPPA: 儿童用户不同意
     */
    @Override
    public void updatePrivacyStates() {
        BigoAdSdk.setUserConsent(AppHelper.getApplication(), ConsentOptions.COPPA, !PrivacyHelper.isAgeRestrictedUser());
    }
}

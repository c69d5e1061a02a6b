package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.chartboost.heliumsdk.HeliumSdk;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;

/**
 * Helium（Chartboost Mediation）初始化管理类，adIdVals = appId,appSignature,placement
 */
public class HeliumSdkManager extends BaseInitManager {

    private static HeliumSdkManager instance;

    private HeliumSdkManager() {
        TAG = "HeliumSdkManager ";
    }

    public static HeliumSdkManager getInstance() {
        if (instance == null) {
            synchronized (HeliumSdkManager.class) {
                if (instance == null) {
                    instance = new HeliumSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        if (TextUtils.isEmpty(FIRSTID) || TextUtils.isEmpty(SECONDID)) {
            initErrorMsg = "appId or appSignature is empty";
            OnInitFaile(initErrorMsg);
            return;
        }
        if (ConsentManager.getInstance().isLocationEea(ctx)) {
            HeliumSdk.setSubjectToGDPR(true);
            HeliumSdk.setUserHasGivenConsent(ConsentManager.getInstance().isAllowPersonalAds(ctx));
        }
        HeliumSdk.start(ctx, FIRSTID, SECONDID, new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(error);
                }
            }
        });
    }

    public void setChildDirected(boolean isChild) {
        HeliumSdk.setSubjectToCoppa(isChild);
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(PrivacyHelper.isAgeRestrictedUser());
    }
}

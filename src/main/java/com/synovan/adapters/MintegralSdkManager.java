package com.synovan.adapters;

import android.content.Context;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;
import app.context.AppHelper;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

/**
 * describe   Mintegral 初始化管理类, adIdVals 为 "appId,appKey,unitId"
 */
public class MintegralSdkManager extends BaseInitManager {
    private static MintegralSdkManager instance;

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    public static MintegralSdkManager getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkManager.class) {
                if (instance == null) {
                    instance = new MintegralSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        ConsentManager consentManager = ConsentManager.getInstance();
        if (consentManager.isLocationEea(ctx)) {
            sdk.setConsentStatus(ctx, consentManager.isAllowPersonalAds(ctx) ? MBridgeConstans.IS_SWITCH_ON : MBridgeConstans.IS_SWITCH_OFF);
        }
        sdk.init(sdk.getMBConfigurationMap(FIRSTID, SECONDID), ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String errorMsg) {
                initErrorMsg = errorMsg;
                OnInitFaile(errorMsg);
            }
        });
    }

    /**
     * 设置是否为儿童
     */
    @Override
    public void updatePrivacyStates() {
        MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(AppHelper.getApplication(), PrivacyHelper.isAgeRestrictedUser());
    }
}

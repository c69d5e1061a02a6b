/*
 * Initializes the Google Mobile Ads SDK once per process and applies the child-directed tag from
 * the privacy settings. Callers reach it through the shared instance and the inherited initSDK,
 * which calls initPlatforSDK. When initialization completes, OnInitSuccess in the base class
 * notifies the queued listeners. Mediation adapter startup is turned off before initialize
 * whenever any ad zone config asks for it.
 */
package com.synovan.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.ConfigPrefs;
import config.AdPlatformInfo;
import settings.AdzConfigManager;
import ads.value.PrivacyHelper;

import java.util.Collection;

public class AdmobInitManager extends BaseInitManager {
    public static AdmobInitManager instance;
    private static boolean admobInitStarted;
    private AdmobInitManager() {
        TAG = "AdmobInitManager ";
    }
    /**
     * Lazily creates the single instance on first call, with a second null check inside the lock
     * so that two racing threads create only one.
     */
    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }

            }
        }

        return instance;
    }


    @Override
    public void initPlatforSDK(Context ctx) {
        // A repeat call reports success at once with an empty result and does not wait for the
        // first initialize to finish.
        if (admobInitStarted) {
            OnInitSuccess("");
            return;
        }
        admobInitStarted = true;
        ConfigPrefs.getInstance().putBoolean("admobInit",true);
        // Must run before MobileAds.initialize, because that call is what starts the mediation
        // adapters.
        if (!admobMediationAutoInit()) {
            MobileAds.disableMediationAdapterInitialization(ctx);
        }

        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                OnInitSuccess(initializationStatus);
            }
        });
    }

    public void setChildDirected(boolean t) {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // Maps true to 1 and false to 0, then writes a rebuilt copy of the current request
        // configuration so that other settings are kept.
        builder.setTagForChildDirectedTreatment(t ? 1 : 0);
        MobileAds.setRequestConfiguration(builder.build());
    }

    @Override
    public void updatePrivacyStates() {

        // Called from OnInitSuccess when PrivacyHelper.canReturnAge() holds, so the tag is set
        // before waiting listeners load ads.
        setChildDirected(PrivacyHelper.isAgeRestrictedUser());
    }

    // mediation adapters auto-initialize only if no ad zone config disables it
    private boolean admobMediationAutoInit() {
        // An empty config map leaves auto-init on, and a single zone with value 0 turns it off for
        // all.
        Collection<AdPlatformInfo> adzConfig2s = AdzConfigManager.getInstance().adzConfigs.values();
        for (AdPlatformInfo adzConfig2 : adzConfig2s) {
            if (adzConfig2.admobMediationAutoInit == 0) {
                return false;
            }
        }
        return true;
    }


}

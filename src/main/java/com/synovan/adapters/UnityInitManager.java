/*
 * Holds one lazily created Unity Ads initializer for the whole app and plugs it into the shared
 * init manager flow. initPlatforSDK first writes GDPR consent metadata for users in the EEA and
 * then initializes Unity Ads with FIRSTID. It forwards the result to the base class's success or
 * failure handlers. The last error and message are kept for the getters. updatePrivacyStates
 * writes the child-directed flag from the privacy helper.
 */
package com.synovan.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;
import app.context.AppHelper;

public class UnityInitManager extends BaseInitManager {

    public static UnityInitManager instance = null;
    private UnityAds.UnityAdsInitializationError mError = null;
    private String mMessage;
    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";

    private UnityInitManager() {
        TAG = "UnityInitManager ";
    }

    public static UnityInitManager getInstance() {
        // Double-checked creation under the class lock means concurrent first calls build only one
        // instance.
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }
        return instance;
    }

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }


    @Override
    public void initPlatforSDK(Context context) {
        ConsentManager instance = ConsentManager.getInstance();

        boolean eea = instance.isLocationEea(context);
        boolean personalizedAd = instance.isAllowPersonalAds(context);

        // Outside the EEA, no consent metadata is written at all.
        if (eea) {
            MetaData metaData = new MetaData(context);
            if (personalizedAd) {
                metaData.set("gdpr.consent", Boolean.TRUE);
            } else {
                metaData.set("gdpr.consent", Boolean.FALSE);
            }
            metaData.commit();
        }

        UnityAds.initialize(context, FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // The failure is stored in the base class's message and in the local fields before
                // the failure is passed on.
                initErrorMsg = message;
                mError = error;
                mMessage = message;
                OnInitFaile(message);
            }
        });

    }

    public void setChildDirected(boolean isDirected,Context ctx) {
        // A null context skips the write, so the flag stays as it was.
        if (ctx != null) {
            MetaData metaData = new MetaData(ctx);
            metaData.set(CHILD_DIRECTED_DATA_KEY, isDirected);
            metaData.commit();
        }
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(PrivacyHelper.isAgeRestrictedUser(),AppHelper.getApplication());
    }


}

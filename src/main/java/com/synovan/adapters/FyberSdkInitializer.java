/*
 * Lazily creates one shared Fyber initializer, which starts InneractiveAdManager with the base
 * class's FIRSTID. Once the marketplace reports back, it applies GDPR consent from ConsentManager
 * and then signals success through the base class. Privacy updates mark the audience as
 * COPPA-covered when PrivacyHelper flags the user as age-restricted.
 */
package com.synovan.adapters;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import ads.value.PrivacyHelper;
import ads.value.ConsentManager;

public class FyberSdkInitializer extends BaseInitManager {

    public static FyberSdkInitializer instance;

    private FyberSdkInitializer() {
        TAG = "FyberInitManager ";
    }

    /**
     * Double-checked locking, so concurrent first callers get a single instance.
     */
    public static FyberSdkInitializer getInstance() {
        if (null == instance) {
            synchronized (FyberSdkInitializer.class) {
                if (null == instance) {
                    instance = new FyberSdkInitializer();
                }
            }
        }

        return instance;
    }


    //初始化：
    @Override
    public void initPlatforSDK(Context ctx) {
        InneractiveAdManager.initialize(ctx, FIRSTID, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus fyberInitStatus) {
                // Consent is set only for users located in the EEA; elsewhere setGdprConsent is
                // never called.
                boolean locationEea = ConsentManager.getInstance().isLocationEea(ctx);
                boolean allowPersonalAds = ConsentManager.getInstance().isAllowPersonalAds(ctx);
                if (locationEea) {
                    if (allowPersonalAds) {
                        // User Consented - set gdprConsent on InneractiveAdManager, as accepted
                        InneractiveAdManager.setGdprConsent(true);

                    } else {
                        // User Denied - set gdprConsent on InneractiveAdManager, as denied
                        InneractiveAdManager.setGdprConsent(false);
                    }
                }
                // Success is reported for any returned init status, and only after consent has
                // been applied.
                OnInitSuccess(fyberInitStatus);
            }

        });

    }


    //受众为儿童时，标记当前受众适用COPPA
    public void setChildDirected(boolean isChild) {
        // Passing false makes no call, so a COPPA flag set earlier stays in place.
        if (isChild) {
            InneractiveAdManager.currentAudienceAppliesToCoppa();
        }

    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(PrivacyHelper.isAgeRestrictedUser());
    }
}

/*
 * Initializes the Chartboost SDK through a lazily created singleton and passes privacy consent to
 * it. initPlatforSDK first records GDPR consent as behavioral or non-behavioral for users located
 * in the EEA. It then starts the SDK with the two ids held by BaseInitManager and reports the
 * result through OnInitSuccess or OnInitFaile. updatePrivacyStates separately sends a COPPA flag
 * taken from PrivacyHelper.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;

import app.context.AppHelper;
import ads.value.PrivacyHelper;
import ads.value.ConsentManager;

public class ChartboostInitManager extends BaseInitManager {

    public static ChartboostInitManager instance;

    private ChartboostInitManager(){
        TAG = "ChartBoostInitManager ";
    }

    public static ChartboostInitManager getInstance(){
        // Checked again inside the lock so that two threads racing here create only one instance.
        if(instance == null){
            synchronized(ChartboostInitManager.class){
                if(instance == null){
                    instance = new ChartboostInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        boolean isEEA = ConsentManager.getInstance().isLocationEea(ctx);
        boolean allowPersonalAds = ConsentManager.getInstance().isAllowPersonalAds(ctx);

        // Consent is added before the id check below, so it is recorded even when the start is
        // skipped.
        if (isEEA) {
            if (allowPersonalAds) {
                Chartboost.addDataUseConsent(ctx, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
            } else {
                Chartboost.addDataUseConsent(ctx, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
            }
        }

        // With either id empty, the SDK is not started and neither init callback runs.
        if(TextUtils.isEmpty(FIRSTID) || TextUtils.isEmpty(SECONDID)){ return;}

        if(AppHelper.isFlagSet()){
            Chartboost.setLoggingLevel(LoggingLevel.ALL); // Enables logging
        }
        Chartboost.startWithAppId(ctx, FIRSTID, SECONDID, new StartCallback() {
            @Override
            public void onStartCompleted(@Nullable StartError error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    // The error text is stored in initErrorMsg before the failure is reported.
                    initErrorMsg = error.toString();
                    OnInitFaile(error);
                }

            }
        });
    }

    public void setChildDirected(boolean isChild, Context context){
        if (context != null) {
            Chartboost.addDataUseConsent(context, new COPPA(isChild));
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChild = PrivacyHelper.isAgeRestrictedUser();
        setChildDirected(isChild, AppHelper.getApplication());
    }

}

/*
 * Starts the Vungle SDK as a singleton under the shared BaseInitManager flow and pushes privacy
 * flags to it. initPlatforSDK initialises with the application context and FIRSTID. On success it
 * applies GDPR consent only for users that ConsentManager places in the EEA, then reports success.
 * On error it records the message and reports failure. updatePrivacyStates maps PrivacyHelper's
 * age-restricted flag onto COPPA.
 */
package com.synovan.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;
import app.context.AppHelper;

/**
 * describe   vungle初始化管理类
 */
public class VungleInitManager extends BaseInitManager {
    private static VungleInitManager instance;
    private List<String> firstInitPidList = Collections.synchronizedList(new ArrayList<>());

    private VungleInitManager() {
        TAG = "VungleInitManager ";
    }

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static VungleInitManager getInstance() {
        if (instance == null) {
            synchronized (VungleInitManager.class) {
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化 Vungle SDK
     *
     * @param ctx 上下文
     */
    @Override
    public void initPlatforSDK(Context ctx) {
        try {

            // Init uses the application context; the passed ctx is used only for the consent
            // lookups in the success callback.
            VungleAds.init(AppHelper.getApplication().getApplicationContext(), FIRSTID, new InitializationListener() {
                @Override
                public void onSuccess() {

                    boolean isLocationEea = ConsentManager.getInstance().isLocationEea(ctx);

                    boolean allowPersonalAds = ConsentManager.getInstance().isAllowPersonalAds(ctx);

                    // Outside the EEA no GDPR status is set. Inside it, the personal-ads choice is
                    // passed along with an empty string.
                    if (isLocationEea) {
                        VunglePrivacySettings.setGDPRStatus(allowPersonalAds, "");
                    }
                    OnInitSuccess("");
                }

                @Override
                public void onError(@NonNull VungleError vungleError) {
                    // The error message is recorded only when an error object is present, but the
                    // failure is reported in either case.
                    if (vungleError != null) {
                        initErrorMsg = vungleError.getErrorMessage();
                    }

                    OnInitFaile(vungleError);
                }
            });
        } catch (Exception e) {
            log(e.getLocalizedMessage());
        }

    }

    /**
     * 设置是否为儿童
     */
    public void setChildDirected(boolean isChildDirected) {
        VunglePrivacySettings.setCOPPAStatus(isChildDirected);//COPPA规定用户是否为儿童
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChild = PrivacyHelper.isAgeRestrictedUser();
        setChildDirected(isChild);
    }
}
